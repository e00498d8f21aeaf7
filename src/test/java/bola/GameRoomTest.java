/*
 * Drives a GameRoom through whole games and through single situations, with bot seats or with
 * human seats on LocalConnections whose packets all land in the shared received list as {seat,
 * packet}. The tests read that list back to replay hands and tricks, or use last to take the
 * newest packet of a type for a seat. They step the room by calling update themselves, either once
 * per sent packet or in a bounded loop. Hooks registered with logEvent catch round results, the
 * game result and kicks by event name.
 */
package bola;

import static org.junit.jupiter.api.Assertions.*;

import app.game.CardUtil;
import app.game.PlayedCard;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.melbeno.lordalor.packet.*;
import com.melbeno.pocket.game.InvalidPlayerJoinException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import local.LocalConnection;
import model.ModeInfo;
import org.junit.jupiter.api.Test;

class GameRoomTest {
	/**
	 * Every room here is built with this ModeInfo, and the scoring test passes it straight to the
	 * resolver as well.
	 */
	static final ModeInfo FULL = new ModeInfo(110, 10);

	/** Packets as the seats received them, in order: {seat, packet}. */
	final List<Object[]> received = new ArrayList<>();

	LocalConnection link(GameRoom room, int seat) {
		// Every packet the room sends on this link is appended to received with the seat number,
		// so one list holds all seats' traffic in arrival order.
		return new LocalConnection(room, p -> received.add(new Object[] {seat, p}));
	}

	static void run(GameRoom room, int updates) {
		// Stops early once the game is over, so the update count is only an upper bound.
		for (int i = 0; i < updates && !room.isGameOver(); i++) room.update();
	}

	GameRoom botRoom() {
		GameRoom room = new GameRoom(FULL);
		for (int i = 0; i < 4; i++) {
			room.addBot(i);
			// The connection is set after addBot so that packets sent to bot seats are recorded
			// too.
			room.getSeat(i).setConnection(link(room, i));
		}
		return room;
	}

	@Test
	void fourBotsPlayAWholeGameWithLegalCardsAndCalls() {
		GameRoom room = botRoom();
		List<RoundResolver.SuccessRound> rounds = new ArrayList<>();
		RoundResolver.GameResult[] result = new RoundResolver.GameResult[1];
		room.logEvent("round_over_success", e -> rounds.add(e.get("result", RoundResolver.SuccessRound.class)));
		room.logEvent("game_over", e -> result[0] = e.get("result", RoundResolver.GameResult.class));
		room.startGame();
		run(room, 200000);
		assertTrue(room.isGameOver());

		List<List<Integer>> hands = new ArrayList<>();
		for (int i = 0; i < 4; i++) hands.add(new ArrayList<>());
		List<Integer> trick = new ArrayList<>();
		int cards = 0;
		// Replays the traffic: each seat's hand is rebuilt from its latest HandCardsPacket, which
		// also starts a fresh trick.
		for (Object[] r : received) {
			int seat = (Integer) r[0];
			Object p = r[1];
			if (p instanceof HandCardsPacket) {
				hands.get(seat).clear();
				for (int c : ((HandCardsPacket) p).cards) hands.get(seat).add(c);
				trick.clear();
			} else if (seat == 0 && p instanceof CardPacket) {
				CardPacket cp = (CardPacket) p;
				List<Integer> hand = hands.get(cp.index);
				// The cast makes remove look for the card value rather than a list position, and
				// false means the card was not in that hand.
				assertTrue(hand.remove((Integer) cp.card), "card from the hand");
				if (!trick.isEmpty()) {
					int led = CardUtil.getColor(trick.get(0));
					// This runs after the played card has left the hand: if the hand still holds
					// the led suit, the card played must be of that suit.
					boolean holdsLed = hand.stream().anyMatch(c -> CardUtil.getColor(c) == led);
					assertFalse(holdsLed && CardUtil.getColor(cp.card) != led, "follows suit");
				}
				trick.add(cp.card);
				// Four cards complete a trick.
				if (trick.size() == 4) trick.clear();
				cards++;
			} else if (seat == 0 && p instanceof RoundPropertiesPacket) {
				int sum = 0;
				// Negative calls count as zero in the total.
				for (int c : ((RoundPropertiesPacket) p).calls) sum += Math.max(c, 0);
				assertNotEquals(13, sum, "calls never total 13");
			}
		}
		// Seat 0 must have seen at least 936 card plays.
		assertTrue(cards >= 18 * 52);

		int[] sums = new int[4];
		for (RoundResolver.SuccessRound r : rounds)
			for (int i = 0; i < 4; i++) sums[i] += r.points[i];
		// Each seat's final score and point total must equal the sum of its round points, and a
		// higher score must always carry a smaller rank number.
		for (int i = 0; i < 4; i++) {
			assertEquals(sums[i], result[0].scores[i]);
			assertEquals(sums[i], room.getSeat(i).getPoints());
			for (int j = 0; j < 4; j++)
				if (result[0].scores[j] > result[0].scores[i]) assertTrue(result[0].rank[j] < result[0].rank[i]);
		}
	}

