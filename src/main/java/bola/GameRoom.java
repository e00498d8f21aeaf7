/*
 * Runs one four-seat card table: seating humans, bots and spectators, dealing, bidding, trick
 * play, scoring and end-of-game rewards. Client packets and Runnables are queued and then
 * dispatched one at a time from update or drainAllQueues, so state changes happen on whichever
 * thread calls those. A game runs from startGame through finishOrNextRound into startNextRound,
 * which picks the BiddingRound or AuctionController as handler. applyRound then switches to trick
 * play, playCard runs the tricks, and resolveRound scores the round and goes back to
 * finishOrNextRound until the SlotQueue is empty. Changes are announced to seats and spectators
 * through EventBroadcaster and to registered listeners through beginEvent. Transient fields are
 * skipped by libGDX Json in toJson, so initialize must run after a room is read back to rebuild
 * them.
 */
package bola;

import app.ai.MemeSender;
import app.ai.StandardAiPlayer;
import app.game.AuctionController;
import app.game.BiddingController;
import app.game.BiddingRound;
import app.game.CardUtil;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.game.InvalidPlayerJoinException;
import com.melbeno.lordalor.packet.CallPacket;
import com.melbeno.lordalor.packet.CardPacket;
import com.melbeno.lordalor.packet.ChatBlockPacket;
import com.melbeno.lordalor.packet.ChatPacket;
import com.melbeno.lordalor.packet.DashPacket;
import com.melbeno.lordalor.packet.GameSnapshotPacket;
import com.melbeno.lordalor.packet.GameStartTimePacket;
import com.melbeno.lordalor.packet.HandCardsPacket;
import com.melbeno.lordalor.packet.KickRequestPacket;
import com.melbeno.lordalor.packet.MemePacket;
import com.melbeno.lordalor.packet.MoviePacket;
import com.melbeno.lordalor.packet.NewRoundPacket;
import com.melbeno.lordalor.packet.PlayerInformationPacket;
import com.melbeno.lordalor.packet.SeatTimerPacket;
import com.melbeno.lordalor.packet.SpectatorsCountPacket;
import com.melbeno.lordalor.packet.TableConfigurationPacket;
import com.melbeno.lordalor.packet.TauntPacket;
import com.melbeno.lordalor.packet.TimeUpPacket;
import com.melbeno.lordalor.packet.TrickPacket;
import com.melbeno.lordalor.packet.VotePacket;
import com.melbeno.lordalor.packet.VoteRequestPacket;

import core.Updatable;
import events.EventBus;
import events.EventData;
import events.EventListener;
import common.HistoryUtils;
import common.MessageQueue;
import model.ModeInfo;
import model.PlayerInfo;
import common.RoomOptions;
import common.TurnTimer;
import chat.ChatFilter;
import net.Connection2;
import local.LocalConnection;
import log.Log2;
import vote.BotOfferVote;
import vote.KickVote;
import vote.RematchVote;
import vote.StartVote;
import vote.Vote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

/**
 * update must be called regularly, since votes, bot replacement of waiting seats and all queued
 * packets only advance there.
 */
public class GameRoom implements Updatable, Disposable {
	/**
	 * Seat whose card is expected during trick play; it is set from the round's startIndex and
	 * then to the winner of each trick.
	 */
	protected int turnIndex;
	
	/**
	 * Starting seat handed to the next round's handler; startNextRound moves it one seat on after
	 * each deal.
	 */
	protected int leadIndex;

	/**
	 * Suit of the first card on the table in the current trick; isCardPlayable compares later
	 * cards against it.
	 */
	protected int trumpSuit;
	
	/**
	 * False during bidding and true from the moment applyRound accepts a RoundState until the next
	 * deal; it decides whether turns go to playCard or to the handler.
	 */
	protected boolean roundStarted;
	
	/**
	 * Records that applyRoundSnapshot raised the multiplier this round, so advanceRound can lower
	 * it again if the round is dropped.
	 */
	protected boolean multiplierRaised;
	
	protected boolean gameStarted;
	
	protected boolean gameOver;

	/**
	 * Last count sent to clients, compared with spectators.size to spot a change.
	 */
	protected transient int spectatorCount;
	
	protected transient long lastSpectatorBroadcast;

	protected transient long gameOverTime;

	/**
	 * Taken from RoomOptions and sent to players who join a ranked table before it starts.
	 */
	protected transient long gameStartTime;

	/**
	 * At most one vote runs at a time; update drops it once it reports finished.
	 */
	protected transient Vote voting;
	
	protected RoundState round;
	
	/**
	 * Runs the current round's bidding; it is teamCardHandler when the current SlotQueue entry is
	 * faceUp and singleCardHandler otherwise.
	 */
	protected transient BiddingController handler;

	/**
	 * Collects fields for the next event; beginEvent copies it and clears it.
	 */
	protected transient EventData eventBuilder;

	protected transient EventBus eventWatcher = new EventBus();

	/**
	 * Player id to seat index, used by joinPlayer to give players their old seat back; ranked
	 * tables fill it before play, and startGame and seatPlayer add each seated human.
	 */
	protected ObjectMap<Integer, Integer> seatByPlayerId = new ObjectMap<>();

	/**
	 * Spectators keyed by player id; removing an entry is how a spectator is dropped from the
	 * room.
	 */
	protected transient ObjectMap<Integer, PlayerBinding> spectators = new ObjectMap<>();

	protected transient ChatFilter chatFilter = new ChatFilter();

	/**
	 * Filled by queueOutgoing; update drains it before outbox, and drainAllQueues drains only this
	 * one.
	 */
	protected transient MessageQueue inbox = new MessageQueue();

	/**
	 * Filled by queueIncoming and drained in update right after inbox.
	 */
	protected transient MessageQueue outbox = new MessageQueue();

	protected transient Random random = new Random();

	protected transient RoundResolver scorer = new RoundResolver();

	/**
	 * Every round result in play order, including failed and skipped rounds; used for the final
	 * result and for snapshots sent to late joiners.
	 */
	protected ArrayList<RoundResolver.RoundResult> scorePackets = new ArrayList<>();

	/**
	 * Cards of the current trick; with room for four, isFull means every seat has played.
	 */
	protected Deck tableSlots = new Deck(4);

	/**
	 * Cards from finished tricks; with room for 52 it fills only after all 13 tricks, which is how
	 * playCard detects the end of a round.
	 */
	protected Deck discardPile = new Deck(52);

	/**
	 * nextRoundMultiplier and previousRoundMultiplier keep this at 1 or an even value up to 8; a
	 * successful round sets it back to 1.
	 */
	protected int multiplier = 1;

	/**
	 * One power play per seat per round; startNextRound clears the flags.
	 */
	protected boolean[] powerPlayUsed = new boolean[4];

	/**
	 * Four seats once built; much of the code indexes 0 to 3 directly.
	 */
	protected Player[] seats;
	
	protected ModeInfo ruleset;
	
	protected transient EventBroadcaster eventBroadcaster;
	
	protected AuctionController singleCardHandler;
	
	protected BiddingRound teamCardHandler;
	
	/**
	 * Queue of remaining round kinds; getCurrent().faceUp selects the handler, and getRemaining is
	 * reported to clients as the round number.
	 */
	protected SlotQueue roundCounter;

	protected transient TurnTimer turnTimer;

	protected transient MemeSender tauntHandler;
	
	/**
	 * Leaves seats, handlers and timers unset; a room built this way, such as one read back by
	 * libGDX Json, needs its fields filled and initialize called before use.
	 */
	public GameRoom() {
	}
	
	/**
	 * Builds four seats, each with its own StandardAiPlayer, and the handlers that hold this room;
	 * a null options leaves gameStartTime at 0.
	 */
	public GameRoom(ModeInfo ruleset, RoomOptions options){
		this.seats = new Player[4];
		int i=0;
		for (i = 0; i < seats.length; i++) {
			this.seats[i] = new Player(i); 
			this.seats[i].setAi(new StandardAiPlayer(this, seats[i]));
		}
		this.ruleset = ruleset;
		this.eventBroadcaster = new EventBroadcaster(seats, spectators);
		this.singleCardHandler = new AuctionController(this);
		this.teamCardHandler = new BiddingRound(this);
		this.roundCounter = new SlotQueue(ruleset.type);
		this.turnTimer = new TurnTimer();
		this.eventBuilder = new EventData(this);
		this.tauntHandler = new MemeSender(eventBroadcaster);
		if (options != null) this.gameStartTime = options.getStartTime();
	}
	