	@Test
	void followSuitIsRefused() {
		GameRoom room = botRoom();
		room.startGame();
		// Steps the room until a trick has a lead card and the player to move holds both the led
		// suit and some other suit.
		for (int n = 0; n < 100000; n++) {
			room.update();
			Deck table = room.getTrickCards();
			if (!room.roundStarted || table.isEmpty() || table.isFull()) continue;
			int led = table.getCard(0).getSuit();
			Player next = room.getSeat(room.turnIndex);
			Card off = null;
			boolean holdsLed = false;
			for (Card c : next.getHand().getCards()) {
				if (c.getSuit() == led) holdsLed = true;
				else off = c;
			}
			if (!holdsLed || off == null) continue;
			// off is the last off-suit card found in the hand: it must be refused, the turn must
			// stay with the same player and the card must stay in the hand.
			assertFalse(room.isCardPlayable(off, room.turnIndex));
			room.playCard(room.turnIndex, off.getCode(), false, true);
			assertEquals(next, room.getSeat(room.turnIndex));
			assertNotNull(next.getHand().findCardByCode(off.getCode()));
			return;
		}
		// Reached only if no such position came up within 100000 updates.
		fail("no trick to follow");
	}

	/** Four humans on local links; the room starts the game when the fourth sits. */
	GameRoom humanRoom(LocalConnection[] links) throws InvalidPlayerJoinException {
		// Ids 100 to 103 go to seats 0 to 3, so id 102 in the kick test is seat 2.
		GameRoom room = new GameRoom(FULL);
		for (int i = 0; i < 4; i++) {
			DefaultPlayer p = new DefaultPlayer();
			p.setId(100 + i);
			p.setName("P" + i);
			links[i] = link(room, i);
			room.joinPlayer(links[i], p, 0);
		}
		return room;
	}

	Object last(int seat, Class<?> type) {
		// Scans from the newest entry, so it returns the latest packet of that type for the seat,
		// or null if there is none.
		for (int i = received.size() - 1; i >= 0; i--)
			if ((Integer) received.get(i)[0] == seat && type.isInstance(received.get(i)[1])) return received.get(i)[1];
		return null;
	}

	@Test
	void fullRoomRefusesAFifthJoin() throws Exception {
		GameRoom room = humanRoom(new LocalConnection[4]);
		// The fourth join has already started the game, so the fifth join meets a full room that
		// is already playing.
		assertTrue(room.isGameStarted());
		DefaultPlayer fifth = new DefaultPlayer();
		fifth.setId(999);
		InvalidPlayerJoinException e = assertThrows(InvalidPlayerJoinException.class,
				() -> room.joinPlayer(new LocalConnection(room), fifth, 0));
		assertEquals(5, e.getReason());
	}

	@Test
	void lastCallerMayNotMakeThirteen() throws Exception {
		LocalConnection[] links = new LocalConnection[4];
		GameRoom room = humanRoom(links);
		for (int i = 0; i < 4; i++) links[i].sendToRoom(new DashPacket(false, i));
		room.update();
		// The first caller is read from the CallPointerPacket received by the seat after the lead.
		int bidder = ((CallPointerPacket) last((room.leadIndex + 1) % 4, CallPointerPacket.class)).index;
		links[bidder].sendToRoom(new CallPacket(CardUtil.indexOf(4, 0), bidder));
		room.update();
		// The other three seats pass with -1, then the bidder calls again and the next two seats
		// call the same, which leaves the seat before the bidder to call last.
		for (int k = 1; k < 4; k++) {
			int s = (bidder + k) % 4;
			links[s].sendToRoom(new CallPacket(-1, s));
			room.update();
		}
		links[bidder].sendToRoom(new CallPacket(CardUtil.indexOf(4, 0), bidder));
		room.update();
		for (int k = 1; k < 3; k++) {
			int s = (bidder + k) % 4;
			links[s].sendToRoom(new CallPacket(CardUtil.indexOf(4, 0), s));
			room.update();
		}
		int lastSeat = (bidder + 3) % 4;
		CallRequestPacket request = (CallRequestPacket) last(lastSeat, CallRequestPacket.class);
		int thirteen = CardUtil.indexOf(1, 0);
		// The last caller's offered calls must leave out thirteen, and sending it anyway must not
		// produce any CallPacket carrying that value.
		for (int v : request.valid) assertNotEquals(thirteen, v);
		int before = received.size();
		links[lastSeat].sendToRoom(new CallPacket(thirteen, lastSeat));
		room.update();
		for (Object[] r : received.subList(before, received.size()))
			if (r[1] instanceof CallPacket) assertNotEquals(thirteen, ((CallPacket) r[1]).call);
	}

	@Test
	void kickVoteGivesTheSeatToABot() throws Exception {
		LocalConnection[] links = new LocalConnection[4];
		GameRoom room = humanRoom(links);
		int[] kicked = {-1};
		room.logEvent("player_kick", e -> kicked[0] = e.getInt("id"));
		// Seat 0 asks to kick id 102. The request alone leaves seat 2 human; the kick event and
		// the bot takeover follow seat 1's yes vote.
		links[0].sendToRoom(new KickRequestPacket(0, 102));
		room.update();
		assertTrue(room.getSeat(2).isHuman());
		links[1].sendToRoom(new VotePacket(1, true));
		room.update();
		assertEquals(102, kicked[0]);
		assertTrue(room.getSeat(2).isBot());
	}

	@Test
	void voidHandIsDealtAgain() {
		GameRoom room = botRoom();
		room.startGame();
		// The replacement is installed after startGame, so only the deals made by endRound use it,
		// and every nextInt call then returns 0.
		room.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		int voidDeals = 0;
		for (int n = 0; n < 300; n++) {
			room.endRound(false);
			for (int i = 0; i < 4; i++)
				if (room.getSeat(i).isTrue("avoid")) {
					voidDeals++;
					break;
				}
		}
		// One deal in about five leaves a hand void in a suit; after up to three deals, about one in 150.
		assertTrue(voidDeals < 20, "void deals kept: " + voidDeals);
	}

	@Test
	void savedRoomRestoresTheSameState() {
		GameRoom room = botRoom();
		room.startGame();
		run(room, 700);
		String saved = room.toJson();
		assertNotNull(saved);
		GameRoom restored = new Json().fromJson(GameRoom.class, saved);
		// The restored room is initialized before it is serialized again, and the new JSON must
		// match the saved text exactly; the restored room must then still play on to game over.
		restored.initialize();
		assertEquals(saved, new Json().toJson(restored));
		run(restored, 200000);
		assertTrue(restored.isGameOver());
	}

	@Test
	void dashAndRiskScoring() {
		Player[] seats = new Player[4];
		int[] tricks = {0, 5, 4, 4};
		for (int i = 0; i < 4; i++) {
			seats[i] = new Player(i);
			seats[i].setInfo(new DefaultPlayer());
			seats[i].setTricksTarget(i);
			for (int t = 0; t < tricks[i]; t++) seats[i].winTrick();
		}
		// Seat 0 dashed before the auction, seat 1 called 5 and won it, seat 3 called last with risk 1.
		PlayedCard[] calls = {new app.game.BlankBid(0), new PlayedCard(5, 2, 1), new PlayedCard(2, 2, 2),
				new PlayedCard(4, 2, 3)};
		RoundState round = new RoundState(calls, new boolean[4], 1, 3, 1);
		round.dealerIndex = 2;
		// The resolver is given the seats, the round state and FULL directly, with no GameRoom
		// involved.
		RoundResolver.SuccessRound r = (RoundResolver.SuccessRound) new RoundResolver().resolve(seats, round, FULL);
		// Under round (11 called), all doubled: dash call made 33; caller 10 + 5 + 10; the only miss
		// -2 - 10; risker 10 + 4 + 10.
		assertArrayEquals(new int[] {66, 50, -24, 48}, r.points);
	}
}