	public GameRoom(ModeInfo ruleset) {
		this(ruleset, null);
	}

	/**
	 * Runs from initialize before anything reads the map; the raw cast is needed because the map
	 * is typed with Integer keys but may hold String keys at this point.
	 */
	private void normalizeSeatKeys() {
		if (seatByPlayerId.isEmpty()) return;
		
		// Player ids read back as strings are stored again as integer keys
		Array<Integer> seatIndexes = seatByPlayerId.values().toArray();
		for (int seatIndex : seatIndexes) {
			Object playerId = seatByPlayerId.findKey(seatIndex, true);
			if (playerId != null && playerId instanceof String) {
				((ObjectMap) seatByPlayerId).remove(playerId);
				seatByPlayerId.put(Integer.valueOf((String) playerId), seatIndex);
			}
		}
	}
	
	/**
	 * Builds a bot avatar string: "l", the lowest of 1 to 3 not yet used by a bot at the table,
	 * then the generateBotName part. If bots already use l1 and l3, the result starts with "l2";
	 * if all three are taken, it falls back to "l1".
	 */
	protected String generateRoomName() {
		Array<Integer> seatRanks = collectSeatNumbers();

		if (seatRanks.isEmpty()) {
			return "l" + 1 + generateBotName();
		}

		seatRanks.sort();
		return "l" + seatRanks.first() + generateBotName();
	}
	
	/**
	 * Produces "a", an icon number drawn from 1 to 6 or 14, "x", and a color packed by
	 * Color.rgb888 into one integer; for example icon index 6 gives "a14x" followed by that
	 * integer.
	 */
	private String generateBotName() {
		Color[] colors = {new Color(0.18431373F, 0.39215687F, 0.64705884F, 1.0F),
				new Color(0.49019608F, 0.23529412F, 0.627451F, 1.0F),
				new Color(0.1764706F, 0.37254903F, 0.1764706F, 1.0F),
				new Color(0.15686275F, 0.7058824F, 0.7058824F, 1.0F), new Color(0.84313726F, 0.64705884F, 0.0F, 1.0F),
				new Color(0.27450982F, 0.27450982F, 0.27450982F, 1.0F), new Color(0.78431374F, 0.4627451F, 0.0F, 1.0F)};
		// Icon and color are drawn independently, seven choices each.
		int colorIndex = random.nextInt(7);
		int iconIndex = random.nextInt(7);
		return String.format("a%sx%s", Integer.valueOf((new int[]{1, 2, 3, 4, 5, 6, 14})[iconIndex]),
				Integer.valueOf(Color.rgb888(colors[colorIndex])));
	}
	
	/**
	 * Relays a chat message to every connected seat and, when flagged as spectate, to every
	 * spectator, after sender, block and filter checks; the text is sent trimmed.
	 */
	private void handleChat(ChatPacket chatBroadcast) {
		PlayerInfo sender = findPlayerById(chatBroadcast.id);
		if (sender == null) return;

		if (sender.isChatBlocked()) return;
		
		// findSeatByPlayerId matches any seat holding this id, whatever its status.
		boolean isSeated = findSeatByPlayerId(sender.getId()) != null;
		// A sender without a seat may chat only with at least 50000 experience.
		boolean isSpectator = sender.getExperience() >= 50000;
		
		if (!isSeated && !isSpectator) return;
		
		chatBroadcast.username = sender.getName();
		chatBroadcast.admin = sender.isAdmin();

		// ChatFilter signals a rejected message by throwing, and the message is then dropped with
		// no reply.
		try {
			chatFilter.check(sender.getId(), chatBroadcast.message);
		} catch (Exception e) {
			return;
		}
		
		String originalMessage = chatBroadcast.message;
		String sanitizedMessage = originalMessage.trim();
		
		for (Player player : seats) {
			Connection2 connection = player.getConnection();
			if (connection == null) continue;
			
			PlayerInfo playerInfo = player.getInfo();
			if (playerInfo == null) continue;

			// The sender's own seat is marked with a per-id chat_sent_ flag.
			if (playerInfo.getId() == chatBroadcast.id) {
				player.putBoolean("chat_sent_" + playerInfo.getId(), true);
			}
			
			// The same packet object is reused for every recipient, with the trimmed text put back
			// each time.
			chatBroadcast.message = sanitizedMessage;
			connection.send(chatBroadcast);
		}

		eventBuilder.putInt("id", chatBroadcast.id);
		eventBuilder.putString("username", chatBroadcast.username);
		eventBuilder.putString("message", sanitizedMessage);
		eventBuilder.putBoolean("spectate", chatBroadcast.spectate);
		beginEvent("chat");

		// Spectators receive the message only when the packet is flagged spectate; one failing
		// spectator is logged and the rest still get it.
		if (chatBroadcast.spectate && !spectators.isEmpty()) {
			for (PlayerBinding binding : spectators.values()) {
				try {
					Connection2 connection = binding.getController();
					if (connection == null) continue;

					PlayerInfo playerInfo = binding.getStrategy();
					if (playerInfo == null) continue;
					
					if (playerInfo.getId() == chatBroadcast.id) {
						binding.putBoolean("chat_sent_" + playerInfo.getId(), true);
					}
					
					chatBroadcast.message = sanitizedMessage;
					connection.send(chatBroadcast);
				} catch (Exception e) {
					Log2.error(e);
				}
			}
		}
	}
	
	/**
	 * Empties a seat: id 0, status 0 and no connection; everyone else, spectators included, is
	 * told of the change.
	 */
	public void resetSeat(int index){
		PlayerInfo info = new DefaultPlayer();
		info.setId(0);
		seats[index].setInfo(info);
		seats[index].setStatus(0);
		seats[index].setConnection(null);
		
		PlayerInformationPacket packet = new PlayerInformationPacket(index, seats[index]);
		// The seat's own connection has just been cleared, so it is left out.
		eventBroadcaster.broadcastExcept(index, packet);
		eventBroadcaster.broadcastToBindings(packet);
		
		if(voting != null) {
			voting.onSeatChanged(index);
		}
	}
	
	// True when every seat holds an active player other than this one
	private boolean isSeatedAlone(int playerId) {
	    // Returns false as soon as one seat is not active (status 1) or belongs to this player, so
	    // a player already seated can still rejoin a full table.
	    for (Player p : seats) {
	        if (p.getStatus() != 1 || p.getInfo().getId() == playerId) {
	            return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * Starts from 1, 2 and 3 and removes the digit each bot avatar carries at position 1, leaving
	 * the numbers not yet in use.
	 */
	private Array<Integer> collectSeatNumbers() {
		Array<Integer> seatRanks = new Array<>();
		seatRanks.add(1, 2, 3);
		for (Player p : seats) {
			try {
				if (p.isBot()) {
					String name = p.getInfo().getAvatar();
					// An avatar too short or without a digit there is logged and leaves the list
					// unchanged.
					char c = name.charAt(1);
					seatRanks.removeValue(Character.getNumericValue(c), false);
				}
			} catch (Exception e) {
				Log2.error(e);
			}
		}
		return seatRanks;
	}
	
	/**
	 * A ruleset turn time of 5 seconds is raised to 10 while bidding, before roundStarted; any
	 * other value is used unchanged.
	 */
	public int getTurnTime(){
		int time = ruleset.getTurnTime();
		if(time == 5 && !roundStarted){
			time = 10;
		}
		return time;
	}
	
	/**
	 * Puts a bot (status 2) in the seat, with id -1, name "Bot n" where n is index plus one, and a
	 * generated avatar.
	 */
	public void addBot(int index){
		PlayerInfo info = new DefaultPlayer();
		// Every bot shares id -1, so indexOfPlayer(-1) finds only the first bot seat.
		info.setId(-1);
		info.setName("Bot "+(index+1));
		info.setAvatar(generateRoomName());
		seats[index].setInfo(info);
		seats[index].setStatus(2);
		seats[index].setConnection(null);
		
		PlayerInformationPacket packet=new PlayerInformationPacket(index, seats[index]);
		eventBroadcaster.broadcastExcept(index, packet);
		eventBroadcaster.broadcastToBindings(packet);
		
		if(voting != null) {
			voting.onSeatChanged(index);
		}
		
		// If it is this seat's turn, the bot is prompted at once instead of waiting for the turn
		// timer.
		resetTurnTimer(index);
	}
	
	/**
	 * Announces the trick count of the seat that just won a trick.
	 */
	private void sendTrick(int index) {
		int points = seats[index].getTricksWon();
		TrickPacket packet = new TrickPacket(index, points);
		eventBroadcaster.broadcast(packet);
		eventBroadcaster.broadcastToBindings(packet);
	}
	
	// True when the dealt hands can be kept
	private boolean shouldAvoidRound() {
        // With one flagged seat, nextInt(100) > 55 keeps the deal for 44 of the 100 values; with
        // two it keeps 24; three or four flags ask for a redeal.
        if (Arrays.stream(seats).anyMatch(s -> s.isTrue("avoid"))) {
            int count = 0;
            for (Player s : seats) {
                if (s.isTrue("avoid"))
                    count++;
            }
            if (count == 1) {
                return random.nextInt(100) > 55;
            } else if (count == 2) {
                return random.nextInt(100) > 75;
            }
            return false;
        }
        return true;
    }
	
	/**
	 * Deals 13 cards to each of the four seats from a shuffled full deck, using up all 52; setSlot
	 * stores the owner seat, which playCard later reads from the trick's highest card to find the
	 * winner.
	 */
	private void dealCards(){
		int i=0;
		Deck deck = Deck.createFullDeck();
		deck.shuffle();
		for (i = 0; i < seats.length; i++) {
		Player seat = seats[i];
		Card card;
		seat.getHand().clear();
		for (int j = 0; j < 13; j++) {
			card = deck.removeAt(0);
			card.setSlot(i);
			seat.getHand().addCard(card);
		}
		}
	}
	
	/**
	 * Deals a new round and hands bidding to the handler for the current SlotQueue entry; a
	 * pending start vote is cancelled first, since the game is already under way.
	 */
	private void startNextRound() {
	    if (voting!=null && voting instanceof StartVote) {
	        voting.cancel();
	    }

	    roundStarted = false;
	    multiplierRaised = false;
	    tableSlots.clear();

	    // Deals at most three times; "avoid" marks a hand missing a whole suit, and after the
	    // third deal the hands stand whatever the flags say.
	    int dealTries = 0;
	    do {
	        dealCards();
	        for (Player s : seats) {
	            s.putBoolean("avoid", s.getHand().hasMissingSuit());
	        }
	        dealTries++;
	    } while (!shouldAvoidRound() && dealTries < 3);

	    discardPile.clear();

	    // The final avoid flags go to clients with the new round.
	    boolean[] skipRound = new boolean[powerPlayUsed.length];
	    for (int i = 0; i < seats.length; i++) {
	        powerPlayUsed[i] = false;
	        skipRound[i] = seats[i].isTrue("avoid");
	        // Stores which player held the seat when the round was dealt.
	        seats[i].putInt("round_id", seats[i].getInfo().getId());
	    }

	    eventBroadcaster.broadcast(new NewRoundPacket(roundCounter.getRemaining(), multiplier, skipRound));
	    eventBroadcaster.broadcastToBindings(new NewRoundPacket(roundCounter.getRemaining(), multiplier, skipRound));
	    // Each seat is sent only its own hand.
	    for (int i = 0; i < seats.length; i++) {
	        eventBroadcaster.sendTo(i, new HandCardsPacket(seats[i].getHand().getCodes()));
	    }

	    if (roundCounter.getCurrent().faceUp) {
	        handler = teamCardHandler;
	        teamCardHandler.startRound(roundCounter.getCurrent().value, leadIndex);
	    } else {
	        handler = singleCardHandler;
	        singleCardHandler.startDashRound(leadIndex);
	    }
	    // Moved after the handler has started, so this round used the old lead and the next one
	    // starts one seat later.
	    leadIndex = nextSeat(leadIndex);
	    beginEvent("round_started");
	}
	
	/**
	 * Wraps around, so seat 3 is followed by seat 0.
	 */
	private int nextSeat(int index) {
		int next = index + 1;
		return next >= seats.length ? 0 : next;
	}
	
	/**
	 * Plays a card for the seat on turn; calls from any other seat, during bidding, or with a card
	 * not in hand or not playable are ignored without a reply.
	 */
	public void playCard(int index, int code, boolean power, boolean sound) {
		if (!roundStarted || index != turnIndex) return;

		Card card = currentSeat().getHand().findCardByCode(code);

		if (card == null) return;
		if (!isCardPlayable(card, index)) return;
		
		currentSeat().getHand().remove(card);
		
		// The first card of a trick sets the suit later cards must follow.
		if (tableSlots.isEmpty()) 
			trumpSuit = card.getSuit();
		else if(card.getSuit() != trumpSuit && card.getSuit() != round.startSuit) {
			card.normalizeToZero();
		}
		
		tableSlots.addCard(card);

		// Only a seat's first power play in a round counts; later requests are still sent on, but
		// with power false.
		if (power) {
			if (powerPlayUsed[index]) {
				power = false;
			}
			else
				powerPlayUsed[index] = true;
		}

		// With all four cards down, the highest card's owner wins, the cards move to the discard
		// pile and the winner leads the next trick.
		if (tableSlots.isFull()) {
			int bestCard = tableSlots.getHighest().getSlot();
			discardPile.addAll(tableSlots);
			tableSlots.clear();
			seats[bestCard].winTrick();
			turnIndex = bestCard;
			// The card is announced before the trick result, so clients see the fourth card before
			// the trick is awarded.
			sendCard(index, code, power, sound);
			sendTrick(bestCard);
			tauntHandler.reactToTurn(seats[bestCard], seats[index]);
		}
		 else {
            turnIndex = nextSeat(turnIndex);
            sendCard(index, code, power, sound);
        }

		// The timer restarts for the seat now on turn, including after the last trick.
		startTurnTimer(turnIndex);

		// A full discard pile means all 13 tricks are done and the round is scored; otherwise a
		// bot on turn is prompted.
		if (discardPile.isFull()) {
			tauntHandler.reactToRound(seats);
			resolveRound();
			
		} else if (currentSeat().isBot()) {
			currentSeat().getAi().scheduleMove();
		}
	}
	
	/**
	 * When sound is false, the seat that played is left out of the seat broadcast; spectators
	 * receive the card either way.
	 */
	private void sendCard(int index, int code, boolean power, boolean sound) {
		CardPacket packet = new CardPacket(code, index, power);
		if(sound)
			eventBroadcaster.broadcast(packet);
		else
			eventBroadcaster.broadcastExcept(index, packet);
		eventBroadcaster.broadcastToBindings(packet);
	}
	
	/**
	 * A rematch vote is offered only after the game ends, with at least two active humans, on
	 * online tables that are neither private nor ranked.
	 */
	private void offerRematch(){
		if(!isGameOver()) return;
		if(countSeatsWithStatus(1) < 2) return;
		if(!ruleset.isOnline() || ruleset.isPrivate() || ruleset.isRanked())
			return;
		
		voting = new RematchVote(this) {
			@Override
			protected void onVotesComplete(boolean[] votes) {
				eventBuilder.put("yes_votes", votes);
				beginEvent("play_again");
			}
		};
	}
		
	/**
	 * Starts a vote only when none is running and a game is in progress; online it needs two or
	 * more active humans, and offline the vote starts at once.
	 */
	private void startVote(int index){
		if(voting!=null) return;
		if(!isGameStarted() || isGameOver()) return;
		if(ruleset.isOnline() && countSeatsWithStatus(1) <= 1) return;
		
		voting = new StartVote(this, index);
		if(!ruleset.isOnline())
			((StartVote) voting).start();
	}
	
	/**
	 * Checks whether a kick may go ahead: spectators are removed at once unless they are admins,
	 * while seated players go through a KickVote.
	 */
	private void handleKickRequest(int index, int playerId) {
	    Player requester = seats[index];
	    PlayerInfo requesterInfo = requester.getInfo();
	    if (!HistoryUtils.canKick(requesterInfo.getPrivileges())) return;

	    Player target = findSeatByPlayerId(playerId);
	    if (target == null) {
	        // A target not in any seat is looked up among spectators; unknown ids are ignored.
	        PlayerBinding spectator = findSpectator(playerId);
	        if (spectator != null) {
	            if (!spectator.getStrategy().isAdmin()) {
	                kickSpectator(spectator);
	            }
	        }
	        return;
	    }

	    if (voting != null || !isGameStarted() || isGameOver()) return;

	    // At least three active humans are needed, and only a human seat can be targeted.
	    if (countSeatsWithStatus(1) < 3 || !target.isHuman()) return;

	    // From round 2 on, a target with a bid of 0 cannot be kicked.
	    if (target.getBid() == 0 && round != null && round.roundNumber >= 2) return;

	    if (target.getInfo().isAdmin()) return;

	    boolean canKick = false;

	    // canKick is set only when all four seats hold active humans; it is passed to KickVote.
	    if (countSeatsWithStatus(1) >= 4) {
	        canKick = true;
	    }

	    // A restricted requester has canKick cleared on 50 of the 100 draws.
	    if (requesterInfo.isRestricted() && random.nextInt(100) < 50) {
	        canKick = false;
	    }

	    voting = new KickVote(this, index, target.getIndex(), canKick);
	}
	
	/**
	 * Removes the spectator and fires player_kick with its id and connection.
	 */
	private void kickSpectator(PlayerBinding spectator) {
	    if (spectator == null) return;

	    PlayerInfo info = spectator.getStrategy();
	    Connection2 connection = spectator.getController();
	    int playerId = info.getId();
	    // getSpectator removes the binding; the connection was read beforehand, so player_kick
	    // listeners still get it.
	    getSpectator(playerId);

	    eventBuilder.putInt("id", playerId);
	    eventBuilder.put("connection", connection);
	    beginEvent("player_kick");
	}
	
	/**
	 * Only human seats can be kicked.
	 */
	private void kickSeat(Player player) {
	    if (player == null || !player.isHuman()) return;
	    
	    PlayerInfo info = player.getInfo();
	    Connection2 connection = player.getConnection();
	    int playerId = info.getId();

	    // removePlayer puts a bot in the seat mid-game or empties it otherwise, before listeners
	    // hear of the kick.
	    removePlayer(playerId);
	    eventBuilder.putInt("id", playerId);
	    eventBuilder.put("connection", connection);
	    beginEvent("player_kick");
	}
	
	/**
	 * Sends the spectator count only when it changed and at most once a second; because
	 * spectatorCount is updated only when it is sent, a change inside the window goes out on a
	 * later update.
	 */
	private void broadcastSpectatorCount() {
	    if (spectatorCount == spectators.size) return;
	    if (TimeUtils.timeSinceMillis(lastSpectatorBroadcast) < 1000L) return;
	    
	    lastSpectatorBroadcast = TimeUtils.millis();
	    spectatorCount = spectators.size;
	    SpectatorsCountPacket packet = new SpectatorsCountPacket(spectatorCount);
	    eventBroadcaster.broadcast(packet);
	    eventBroadcaster.broadcastToBindings(packet);
	}
	
	/**
	 * Replaces each waiting seat (status 3) with a bot once its wait time runs out; this only
	 * happens during a game.
	 */
	private void checkTimeouts() {
	    if (!gameStarted || gameOver) return;
	    
	    for (Player seat : seats) {
	        if (seat.isWaiting()) {
	            long waitedTime = TimeUtils.timeSinceMillis(seat.getLongOrZero("wait_timestamp"));
	            // wait_time is in seconds; 30 gives 30000 ms, and a missing value gives 0, so the
	            // bot comes in on the next update.
	            long maxWaitTime = seat.getIntOrZero("wait_time") * 1000L;
	            if (waitedTime >= maxWaitTime) {
	                addBot(seat.getIndex());
	            }
	        }
	    }
	}
	
	/**
	 * Only active seats (status 1) count here.
	 */
	public boolean isPlayerSeated(int playerId) {
		for (Player seat : seats) {
			if (seat.getStatus() == 1 && seat.getInfo().getId() == playerId) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Picks a seat for a joining player by trying cases in order, each ending in seatPlayer or an
	 * InvalidPlayerJoinException whose code tells the cases apart.
	 */
	public void joinPlayer(Connection2 connection, PlayerInfo playerInfo, int seatPreference) throws InvalidPlayerJoinException {
	    // Code 5: every seat already holds another active player.
	    if(isSeatedAlone(playerInfo.getId())) {
	        throw new InvalidPlayerJoinException(5);
	    }
	    
	    // -1 when this player has no remembered seat.
	    int seatIndex = seatByPlayerId.get(playerInfo.getId(), -1);

	    // Ranked tables seat only players with a reserved seat; the others get code 1.
	    if (ruleset.isRanked()) {
	        if (seatIndex < 0) {
	            throw new InvalidPlayerJoinException(1);
	        }
	        seatPlayer(seatIndex, connection, playerInfo);
	        return;
	    }
	    
	    // A staked game in progress admits only players returning to a remembered seat; the others
	    // get code 3.
	    if (gameStarted && ruleset.stake > 0) {
	        if (seatIndex < 0) {
	            throw new InvalidPlayerJoinException(3);
	        }
	        seatPlayer(seatIndex, connection, playerInfo);
	        return;
	    }
	    
	    // A remembered seat is given back unless an active player holds it.
	    if (seatIndex >= 0 && seats[seatIndex].getStatus() != 1) {
	        seatPlayer(seatIndex, connection, playerInfo);
	        return;
	    }
	    
	    // During play, a waiting seat held for this player is taken back.
	    if (gameStarted) {
	        for (Player seat : seats) {
	            if (seat.isWaiting() && seat.getInfo().getId() == playerInfo.getId()) {
	                seatPlayer(seat.getIndex(), connection, playerInfo);
	                return;
	            }
	        }
	    }
	    
	    // In couple modes, preference 1 asks for seats 0 or 2 and preference 2 for seats 1 or 3;
	    // it is used only if one of them is neither human nor waiting.
	    if (seatPreference == 1 || seatPreference == 2) {
	        if (BolaCodes.isCouple(ruleset.getType())) {
	            int[] indexes = seatPreference == 1 ? new int[] { 0, 2 } : new int[] { 1, 3 };
	            for (int index : indexes) {
	                if (!seats[index].isHuman() && !seats[index].isWaiting()) {
	                    seatPlayer(index, connection, playerInfo);
	                    return;
	                }
	            }
	        }
	    }
	    
	    // During play, a newcomer takes over the best-scoring bot seat.
	    if (gameStarted) {
	        int swapSeatIndex = findSwapSeat();
	        if (swapSeatIndex >= 0) {
	            seatPlayer(swapSeatIndex, connection, playerInfo);
	            return;
	        }
	    }
	    
	    // Otherwise the lowest-indexed seat that is neither human nor waiting is used.
	    for (Player seat : seats) {
	        if (!seat.isHuman() && !seat.isWaiting()) {
	            seatPlayer(seat.getIndex(), connection, playerInfo);
	            return;
	        }
	    }
	    
	    throw new InvalidPlayerJoinException();
	}
	
	/**
	 * Returns the seat with the highest points that is neither human nor waiting, or -1. With
	 * points 10, 40, 25, 5 for seats 0 to 3, the order checked is 40, 25, 10, 5, so seat 1 comes
	 * first, then seat 2 if seat 1 is human, and so on.
	 */
	private int findSwapSeat() {
	    int[] playerPoints = new int[4];
	    for (int i = 0; i < 4; i++) {
	        playerPoints[i] = seats[i].getPoints();
	    }
	    
	    Arrays.sort(playerPoints);
	    
	    // Highest score first
	    for (int i = 0; i < 2; i++) {
	        int temp = playerPoints[i];
	        playerPoints[i] = playerPoints[3 - i];
	        playerPoints[3 - i] = temp;
	    }
	    
	    int[] sortedSeatIndexes = new int[4];
	    for (int i = 0; i < 4; i++) {
	        sortedSeatIndexes[i] = seats[i].getPoints();
	    }

	    for (int rank = 0; rank < 4; rank++) {
	        for (int i = 0; i < 4; i++) {
	            if (playerPoints[rank] == sortedSeatIndexes[i]) {
	                if (!seats[i].isHuman() && !seats[i].isWaiting()) {
	                    return i;
	                }
	                break;
	            }
	        }
	    }
	    return -1;
	}

	/**
	 * Runs once; it fixes the seat map and rank data, fires game_started, then deals the first
	 * round through finishOrNextRound.
	 */
	public void startGame() {
		if (gameStarted) return;
		
		gameStarted = true;

		if (voting != null) {
			voting.cancel();
		}

		if (ruleset.isRanked()) {
			// Ranked reservations with a positive id record that id on their reserved seat.
			Iterator<ObjectMap.Entry<Integer, Integer>> iterator = seatByPlayerId.iterator();
			while (iterator.hasNext()) {
				ObjectMap.Entry<Integer, Integer> next = iterator.next();
				int playerId = next.key;
				if (playerId > 0) {
					seats[next.value].putInt("rank_player_id", next.key);
				}
			}
		}

		// Outside ranked play the map is rebuilt from whoever is seated now.
		if (!ruleset.isRanked())
			seatByPlayerId.clear();

		for (Player seat : seats)
			if (seat.isHuman()) 
				seatByPlayerId.put(seat.getInfo().getId(), seat.getIndex());

		// Staked games record each human's id, rank, name and booster on the seat for use at game
		// end.
		if(ruleset.stake > 0){
			for (Player player : seats){
				if(player.isHuman()){
					PlayerInfo p = player.getInfo();
					player.putInt("rank_player_id", p.getId());
					player.putInt("rank_player_rank", p.getRank());
					player.putString("rank_player_name", p.getName());
					player.putFloat("rp_booster_multiplier", p.getBoosterMultiplier());
				}
			}
		}

		beginEvent("game_started");
		// While the SlotQueue has rounds left, finishOrNextRound advances it and deals.
		finishOrNextRound();
	}
	
	/**
	 * Adds one and rounds up to even, capped at 8: 1 gives 2, 2 gives 4, 6 gives 8, and 8 stays 8;
	 * with the bonus flag the cap is 2.
	 */
	private int nextRoundMultiplier(int m) {
	    m = m + 1;
	    if (m % 2 != 0) {
	        m++;
	    }
	    if (m > 8) {
	        m = 8;
	    }
	    if(BolaCodes.hasBonusFlag(ruleset.type))
	    	m = Math.min(m, 2);
	    return m;
	}
	
	/**
	 * Subtracts one and rounds down to even, with a floor of 1: 8 gives 6, 4 gives 2, and 2 drops
	 * to 0 and is raised to 1.
	 */
	private int previousRoundMultiplier(int m) {
	    m = m - 1;
	    if (m % 2 != 0) {
	        m--;
	    }
	    if (m <= 0) {
	        m = 1;
	    }
	    return m;
	}
	
	/**
	 * Copies the accepted RoundState onto the seats and starts trick play at its startIndex.
	 */
	private void applyRoundSnapshot(RoundState state) {
	    state.reversed = roundCounter.getCurrent().faceUp;
	    state.roundNumber = roundCounter.getRemaining();
	    state.trickNumber = 0;
	    
	    int leaders = 0;
	    for (int i = 0; i < 4; i++) {
	        Player seat = seats[i];
	        // Each seat's bid and trick target come from the rank of its card in the state.
	        seat.setBid(state.cards[i].rank);
	        seat.setTricksTarget(state.cards[i].rank);
	        state.trickNumber += state.cards[i].rank;
	        if (state.flags[i]) leaders++;
	        
	        for (Iterator<Card> it = seat.getHand().getCards().iterator(); it.hasNext();) {
	            Card c = it.next();
	            // Cards of the round's start suit are normalized in every hand, and all other
	            // cards have their power reset.
	            if (c.getSuit() == state.startSuit) {
	                c.normalize();
	            }
	            else {
	                c.resetPower();
	            }
	        }
	    }
	    // Sum of the bids minus 13: bids of 4, 3, 3 and 4 give 1.
	    state.trickNumber -= 13;
	    
	    // Two or more flagged seats raise the multiplier for this round, unless the ruleset has
	    // the bonus flag.
	    if (leaders >= 2 && !BolaCodes.hasBonusFlag(ruleset.type)) {
	        multiplierRaised = true;
	        multiplier = nextRoundMultiplier(multiplier);
	    } else {
	        multiplierRaised = false;
	    }
	   
	    // The state's dealerIndex field is given the multiplier value.
	    state.dealerIndex = multiplier;
	    turnIndex = state.startIndex;
	    startTurnTimer(turnIndex);
	}

	/**
	 * Starts trick play with the given state; it is ignored once a round has started, and a null
	 * state drops the round and deals again without raising the multiplier.
	 */
	public void applyRound(RoundState state) {
	    if (roundStarted) return;
	    if (state == null) {
	        endRound(false);
	        return;
	    }
	    
	    roundStarted = true;
	    round = state;
	    applyRoundSnapshot(round);
	    eventBroadcaster.broadcast(round.toPacket());
	    eventBroadcaster.broadcastToBindings(round.toPacket());
	    
	    // A bot that leads is prompted at once.
	    if (currentSeat().isBot()) {
	        currentSeat().getAi().scheduleMove();
	    }
	}
	
	
	/**
	 * Scores the finished round, reports it, then adjusts the multiplier and moves on to the next
	 * round or ends the game.
	 */
	private void resolveRound() {
	    RoundResolver.RoundResult result = scorer.resolve(seats, round, ruleset);
	    eventBroadcaster.broadcast(result.toPacket());
	    eventBroadcaster.broadcastToBindings(result.toPacket());
	    eventBuilder.put("result", result);
	    
	    // A failed round is stored and always raises the multiplier.
	    if (result instanceof RoundResolver.FailedRound) {
	        scorePackets.add(result);
	        beginEvent("round_over_fail");
	        
	        // After a faceUp round, putBack is called on the SlotQueue before finishOrNextRound
	        // advances it again.
	        if (roundCounter.getCurrent().faceUp) {
	            multiplier = nextRoundMultiplier(multiplier);
	            roundCounter.putBack();
	            finishOrNextRound();
	            return;
	        }
	        
	        // In the length-3 mode, failing with no rounds left deals one more round instead of
	        // ending the game.
	        if (BolaCodes.lengthCode(BolaCodes.lengthName(ruleset.getType())) == 3 && roundCounter.isEmpty()) {
	            endRound(true);
	            return;
	        }
	        
	        multiplier = nextRoundMultiplier(multiplier);
	        finishOrNextRound();
	    } else {
	        // A successful round updates seat scores and counts rounds_won for seats that met
	        // their target.
	        RoundResolver.SuccessRound success = (RoundResolver.SuccessRound) result;
	        scorer.applySuccess(success, seats, scorePackets, ruleset);
	        int[] tricks = scorer.totalScores(seats);
	        
	        for (int i = 0; i < 4; i++) {
	            Player seat = seats[i];
	            seat.setScore(tricks[i]);
	            if (seat.isTargetMet())
	                seat.putInt("rounds_won", seat.getInt("rounds_won", 0) + 1);
	        }
	        
	        scorePackets.add(success);
	        beginEvent("round_over_success");
	        
	        // Per-seat detail packets go only to offline or private tables.
	        if (!ruleset.isOnline() || ruleset.isPrivate()) {
	            for (int i = 0; i < 4; i++) {
	                eventBroadcaster.sendTo(i, success.detailPacket(i));
	            }
	        }
	        
	        // A successful round resets the multiplier
	        multiplier = 1;
	        finishOrNextRound();
	    }
	}
	
	/**
	 * Keeps draining inbox until it stays empty, since a dispatched packet or Runnable can queue
	 * more; outbox is not drained here.
	 */
	public void drainAllQueues() {
		while (inbox.size() > 0) {
			drainQueue(inbox);
		}
	}
	
	/**
	 * When the seat on turn is not human, its move is asked for again.
	 */
	public void tickTimeout() {
	    if (gameStarted && !gameOver && !currentSeat().isHuman()) {
	        resetTurnTimer(currentSeat().getIndex());
	    }
	}
	
	/**
	 * Processes queued packets first, then serializes the room; returns null once the game is over
	 * or if serializing throws.
	 */
	public String toJson() {
		try {
			update();
			if (isGameOver())
				return null;
			Json json = new Json();
			json.setIgnoreUnknownFields(true);
			return json.toJson(this);
		} catch (Exception e) {
			Log2.error(e);
		}
		return null;
	}
	
	public int getRoundNumber() {
		return roundCounter.getRemaining();
	}
	
	public RoundState getCurrentRound() {
		return round;
	}
	
	public Deck getTrickCards() {
		return tableSlots;
	}
	
	public ModeInfo getRuleset() {
		return ruleset;
	}
	
	public ModeInfo getRules() {
		return ruleset;
	}
	
	public Player[] getSeats() {
		return seats;
	}
	
	public boolean isGameOver() {
		return gameOver;
	}
	
	/**
	 * Builds the state a joining seat needs; seatIndex -1 leaves out the hand and power-play flag.
	 */
	protected GameSnapshotPacket buildSnapshot(int seatIndex, int playerId) {
        GameSnapshotPacket snapshot = new GameSnapshotPacket();
        snapshot.roundStarted = roundStarted;
        snapshot.roundNumber = roundCounter.getRemaining();
        
        if (seatIndex >= 0) {
            snapshot.handCards = seats[seatIndex].getHand().getCodes();
        }

        if (!scorePackets.isEmpty()) {
            ArrayList<Object> packets = new ArrayList<>();
            int roundsPlayed = 0;
            for (RoundResolver.RoundResult result : scorePackets) {
                packets.add(result.toPacket());
                // Counts stored rounds in which this seat was held by this same player.
                if (seatIndex >= 0 && result.playerIds[seatIndex] == playerId) {
                    roundsPlayed++;
                }
            }
            snapshot.scorePackets = packets.toArray(new Object[packets.size()]);
            snapshot.roundsPlayed = roundsPlayed;
        }

        snapshot.roundColor = handler.getLeader();
        boolean[] avoidFlags = new boolean[seats.length];
        for (int i = 0; i < seats.length; i++) {
            avoidFlags[i] = seats[i].isTrue("avoid");
        }
        snapshot.avoid = avoidFlags;
        
        if (roundStarted) {
            snapshot.properties = round.toPacket();
            snapshot.turnIndex = turnIndex;

        // Trick counts, current turn and table are sent only during trick play; during bidding the
        // handler's call packets are sent instead.
        int[] tricks = new int[4];
        for (int i = 0; i < 4; i++) {
            tricks[i] = seats[i].getTricksWon();
        }
            snapshot.tricks = tricks;
            
            if (!tableSlots.isEmpty()) {
                // Indexed by seat, with -1 for seats that have not yet played in this trick.
                int[] tableCards = new int[4];
                for (int i = 0; i < 4; i++) tableCards[i] = -1;
                for (Card card : tableSlots.getCards()) {
                    tableCards[card.getSlot()] = card.getCode();
                }
                snapshot.tableCards = tableCards;
                snapshot.firstTableCard = tableSlots.getCard(0).getCode();
            }
            
        } else {
            snapshot.callPackets = handler.getPackets(seatIndex);
        }
        
        snapshot.multiplier = multiplier;
        if (seatIndex >= 0) {
            snapshot.powerPlayAvailable = !powerPlayUsed[seatIndex];
        }
        
        return snapshot;
	}
	
	public Player getSeat(int index){
		return seats[index];
	}
	
	/**
	 * Matches any seat holding this id, whatever its status.
	 */
	public Player findSeatByPlayerId(int playerId) {
		int index = indexOfPlayer(playerId);
		return (index >= 0) ? seats[index] : null;
	}
	
	/**
	 * Removes the spectator and returns its binding, or null when there is none.
	 */
	public PlayerBinding getSpectator(int id){
		return spectators.remove(id);
	}
	
	public PlayerBinding findSpectator(int id) {
		return spectators.get(id);
	}
	
	/**
	 * Marks the seat as waiting (status 3) with no connection; checkTimeouts gives it to a bot
	 * once the given number of seconds has passed.
	 */
	public void setWaiting(int index, int timer) {
	    seats[index].setStatus(3);
	    seats[index].setConnection(null);
	    seats[index].putInt("wait_time", timer);
	    seats[index].putLong("wait_timestamp", TimeUtils.millis());
	    
	    PlayerInformationPacket packet = new PlayerInformationPacket(index, seats[index]);
	    eventBroadcaster.broadcastExcept(index, packet);
	    eventBroadcaster.broadcastToBindings(packet);
	    
	    eventBroadcaster.broadcastExcept(index, new SeatTimerPacket(index, timer));
	    eventBroadcaster.broadcastToBindings(new SeatTimerPacket(index, timer));
	    
	    if(voting != null) {
	        voting.onSeatChanged(index);
	    }
	}
	
	/**
	 * Goes to outbox, drained in update after inbox.
	 */
	public void queueIncoming(Object packet) {
		outbox.add(packet);
	}
	
	/**
	 * Goes to inbox, drained first in update and by drainAllQueues.
	 */
	public void queueOutgoing(Object packet) {
		inbox.add(packet);
	}
	
	/**
	 * Asks for a move from the given seat rather than restarting the timer: during trick play, the
	 * seat's AI is scheduled if it is on turn; during bidding, the handler is told the seat
	 * skipped.
	 */
	protected void resetTurnTimer(int index) {
	    if (!gameStarted || gameOver) return;
    	if(roundStarted) {
    		if(index == turnIndex)
    			currentSeat().getAi().scheduleMove();
    	} else {
    		handler.onSeatSkipped(index);
    	}
	}

	/**
	 * Before the game or after it ends the seat is emptied; mid-game a bot takes over so play can
	 * go on.
	 */
	public void removePlayer(int playerId) {
		int index = indexOfPlayer(playerId);
		if (index < 0) return;
		
		if (!gameStarted || isGameOver()) {
			resetSeat(index);
		}
		else
			addBot(index);
	}

	/**
	 * Rebuilds the transient parts after a room is read back, and restores the handler from the
	 * current SlotQueue entry.
	 */
	public void initialize() {
		normalizeSeatKeys();
		for (Player seat : seats) {
			seat.setAi(new StandardAiPlayer(this, seat));
		}
		this.eventBuilder = new EventData(this);
		this.eventBroadcaster = new EventBroadcaster(seats, spectators);
		this.turnTimer = new TurnTimer();
		// The turn timer restarts at full length for the saved turnIndex.
		this.turnTimer.start(turnIndex, getTurnTime());
		this.tauntHandler = new MemeSender(eventBroadcaster);
		
		singleCardHandler.attachGame(this);
		teamCardHandler.attachGame(this);
		
		if (roundCounter.getCurrent().faceUp) {
			handler = teamCardHandler;
		}
		else
			handler = singleCardHandler;
		
		// Bots resume: the seat on turn is asked again, as its queued move was not saved.
		int turn = roundStarted ? turnIndex : handler.getTurnSeat();
		if (turn >= 0 && !seats[turn].isHuman()) resetTurnTimer(turn);
	}

	/**
	 * Drops event listeners, chat filter state and spectators.
	 */
	public void dispose() {
		eventWatcher.clear();
		chatFilter.reset();
		spectators.clear();
	}
	
	/**
	 * Each packet runs in its own try block, so one failing packet is logged and the rest still
	 * run.
	 */
	private void drainQueue(MessageQueue q) {
		Array<Object> packets = q.drain();
		if (packets.isEmpty())
			return;
		for (int i = 0; i < packets.size; i++) {
			try {
				Object packet = packets.get(i);
				if(packet != null) 
					dispatchPacket(packet);
			} catch (Throwable e) {
				Log2.error(e);
			}
		}
	}
	
	/**
	 * Looks in active seats first, then among spectators; returns null when the id is in neither.
	 */
	private PlayerInfo findPlayerById(int playerId) {
		for (Player seat : seats) {
			if (seat.getStatus() == 1) {
				PlayerInfo info = seat.getInfo();
				if (info.getId() == playerId) {
					return info;
				}
			}
		}
		
		PlayerBinding spectator = spectators.get(playerId);
		if (spectator != null) return spectator.getStrategy();
		
		return null;
	}
	
	private Player currentSeat() {
		return seats[turnIndex];
	}
	
	/**
	 * Checks every seat whatever its status; emptied seats carry id 0 and bots -1.
	 */
	public int indexOfPlayer(int id) {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i].getInfo().getId() == id)
				return i;
		}
		return -1;
	}
	
	/**
	 * Ranked tables and tables with a running vote never get a bot offer. With stake 0, two or
	 * more active humans are enough; stakes 1 and 2 need three or more humans and a non-couple
	 * mode; stake 3 or more never offers.
	 */
	public boolean shouldOfferBot() {
	    if (ruleset.isRanked()) return false;
	    if (voting != null) return false;
	    
	    int playerCount = countSeatsWithStatus(1);
	    int modeRank = ruleset.getStake();
	    int modeVariant = ruleset.getType();
	    
	    if (modeRank >= 3) return false;
	    if (modeRank >= 1 && BolaCodes.isCouple(modeVariant)) return false;
	    if (modeRank >= 1 && playerCount <= 2) return false;
	    if (playerCount >= 2) return true;
	    
	    return false;
	}
	
	/**
	 * Routes one queued item by its type; Runnables simply run, and unknown types are ignored.
	 */
	private void dispatchPacket(Object o) {
		if (o instanceof Runnable) {
			((Runnable) o).run();
		}
		else if (o instanceof CardPacket) {
			CardPacket card = (CardPacket) o;
			if(isInvalidSeat(card.index)) 
				return; 
			// Any action from a seat resets its consecutive time-up count.
			seats[card.index].putInt("time_ups", 0);
			playCard(card.index, card.card, card.power, false);
		}
		else if (o instanceof CallPacket) {
			CallPacket call = (CallPacket) o;
			seats[call.index].putInt("time_ups", 0);
			int index = call.index;
			if(isInvalidSeat(index)) return;
			int bid = call.call;
			// A negative call is a pass; otherwise the call is split into rank and suit through
			// CardUtil.
			boolean pass = bid < 0;
			int tens = pass ? 0 : CardUtil.rankOf(bid);
			int suit = pass ? 0 : CardUtil.suitOf(call.call);
			// In faceUp rounds a pass also goes to handler.playCard, as rank and suit 0; other
			// rounds send passes to onSeatPassed.
			if (roundCounter.getCurrent().faceUp)
				handler.playCard(tens, suit, index);
			else if (pass)
				handler.onSeatPassed(index);
			else
				handler.playCard(tens, suit, index);
		}
		else if (o instanceof DashPacket) {
			DashPacket dash = (DashPacket) o;
			if(isInvalidSeat(dash.index)) return; 
			seats[dash.index].putInt("time_ups", 0);
			singleCardHandler.setDash(dash.index, dash.dash);
		}
		else if (o instanceof TimeUpPacket) {
		    TimeUpPacket tu = (TimeUpPacket) o;
		    if (!gameStarted || gameOver) return;
		    if(isInvalidSeat(tu.index)) return; 
		    // Time-ups count only for the seat the turn timer is running for.
		    if(!turnTimer.isActiveFor(tu.index)) return;
		    Player pl = seats[tu.index];
		    pl.putInt("time_ups", pl.getIntOrZero("time_ups") + 1);
		    resetTurnTimer(tu.index);
		    // player_inactive fires on the third consecutive time-up, the fifth on ranked tables,
		    // and again on each one after that until the seat acts.
		    int timeupsLimit = ruleset.isRanked() ? 5 : 3;
		    if(seats[tu.index].getIntOrZero("time_ups") >= timeupsLimit) {
		    	eventBuilder.put("index", tu.index);
				beginEvent("player_inactive");
		    }
		}
		else if (o instanceof MemePacket) {
			MemePacket gb = (MemePacket) o;
			int id = getSeat(gb.target).getInfo().getId();
			eventBuilder.put("id", id);
			eventBuilder.put("index", gb.target);
			eventBuilder.put("meme", gb.meme);
			// beginEvent returns the data listeners received, so a listener can set blocked to
			// stop the broadcast.
			if(beginEvent("meme").getBoolean("blocked", false)){
				return;
			}
			eventBroadcaster.broadcast(o);
			eventBroadcaster.broadcastToBindings(o);
		}
		else if (o instanceof MoviePacket) {
			MoviePacket gb = (MoviePacket) o;
			int id = getSeat(gb.target).getInfo().getId();
			eventBuilder.put("id", id);
			eventBuilder.put("index", gb.target);
			eventBuilder.put("movie", gb.movie);
			if(beginEvent("movie").getBoolean("blocked", false)){
				return;
			}
			eventBroadcaster.broadcast(o);
			eventBroadcaster.broadcastToBindings(o);
		}
		else if (o instanceof TauntPacket) {
		    TauntPacket gb = (TauntPacket) o;
		    // On public online tables that are not custom, taunt 0 is dropped.
		    if (ruleset.isOnline() && !ruleset.isPrivate() && !ruleset.isCustom() && gb.taunt == 0) return;
			int id = getSeat(gb.source).getInfo().getId();
			eventBuilder.put("id", id);
			eventBuilder.put("index", gb.source);
			eventBuilder.put("target", gb.target);
			eventBuilder.put("taunt", gb.taunt);
			if(beginEvent("taunt").getBoolean("blocked", false)){
				return;
			}
			eventBroadcaster.broadcast(o);
			eventBroadcaster.broadcastToBindings(o);
			tauntHandler.reactToBid(gb.taunt, gb.source, seats[gb.target]);
		}
		else if (o instanceof ChatPacket) {
			handleChat((ChatPacket) o);
		}
		else if (o instanceof KickRequestPacket) {
			KickRequestPacket kr = (KickRequestPacket) o;
			handleKickRequest(kr.index, kr.userId);
		}
		else if (o instanceof VoteRequestPacket) {
			VoteRequestPacket vr = (VoteRequestPacket) o;
			// Only request type 1 starts a vote.
			if(vr.type == 1)
				startVote(vr.index);
		}
		else if (o instanceof VotePacket) {
			if(voting == null) return;
			VotePacket vp = (VotePacket) o;
			voting.submitVote(vp.index, vp.vote);
		}
	}

	@Override
	public void update() {
		// A finished vote is cleared before ticking, so a new one can begin during this update.
		if(voting != null && voting.isFinished()) {
			voting = null;
		}
		
		if(voting != null) {
			voting.tick();
		}
		
		checkTimeouts();
	    
        broadcastSpectatorCount();
		drainQueue(inbox);
		drainQueue(outbox);
	}
	
	/**
	 * Moves to a new deal without ending the game; reset raises the multiplier instead of undoing
	 * this round's raise.
	 */
	public void endRound(boolean reset) {
		advanceRound(reset, false);
	}

	/**
	 * With reset, the multiplier rises, and shouldBalance also stores and broadcasts a
	 * skipped-round result. Without reset, a raise made for this round is undone.
	 */
	public void advanceRound(boolean reset, boolean shouldBalance) {
		if (reset) {
			multiplier = nextRoundMultiplier(multiplier);
			if (shouldBalance) {
				RoundResolver.RoundResult unfinished = scorer.createSkippedRound(seats, roundCounter.getRemaining());
				scorePackets.add(unfinished);
				eventBroadcaster.broadcast(unfinished.toPacket());
				eventBroadcaster.broadcastToBindings(unfinished.toPacket());
			}
		}
		else {
			if (multiplierRaised && multiplier >= 2) {
				multiplier = previousRoundMultiplier(multiplier);
			}
		}
		startNextRound();
	}

	/**
	 * Ends the game when the SlotQueue is empty; otherwise advances it and deals.
	 */
	protected void finishOrNextRound() {
		if (roundCounter.isEmpty()) {
			gameOver = true;
			gameOverTime = TimeUtils.millis();

			if (voting != null) {
				voting.cancel();
			}
  
			// The final result is computed and applied before listeners hear before_game_over.
			RoundResolver.GameResult finalResult = scorer.createGameResult(seats, scorePackets);
			scorer.applyGameResult(finalResult, seats, scorePackets, ruleset, null);
			eventBuilder.put("result", finalResult);
			beginEvent("before_game_over");

			for (int i = 0; i < 4; i++) {
				PlayerInfo info = seats[i].getInfo();
				// A seat without info gets a booster of 1 and no double rewards.
				float coinMultiplier = info != null ? info.getBoosterMultiplier() : 1f;
				boolean doubleCoins = info != null && HistoryUtils.hasDoubleRewards(info.getPrivileges());
				boolean doublePoints = ruleset.isOnline() && info != null && HistoryUtils.hasDoubleRewards(info.getPrivileges());
				float scoreMultiplier = coinMultiplier * 1f;

				eventBroadcaster.sendTo(i, finalResult.rewardPacket(i, doubleCoins, doublePoints, scoreMultiplier));
				// Stats packets go only to offline or private tables.
				if (!ruleset.isOnline() || ruleset.isPrivate()) {
					eventBroadcaster.sendTo(i, finalResult.statsPacket(i));
				}
			}

			eventBroadcaster.broadcastToBindings(finalResult.summaryPacket());
			// beginEvent cleared the builder, so the result is put again for game_over.
			eventBuilder.put("result", finalResult);
			beginEvent("game_over");

			// offerRematch applies its own checks for online, private and ranked tables.
			offerRematch();
		}
		else {
			roundCounter.advance();
			startNextRound();
		}
	}

	/**
	 * Puts bots in every seat not held by an active human, waiting seats included, then starts the
	 * game; does nothing once started.
	 */
	public void fillWithBots(){

		if (gameStarted) return;
		
		for (int i = 0; i < 4; i++) {
			if(seats[i].getStatus() != 1)
				addBot(i);
		}
		
		startGame();
	}
	
	public EventBroadcaster getEventBroadcaster(){
		return eventBroadcaster;
	}

	/**
	 * Listeners get a copy of the collected fields and the builder is cleared, so fields put
	 * before a call belong to that event only.
	 */
	public EventData beginEvent(String name) {
		EventData event = new EventData(eventBuilder);
		eventBuilder.reset();
		Log2.info("%s event [%s] %s", "GameRoom", name, event.toString());
        eventWatcher.fire(name, event);
		return event;
	}

	/**
	 * A null listener is ignored.
	 */
	public void logEvent(String event, EventListener listener) {
		if (listener == null) return;
		eventWatcher.addListener(event, listener);
	}
	
	/**
	 * The lead card is always playable, and so is any card of the trick's suit; any other card is
	 * allowed only when the hand holds no card of that suit.
	 */
	public boolean isCardPlayable(Card card, int index) {
		if (tableSlots.isEmpty()) return true;
		
		if (card.getSuit() == trumpSuit) return true;
		
		Deck hand = seats[index].getHand();
		for (Card c : hand.getCards()) {
			if (c.getSuit() == trumpSuit) {
				return false;
			}
		}
		
		return true;
	}
	
	public int countSeatsWithStatus(int status) {
		int count = 0;
		for (Player seat : seats) {
			if (seat.getStatus() == status)
				count++;
		}
		return count;
	}
	
	public boolean isGameStarted() {
		return gameStarted;
	}
	
	/**
	 * Valid seats are 0 to 3.
	 */
	public boolean isInvalidSeat(int index) {
		return index < 0 || index > 3;
	}
	
	/**
	 * kickSeat ignores non-human seats.
	 */
	public void kickSeatAt(int index){
		Player p = getSeat(index);
		if(p != null)
			kickSeat(p);
	}
	
	/**
	 * Puts a player in a seat and brings them up to date; it throws code 6 after game over, code 4
	 * when the player is already active in another seat online, and code 3 when the seat is taken
	 * or held for someone else.
	 */
	public void seatPlayer(int seatIndex, Connection2 connection, PlayerInfo playerInfo) 
	        throws InvalidPlayerJoinException {
	    
		if (isGameOver()) {
			throw new InvalidPlayerJoinException(6);
		}
		
		Player seat = seats[seatIndex];
		
		// Online public tables treat the same player rejoining their own active seat as a
		// reconnect, and a LocalConnection still held by that seat is disconnected.
		boolean isRematch = (ruleset.isOnline() && !ruleset.isPrivate()) && seat.getStatus() == 1 && 
	            seat.getInfo().getId() == playerInfo.getId();
		
		if(isRematch) {
			Connection2 old = seat.getConnection();
			if(old instanceof LocalConnection) {
				((LocalConnection)old).disconnect();
			}
		}
		
	    if (!isRematch && ruleset.isOnline() && isPlayerSeated(playerInfo.getId())) {
	        throw new InvalidPlayerJoinException(4);
	    }
	    
	    if (!isRematch && ruleset.isOnline() && seat.getStatus() == 1) {
	        throw new InvalidPlayerJoinException(3);
	    }
	    
	    if (ruleset.isOnline() && seat.isWaiting() && seat.getInfo().getId() != playerInfo.getId()) {
	        throw new InvalidPlayerJoinException(3);
	    }
	    
	    seat.setInfo(playerInfo);
	    seat.setConnection(connection);
	    seat.setStatus(1);
	    seat.putInt("time_ups", 0);
	    
	    // The seat map is updated here only mid-game; before that, startGame builds it.
	    if (gameStarted) {
	        seatByPlayerId.put(playerInfo.getId(), seatIndex);
	    }
	    
	    if (ruleset.isRanked()) {
	        seat.putInt("rank_player_id", playerInfo.getId());
	        seat.putInt("rank_player_rank", playerInfo.getRank());
	        seat.putString("rank_player_name", playerInfo.getName());
	    }
	    
	    PlayerInformationPacket[] playerList = new PlayerInformationPacket[seats.length];
	    for (int i = 0; i < seats.length; i++) {
	        playerList[i] = new PlayerInformationPacket(i, seats[i]);
	    }
	    // The joiner gets the whole table, then the wait timer of each waiting seat, 30 seconds if
	    // none is stored.
	    eventBroadcaster.sendTo(seatIndex, new TableConfigurationPacket(seatIndex, playerList));
	    
	    for (Player seat1 : seats) {
	        if (seat1.isWaiting()) {
	            eventBroadcaster.sendTo(seatIndex, 
	                new SeatTimerPacket(seat1.getIndex(), seat1.getInt("wait_time", 30)));
	        }
	    }
	    
	    PlayerInformationPacket packet = new PlayerInformationPacket(seatIndex, seat);
	    eventBroadcaster.broadcastExcept(seatIndex, packet);
	    eventBroadcaster.broadcastToBindings(packet);
	    
	    // Mid-game joiners get a snapshot, and their turn timer restarts if it is already their
	    // move.
	    if (gameStarted) {
	        GameSnapshotPacket snapshot = buildSnapshot(seatIndex, playerInfo.getId());
	        eventBroadcaster.sendTo(seatIndex, snapshot);
	        
	        int currentTurn = roundStarted ? turnIndex : handler.getTurnSeat();
	        if (currentTurn == seatIndex) {
	            startTurnTimer(seatIndex);
	        }
	    } else {
	        // The fourth active human starts the game; with fewer, a bot-offer vote may open.
	        if (countSeatsWithStatus(1) == 4) {
	            startGame();
	        }
	        else if (shouldOfferBot()){
	        	voting = new BotOfferVote(this);
	        }
	    }
	    
	    int nSpectators = spectators.size;
	    if (nSpectators > 0) {
	    	eventBroadcaster.sendTo(seatIndex, new SpectatorsCountPacket(nSpectators));
	    }
	    
	    if (playerInfo.isChatBlocked()) {
	    	eventBroadcaster.sendTo(seatIndex, new ChatBlockPacket(playerInfo.getChatBlock()));
	    }
	    
	    if (ruleset.isRanked() && !gameStarted) {
	    	eventBroadcaster.sendTo(seatIndex, new GameStartTimePacket(gameStartTime));
	    }
	    
	    // A running vote is told a seat has joined.
	    if(voting != null) {
	        voting.onSeatJoined(seatIndex);
	    }
	    
		eventBuilder.putInt("id", playerInfo.getId());
		eventBuilder.putInt("index", seatIndex);
		beginEvent("player_join");
	}

	/**
	 * Starts the turn timer for the seat with the current turn time and fires player_turn with the
	 * seat and duration.
	 */
	public void startTurnTimer(int index) {
		int duration = getTurnTime();
		turnTimer.start(index, duration);
		
		eventBuilder.put("index", index);
		eventBuilder.putInt("time", duration);
		beginEvent("player_turn");
	}
}
