/*
 * Drives a four-seat card table view. buildScreen creates the table's actors and popup layers
 * once, and handleBack then turns each incoming server packet into changes on the session state
 * and on those actors. Most game packets become runnables on the session's ProcessQueue, so deals,
 * tricks, calls and results play out one after another with their delays. Chat, taunts, seat
 * timers and vote messages act at once. The session fires a named event with shared parameters for
 * most steps, and a listener registered in buildScreen closes the call popup on "dash" and
 * "new_round". A snapshot packet rebuilds a game in progress by feeding its parts back through
 * handleBack and flushing the queue.
 */
package game.table;

import app.banner.BannerView;
import app.cards.ActionPanel;
import app.cards.CardDeckView;
import app.cards.HandCardsView;
import app.cards.PowerCard;
import app.cards.PowerCardBoard;
import app.cards.RoundCounter;
import app.chat.ChatMessage;
import app.chat.ChatPanelView;
import core.AppContext;
import app.dash.DashPanelView;
import app.dialog.Closable;
import app.dialog.PopupLayer;
import app.display.SafeArea;
import app.game.CardUtil;
import app.game.ui.CallScreen;
import app.game.ui.ConfirmDialog;
import app.game.hud.TrickScoreBadge;
import game.ui.LeaveConfirmDialog;
import game.ui.SettingsToggle;
import app.game2.GameScreen;
import app.gameresult.GameResultScreen;
import app.gameresult.GameRewardResultScreen;
import log.Log2;
import app.media.Movies;
import app.notice.Notification;
import app.notice.NotificationLayer;
import app.dialog.Backdrop;
import app.overlay.Overlay;
import app.overlay.StartCountdown;
import app.play.ProcessQueue;
import app.practice.PracticeBanner;
import app.schedule.ScheduleView;
import app.screen.UiScreen;
import seats.Seats;
import app.settings.AppSettings;
import app.sidepanel.SidePanelView;
import app.startup.StartupCheck;
import app.storage.DefaultDataStore;
import app.surface.TableSurface;
import app.ui.chart.ChartDialog;
import app.vote.VotePanelView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.lordalor.packet.CallPacket;
import com.melbeno.lordalor.packet.CallPointerPacket;
import com.melbeno.lordalor.packet.CallRequestPacket;
import com.melbeno.lordalor.packet.CardPacket;
import com.melbeno.lordalor.packet.ChatBlockPacket;
import com.melbeno.lordalor.packet.ChatPacket;
import com.melbeno.lordalor.packet.ChatSpectatorDisablePacket;
import com.melbeno.lordalor.packet.DashPacket;
import com.melbeno.lordalor.packet.DashRequestPacket;
import com.melbeno.lordalor.packet.GameResultPacket;
import com.melbeno.lordalor.packet.GameRewardResultPacket;
import com.melbeno.lordalor.packet.GameSnapshotPacket;
import com.melbeno.lordalor.packet.GameStartTimePacket;
import com.melbeno.lordalor.packet.HandCardsPacket;
import com.melbeno.lordalor.packet.MemePacket;
import com.melbeno.lordalor.packet.MoviePacket;
import com.melbeno.lordalor.packet.NewRoundPacket;
import com.melbeno.lordalor.packet.PlayerInformationPacket;
import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;
import com.melbeno.lordalor.packet.SeatTimerPacket;
import com.melbeno.lordalor.packet.SpectatorsCountPacket;
import com.melbeno.lordalor.packet.SuitNotificationPacket;
import com.melbeno.lordalor.packet.TableConfigurationPacket;
import com.melbeno.lordalor.packet.TauntPacket;
import com.melbeno.lordalor.packet.TrickPacket;
import com.melbeno.lordalor.packet.VoteSnapshotPacket;
import com.melbeno.lordalor.packet.VoteTerminationPacket;
import events.EventData;
import events.EventListener;
import estimation.app.EstimationGame;
import game.session.GameSession;
import seat.SeatRow;

public class TableScreen extends GameScreen {

	/**
	 * Created only for seated players, so it stays null while spectating; the card handler touches
	 * it only on the viewer's own non-spectator path.
	 */
	private HandCardsView handView;
	/**
	 * The board that trick cards are dealt onto and collected from; its deal listener is set in
	 * buildScreen.
	 */
	private PowerCardBoard trickArea;
	private SeatRow seats;
	private SettingsToggle statusBar;
	private TrickScoreBadge suitIndicator;
	private ScheduleView scoreBoard;
	/**
	 * Null in practice games, and for seated players whose table options have chat disabled; every
	 * chat handler returns early when it is null.
	 */
	private ChatPanelView chatPanel;
	private ActionPanel powerPlayPanel;
	/**
	 * Built only for seated players outside practice games, so callers null-check it.
	 */
	private VotePanelView votePanel;
	/**
	 * The banner and side panel are built only for seated games that are not practice, tournament
	 * or private-room games; hideOverlays dismisses them and sets both back to null.
	 */
	private BannerView bottomBanner;
	private SidePanelView sidePanel;
	/**
	 * The score chart and the round counter exist only when spectating, so both are null-checked
	 * before use.
	 */
	private ChartDialog tableScoreboard;
	private RoundCounter roundCounter;
	private DashPanelView dashPanel;
	
	/**
	 * The same session object that is handed to the superclass; it holds turn, trick and player
	 * state and fires the named events.
	 */
	private final GameSession gameState;

	public TableScreen(AppContext app, GameSession state) {
		super(app, state);
		gameState = state;
		// Starts with seat 0 as the camera seat; a TableConfigurationPacket later sets the real
		// one, and every Seats.toViewIndex mapping depends on it.
		Seats.setCameraIndex(0);
	}

	/**
	 * Dismisses the side panel and bottom banner, passing s on to dismiss, then drops both
	 * references so a second call has nothing left to dismiss.
	 */
	private void hideOverlays(boolean s) {
		if (sidePanel != null) {
			sidePanel.dismiss(s);
			sidePanel = null;
		}
		if (bottomBanner != null) {
			bottomBanner.dismiss(s);
			bottomBanner = null;
		}
	}


	@Override
	public PowerCardBoard getAssetManager() {
		// Under this overridden name the screen hands out its trick board.
		return trickArea;
	}

	/**
	 * Dispatches one packet by its type. It returns true when the packet was taken in, which
	 * includes muted taunts and chat dropped for a missing panel or a blocked sender. It returns
	 * false for unknown types and for packets this viewer must ignore: hand cards and call
	 * requests while spectating, and a start time once the game has begun. The flag s goes into
	 * trick-card handling and into nested calls; snapshot replay forces true for hand, properties
	 * and call packets.
	 */
	@Override
	public boolean handleBack(Object message, boolean s) {
		ProcessQueue queue = gameState.getQueue();
		if (message instanceof CardPacket) {
			CardPacket p = (CardPacket) message;
			// The task is queued without a duration; the runnable sets one once it knows how long
			// the card animations take, so the following task waits for them.
			ProcessQueue.Task o = new ProcessQueue.Task();
			o.setAction(new Runnable() {
				@Override
				public void run() {
					if (!gameState.handleTrickCard(p.card, p.index, s)) {
						return;
					}
					dashPanel.fadeOut();
					DefaultDataStore params = gameState.getEventParams();
					params.putInt("index", p.index);
					params.putInt("card", p.card);
					// The "card" event fires before any animation starts, with index and card in
					// the shared params.
					gameState.fireEvent("card");
					// The fourth card on the table closes the trick, so no next seat gets
					// highlighted.
					boolean finalTrick = gameState.getCardsPlayed() >= 4;
					// A power card from another seat, or one seen by a spectator, takes 0.85 +
					// 0.75 = 1.6, while a plain card takes 0.15. The second part adds 0.5 for the
					// closing card, 0.25 when the next seat is not the camera or the viewer
					// spectates, and 0.15 otherwise. So a plain card before another seat's turn
					// gives 0.15 + 0.25 = 0.4, and a closing power card from another seat gives
					// 1.6 + 0.5 = 2.1.
					float trickDelay = p.power ? 0.85f + ((Seats.isCamera(p.index) && !gameState.isSpectating()) ? 0 : 0.75f) : 0.15f;
					float trickDelay2 = finalTrick ? 0.5f : ((gameState.nextSeat(p.index) != Seats.getCameraIndex() || gameState.isSpectating()) ? 0.25f : 0.15f);
					trickDelay += trickDelay2;
					o.setDuration(trickDelay);
					int seat = Seats.toViewIndex(p.index);
					// For the viewer's own card the board picks the start x from a null position
					// and the hand animates the card out from that point; other seats' cards fly
					// from the seat's screen position.
					if (Seats.isCamera(p.index) && !gameState.isSpectating()) {
						gameState.setCardPlayed(true);
						float startX = trickArea.dealCard(p.card, seat, null, p.power);
						handView.playCard(p.card, startX, p.power);
					}
					else {
						Vector2 startPos = seats.getSeatPosition(seat);
						trickArea.dealCard(p.card, seat, startPos, p.power);
						if (p.power) {
							seats.playPowerEffect(seat);
						}
					}
					if (!finalTrick) {
						seats.highlight(Seats.toViewIndex(gameState.nextSeat(p.index)));
					}
					// Plain cards play a slide sound whose file name ends with
					// nextRandomBackground(); power cards play no sound here.
					if (!p.power) {
						soundState.play("audio/game/cards/slide-" + nextRandomBackground());
					}
				}
			});
			queue.add(o);
		}
		else if (message instanceof TrickPacket) {
			final TrickPacket tp = (TrickPacket) message;
			// Collection is scheduled on the queue with 0.25. The seat at trickIndex gets the
			// trick, and its badge shows its tricks won against tricks called.
			queue.schedule(new Runnable() {
				@Override
				public void run() {
					DefaultDataStore params = gameState.getEventParams();
					params.putInt("index", tp.trickIndex);
					params.putInt("total", tp.totalTricks);
					// The board's cards are put into the event before collectTrick runs.
					params.putObject("cards", trickArea.getCards());
					gameState.fireEvent("trick");
					int leadingCard = gameState.getPlayer(tp.trickIndex).state.tricks;
					int leadingPower = gameState.getPlayer(tp.trickIndex).state.tricksCalled;
					int seat = Seats.toViewIndex(tp.trickIndex);
					seats.getSeat(seat).getBadge().setTricks(leadingCard, leadingPower);
					// The viewer's own tricks go to a null end position, while other seats' tricks
					// slide to their seat.
					if (Seats.isCamera(tp.trickIndex) && !gameState.isSpectating()) {
						trickArea.collectTrick(null);
					} else {
						Vector2 endPos = seats.getSeatPosition(seat);
						trickArea.collectTrick(endPos);
					}
					if (roundCounter != null) {
						roundCounter.advanceTo(gameState.getTricksPlayed());
					}
					// After the round's last trick a seated player sees no highlight; otherwise,
					// and always for spectators, the seat that took the trick is highlighted.
					if (!gameState.hasNextTrick() && !gameState.isSpectating()) {
						seats.highlightAll(false);
					} else {
						seats.highlight(seat);
					}
				}
			}, 0.25f);
		}
		else if (message instanceof TableConfigurationPacket) {
			TableConfigurationPacket p = (TableConfigurationPacket) message;
			// The camera index has to be set before the player packets are replayed, because their
			// seat mapping goes through it.
			Seats.setCameraIndex(p.cameraIndex);
			for (PlayerInformationPacket packet : p.players) {
				handleBack(packet, s);
			}
			if (gameState.shouldShowSidePanel()) {
				sidePanel.show();
			}
			if (gameState.shouldShowBanner()) {
				bottomBanner.show();
			}
		}
		else if (message instanceof PlayerInformationPacket) {
			PlayerInformationPacket p = (PlayerInformationPacket) message;
			// The session takes the player's data first, so the player object put into the event
			// is already up to date.
			gameState.applyPlayerInfo(p);
			DefaultDataStore params = gameState.getEventParams();
			params.putObject("packet", p);
			params.putObject("index", p.index);
			params.putObject("player", gameState.getPlayer(p.index));
			gameState.fireEvent("player_information");
		}
		else if (message instanceof SeatTimerPacket) {
			SeatTimerPacket p = (SeatTimerPacket) message;
			// Seat timers start at once instead of through the queue.
			seats.getSeat(Seats.toViewIndex(p.index)).startTimer(p.time);
		}
		else if (message instanceof NewRoundPacket) {
			queue.post(new Runnable() {
				@Override
				public void run() {
					NewRoundPacket p = (NewRoundPacket) message;
					// Wipes the previous round's board, panels, highlights and badges, then gives
					// each seat its avoid value from p.avoid, which is indexed by server seat 0 to
					// 3 and mapped to view seats.
					hideOverlays(true);
					trickArea.clear();
					powerPlayPanel.reset();
					suitIndicator.reset();
					seats.highlightAll(false);
					dashPanel.hide();
					for (int i = 0; i < 4; i++) {
						seats.getSeat(Seats.toViewIndex(i)).getBadge().reset();
						seats.getSeat(Seats.toViewIndex(i)).getBadge().setAvoid(p.avoid[i]);
					}
					if (roundCounter != null) {
						roundCounter.show();
						roundCounter.reset();
					}
					// Only the packet is put into the params before "new_round" fires.
					gameState.getEventParams().putObject("packet", message);
					gameState.fireEvent("new_round");
				}
			});
		}
		else if (message instanceof HandCardsPacket) {
			if (gameState.isSpectating()) {
				return false;
			}
			final int[] cards = ((HandCardsPacket)message).cards;
			// The delay grows with hand size: 13 cards give 0.1 + 13 × 0.045 = 0.685.
			float duration = 0.1f + (cards.length * 0.045f);
			queue.schedule(new Runnable() {
				@Override
				public void run() {
					// The session stores the playable cards before the hand view is filled with
					// them.
					gameState.setPlayableCards(cards);
					handView.setCards(cards);
					soundState.play("audio/game/cards/shuffle");
				}
			}, duration);
		}
		else if (message instanceof DashRequestPacket) {
			queue.post(new Runnable() {
				@Override
				public void run() {
					gameState.fireEvent("dash_request");
					// topHud.open closes other popups and hides the dash panel first; call mode
					// with every seat highlighted marks the table as waiting on the dash choice.
					topHud.open(new ConfirmDialog(gameState));
					seats.setCallMode(true);
					seats.highlightAll(true);
				}
			});
		}
		else if (message instanceof DashPacket) {
			final DashPacket p = (DashPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					DefaultDataStore params = gameState.getEventParams();
					params.putInt("index", p.index);
					params.putBoolean("dash", p.dash);
					// The "dash" event fires first, so the popup listener closes the viewer's
					// popup before the dash panel is shown for the viewer's own index.
					gameState.fireEvent("dash");
					if (p.index == gameState.getMyIndex()) {
						dashPanel.show();
					}
					int seat = Seats.toViewIndex(p.index);
					seats.getSeat(seat).getBadge().setDash(p.dash);
					seats.setHighlighted(seat, false);
				}
			});
		}
		else if (message instanceof CallRequestPacket) {
			if (gameState.isSpectating()) {
				return false;
			}
			final CallRequestPacket p = (CallRequestPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					gameState.fireEvent("call_request");
					// Options are set after open, once the popup's actor listeners are attached;
					// the viewer's own seat is highlighted as the one calling.
					CallScreen callPopup = new CallScreen();
					topHud.open(callPopup);
					callPopup.setOptions(p.valid, p.canPass, p.compulsoryColor, p.specialNumber,
						p.withCall);
					seats.setCallMode(true);
					seats.highlight(Seats.toViewIndex(gameState.getMyIndex()));
				}
			});
		}
		else if (message instanceof CallPointerPacket) {
			// After 0.7 on the queue, any popup is closed, the dash panel is shown and the seat
			// now calling is highlighted.
			queue.schedule(new Runnable() {
				@Override
				public void run() {
					topHud.closeAll(true);
					dashPanel.show();
					seats.setCallMode(true);
					seats.highlight(Seats.toViewIndex(((CallPointerPacket)message).index));
				}
			}, 0.7f);
		}
		else if (message instanceof CallPacket) {
			final CallPacket p = (CallPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					// Calls the session no longer accepts are dropped without an event or badge
					// change.
					if (!gameState.acceptsCalls()) {
						return;
					}
					DefaultDataStore params = gameState.getEventParams();
					params.putInt("index", p.index);
					params.putInt("call", p.call);
					gameState.fireEvent("call");
					int seat = Seats.toViewIndex(p.index);
					// A call of 0 or more is one card value that CardUtil splits into rank and
					// suit, and a negative call marks a pass.
					if (p.call >= 0) {
						seats.getSeat(seat).getBadge().setCall(CardUtil.rankOf(p.call), CardUtil.suitOf(p.call));
					} else {
						seats.getSeat(seat).getBadge().setPassed();
					}
					seats.highlightAll(false);
				}
			});
		}
		else if (message instanceof RoundPropertiesPacket) {
			final RoundPropertiesPacket p = (RoundPropertiesPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					// The session applies the properties and returns the hand count shown beside
					// the call color. Call mode ends, and each badge takes its score from that
					// player's state.
					int totalHands = gameState.applyRoundProperties(p);
					dashPanel.hide();
					topHud.closeAll(true);
					seats.setCallMode(false);
					for (int i = 0; i < 4; i++) {
						seats.getSeat(Seats.toViewIndex(i)).getBadge().setScore(gameState.getPlayer(i).state);
					}
					suitIndicator.setRound(p.callColor, totalHands);
					seats.highlight(Seats.toViewIndex(gameState.getCurrentTurn()));
					gameState.getEventParams().putObject("packet", message);
					gameState.fireEvent("round_properties");
				}
			});
		}
		else if (message instanceof SuitNotificationPacket) {
			final SuitNotificationPacket p = (SuitNotificationPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					suitIndicator.setSuit(p.color);
				}
			});
		}
		else if (message instanceof RoundResultSuccessPacket) {
			final RoundResultSuccessPacket p = (RoundResultSuccessPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					gameState.getEventParams().putObject("packet", p);
					gameState.fireEvent("round_result_success");
					// The chart is updated only when the setting does not hide it, and it exists
					// only for spectators.
					if (!AppSettings.hideScoreChart && tableScoreboard != null) {
						tableScoreboard.setScores(gameState.getScores());
					}
				}
			});
		}
		else if (message instanceof RoundResultFailPacket) {
			final RoundResultFailPacket p = (RoundResultFailPacket) message;
			queue.post(new Runnable() {
				@Override
				public void run() {
					gameState.getEventParams().putObject("packet", p);
					gameState.fireEvent("round_result_fail");
				}
			});
		}
		else if (message instanceof GameRewardResultPacket) {
			queue.post(new Runnable() {
				@Override
				public void run() {
					// Ends the turn, clears highlights, disables the status toggle, closes lower
					// popups and folds menus through setPaused(false) before the reward screen
					// appears.
					gameState.endTurn();
					seats.highlightAll(false);
					statusBar.setEnabled(false);
					gameState.getEventParams().putObject("packet", message);
					gameState.fireEvent("game_reward_result");
					bottomHud.closeAll(true);
					setPaused(false);
					GameRewardResultScreen screen = new GameRewardResultScreen((GameRewardResultPacket)message);
					screen.layoutIn(TableScreen.this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
					// The result screen is added last, so an open chat window and the vote panel
					// are brought in front to stay usable over it.
					addActor(screen);
					if (chatPanel != null && chatPanel.isOpen()) {
						chatPanel.getWindow().toFront();
					}
					if (votePanel != null) {
						votePanel.toFront();
					}
					// With 0 coins no analytics event is logged, while 50 coins are logged as
					// value 50.0 of "coins".
					int reward = ((GameRewardResultPacket)message).coins;
					DefaultDataStore params = new DefaultDataStore();
					params.putDouble("value", reward);
					params.putString("virtual_currency_name", "coins");
					if (reward > 0) {
						((EstimationGame)provider).getAnalytics().logEvent("earn_virtual_currency", params);
					}
					gameState.fireEvent("game_over");
				}
			});
		}
		else if (message instanceof GameResultPacket) {
			queue.post(new Runnable() {
				@Override
				public void run() {
					// Marks the session over and hides the spectator-only chart and counter before
					// the result screen is added.
					gameState.gameOver = true;
					seats.highlightAll(false);
					bottomHud.closeAll(true);
					setPaused(false);
					if (tableScoreboard != null) {
						tableScoreboard.hide();
					}
					if (roundCounter != null) {
						roundCounter.hide();
					}
					GameResultScreen screen = new GameResultScreen((GameResultPacket)message);
					screen.layoutIn(TableScreen.this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
					addActor(screen);
					if (chatPanel != null && chatPanel.isOpen()) {
						chatPanel.getWindow().toFront();
					}
					gameState.fireEvent("game_over");
				}
			});
		}
		else if (message instanceof TauntPacket) {
			TauntPacket p = (TauntPacket) message;
			// Talsaren are muted by their sender, while memes and movies are muted by their target.
			// Muted ones are consumed without effect.
			if (gameState.isMuted(p.source)) {
				return true;
			}
			seats.getSeat(Seats.toViewIndex(p.source)).sendTaunt(p.taunt);
			seats.getSeat(Seats.toViewIndex(p.target)).receiveTaunt(p.taunt);
		}
		else if (message instanceof MemePacket) {
			MemePacket p = (MemePacket) message;
			if (gameState.isMuted(p.target)) {
				return true;
			}
			// Only meme 5 aimed at the viewer shakes the screen, for 4.5.
			if (p.target == gameState.getMyIndex() && p.meme == 5) {
				shaker.shake(4.5f);
			}
			seats.getSeat(Seats.toViewIndex(p.target)).showMeme(p.meme);
		}
		else if (message instanceof MoviePacket) {
			MoviePacket p = (MoviePacket) message;
			if (gameState.isMuted(p.target)) {
				return true;
			}
			if (p.target == gameState.getMyIndex()) {
				// A movie aimed at the viewer shakes the screen for that movie's own duration.
				shaker.shake(Movies.durationOf(p.movie));
			}
			seats.getSeat(Seats.toViewIndex(p.target)).playMovie(p.movie);
		}
		else if (message instanceof SpectatorsCountPacket) {
			// This packet counts as handled even when this mode has no chat panel.
			if (chatPanel == null) {
				return true;
			}
			chatPanel.setSpectatorCount(((SpectatorsCountPacket)message).count);
		}
		else if (message instanceof ChatBlockPacket) {
			if (chatPanel == null) {
				return true;
			}
			chatPanel.blockFor(((ChatBlockPacket)message).secondsLeft);
		}
		else if (message instanceof ChatSpectatorDisablePacket) {
			if (chatPanel == null) {
				return true;
			}
			chatPanel.setSpectatorMinLevel(((ChatSpectatorDisablePacket)message).minLevel);
		}
		else if (message instanceof ChatPacket) {
			// Any Throwable while building or adding the message is reported through Log2, and the
			// packet still counts as handled.
			try {
				if (chatPanel == null) {
					return true;
				}
				ChatPacket packet = (ChatPacket)message;
				// Messages whose id the session has blocked are dropped.
				if (gameState.isBlocked(packet.id)) {
					return true;
				}
				ChatMessage chat = new ChatMessage();
				chat.id = packet.id;
				chat.username = packet.username;
				chat.message = packet.message;
				chat.spectate = packet.spectate;
				chat.admin = packet.admin;
				chatPanel.addMessage(chat);
			}
			catch (Throwable e) {
				Log2.report(e);
			}
		}
		else if (message instanceof VoteSnapshotPacket) {
			if (votePanel != null) {
				votePanel.update((VoteSnapshotPacket)message);
			}
		}
		else if (message instanceof VoteTerminationPacket) {
			if (votePanel != null) {
				votePanel.end();
			}
		}
		else if (message instanceof GameStartTimePacket) {
			// The countdown is shown only before the game starts, and the actor is added before
			// layoutIn is called on it.
			if (gameState.hasStarted()) {
				return false;
			}
			StartCountdown showTime = new StartCountdown(((GameStartTimePacket)message).timestamp);
			addActor(showTime);
			showTime.layoutIn(this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		else if (message instanceof GameSnapshotPacket) {
			GameSnapshotPacket gs = (GameSnapshotPacket) message;
			// The replay runs with sound muted, and the earlier mute setting is restored at the
			// end.
			boolean mute = soundState.isMuted();
			soundState.setMuted(true);
			hideOverlays(false);
			statusBar.setEnabled(true);
			scoreBoard.getRoundInfo().setRoundNumber(gs.roundNumber);
			scoreBoard.getRoundInfo().setMultiplier(gs.multiplier);
			if (gs.handCards != null) {
				// The hand comes back through a built HandCardsPacket; for a spectator that call
				// returns false and changes nothing.
				handleBack(new HandCardsPacket(gs.handCards), true);
			}
			if (gs.scorePackets != null) {
				for (Object packet : gs.scorePackets) {
					handleBack(packet, s);
				}
			}
			// For a started round the properties are replayed and the board takes the table cards,
			// with the lead color from the first table card; otherwise the calls made so far are
			// replayed.
			if (gs.roundStarted) {
				handleBack(gs.properties, true);
				if (gs.tableCards != null) {
					gameState.firstMove = false;
					gameState.leadColor = CardUtil.getColor(gs.firstTableCard);
					trickArea.setCards(gs.tableCards);
					// Counts the non-negative table entries, so tableCards {12, -1, 30, -1} gives
					// cardsPlayed 2.
					gameState.cardsPlayed = 0;
					for (int i = 0; i < gs.tableCards.length; i++) {
						if (gs.tableCards[i] >= 0) { 
							gameState.cardsPlayed++;
						}
					}
				}
			} else {
				for (Object packet : gs.callPackets) {
					handleBack(packet, true);
				}
			}
			// roundPending is true while the round has not started, that is, while calling is
			// still open.
			gameState.roundPending = !gs.roundStarted;
			// Runs the tasks the replayed packets queued, so the rest of the snapshot is applied
			// on top of their results.
			queue.flush();
			gameState.roundPending = !gs.roundStarted;
			for (int i = 0; i < 4; i++) {
				seats.getSeat(Seats.toViewIndex(i)).getBadge().setAvoid(gs.avoid[i]);
			}
			if (gs.roundStarted) {
				// Trick counts are written straight into player state and then onto the badges;
				// the turn is started only when it is the viewer's.
				for (int i = 0; i < 4; i++) {
					gameState.getPlayer(i).state.tricks = gs.tricks[i];
					int leadingCard = gameState.getPlayer(i).state.tricks;
					int leadingPower = gameState.getPlayer(i).state.tricksCalled;
					seats.getSeat(Seats.toViewIndex(i)).getBadge().setTricks(leadingCard, leadingPower);
				}
				gameState.turnIndex = gs.turnIndex;
				if (gameState.isMyTurn()) {
					gameState.startTurn();
				} else {
					gameState.endTurn();
				}
				seats.highlight(Seats.toViewIndex(gameState.getCurrentTurn()));
			}
			if (roundCounter != null) {
				roundCounter.show();
				// Here the counter is set directly to the tricks played so far, while during play
				// it is advanced one trick at a time.
				roundCounter.setValue(gameState.getTricksPlayed());
			}
			if (gameState.hasScores() && tableScoreboard != null) {
				tableScoreboard.setScores(gameState.getScores());
			}
			// A negative roundColor leaves the suit indicator as it is.
			if (gs.roundColor >= 0) {
				suitIndicator.setSuit(gs.roundColor);
			}
			powerPlayPanel.setPowerPlayAvailable(gs.powerPlayAvailable);
			soundState.setMuted(mute);
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * Builds the table screen: surface, cards, seats, popup layers and panels.
	 */
	@Override
	protected void buildScreen() {
		// Stores the time of this build in the shared GameScreen.sequence.
		GameScreen.sequence = TimeUtils.millis();
		final TableSurface wait = new TableSurface(gameState.getTableSkin());
		wait.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(wait);
		// A left click (button 0) on the bare table surface calls setPaused(true), which folds
		// menus and closes the chat.
		wait.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getButton() == 0) {
					setPaused(true);
				}
			}
		});
		// Actors are drawn in the order they are added, so each later one sits above the earlier
		// ones, ending with the popup and notification layers.
		addActor(new Backdrop());
		addActor(suitIndicator = new TrickScoreBadge());
		// cards
		addActor(trickArea = new PowerCardBoard());
		// A card played with power lands in its slot from above, and the board flashes it and
		// pushes the other cards when it lands.
		trickArea.setDealListener(new PowerCardBoard.DealListener() {
			@Override
			public void onCardDealt(final int slot, PowerCard card, boolean fromHand, Vector2 position, float rotation) {
				// Timing: a hand card waits 0.2 hidden, then appears at 1.8× scale and shrinks
				// over 0.3, settling after 0.5. Another seat's card rises for 0.4, holds 0.3 and
				// drops 0.3, settling after 1.0.
				float scale = PowerCardBoard.cardScale;
				if (fromHand) {
					// The hand's card flies up first; this one (hidden till then) drops onto the slot as it leaves.
					card.setPosition(position.x, position.y, Align.center);
					card.setScale(scale * 1.8f);
					card.setRotation(0);
					card.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), Actions.parallel(
							Actions.scaleTo(scale, scale, 0.3f, Interpolation.pow3In), Actions.rotateTo(rotation, 0.3f))));
				} else {
					// Another seat's card rises from the seat to the board's middle, then drops onto its slot.
					card.addAction(Actions.sequence(Actions.parallel(
							Actions.moveToAligned(trickArea.getWidth() / 2, trickArea.getHeight() / 2, Align.center, 0.4f, Interpolation.pow2Out),
							Actions.scaleTo(scale * 1.6f, scale * 1.6f, 0.4f)), Actions.delay(0.3f), Actions.parallel(
							Actions.moveToAligned(position.x, position.y, Align.center, 0.3f, Interpolation.pow3In),
							Actions.scaleTo(scale, scale, 0.3f, Interpolation.pow3In), Actions.rotateTo(rotation, 0.3f))));
				}
				// Actions.after waits for the card's other actions to finish, so playCard(slot)
				// runs only after the card has landed.
				card.addAction(Actions.after(Actions.run(new Runnable() {
					@Override
					public void run() {
						trickArea.playCard(slot);
					}
				})));
			}
		});
		addActor(dashPanel = new DashPanelView());
		// Spectators get a disabled dash panel, no hand, and instead a score chart and round
		// counter.
		if (gameState.isSpectating()) {
			dashPanel.disable();
		}
	    if (!gameState.isSpectating()) {
			addActor(handView = new HandCardsView(gameState));
		}
		if (gameState.isSpectating()) {
			addActor(tableScoreboard = new ChartDialog(gameState.getScoreHistory()));
		}
		if (gameState.isSpectating()) {
			addActor(roundCounter = new RoundCounter());
		}
		addActor(new CardDeckView());
		// seats
		addActor(seats = new SeatRow());
		if (!gameState.isSpectating()) {
			addActor(new Overlay());
		}
		// call popup
		topHud = new PopupLayer(skin, uiScale, false) {
			@Override
			public void open(Closable dialog) {
				super.closeAll(true);
				attachActorListeners((Actor)dialog);
				super.open(dialog);
				dashPanel.hide();
			}
		};
		topHud.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// Spectators never see the call and dash popups.
		topHud.setVisible(!gameState.isSpectating());
		addActor(topHud);
		// close the call popup on a dash or a new round without an index or for the camera seat
		gameState.addListener("screen.callPopupLayer", new EventListener() {
			@Override
			public void onEvent(EventData data) {
				// Closes the popup when the event has no index or its index is the camera seat's.
				if (!data.has("index") || data.getInt("index") == Seats.getCameraIndex()) {
					topHud.closeAll(true);
				}
			}
		}, "dash", "new_round");
		// The status toggle's flag is true in practice games, when spectating, or when table chat
		// is enabled.
		final boolean volume = gameState.isPractice() || gameState.isSpectating() || gameState.getOptions().isChatEnabled();
		addActor(statusBar = new SettingsToggle(volume));
		if (!gameState.isPractice() && !gameState.isSpectating()) {
			addActor(votePanel = new VotePanelView());
		}
		// scoreboard
		addActor(scoreBoard = new ScheduleView());
		if (gameState.isPractice()) {
			addActor(new PracticeBanner());
		}
		// Chat is built for spectators and for chat-enabled tables, but never in practice games.
		if (!gameState.isPractice() && (gameState.isSpectating() || gameState.getOptions().isChatEnabled())) {
			addActor(chatPanel = new ChatPanelView());
		}
		// power panel
		addActor(powerPlayPanel = new ActionPanel(this, true));
		if (!gameState.isSpectating() && !gameState.isPractice() && !gameState.isTournament() && !gameState.isPrivateRoom()) {
			addActor(sidePanel = new SidePanelView());
			addActor(bottomBanner = new BannerView());
		}
		// Opening a dialog brings this layer to the front, and its layout is moved up by half the
		// top safe-area inset.
		bottomHud = new PopupLayer(skin, uiScale) {
			@Override
			public void open(Closable dialog) {
				super.open(dialog);
				toFront();
			}

			@Override
			public void layoutIn(UiScreen ls, int w, int h) {
				super.layoutIn(ls, w, h);
				moveBy(0, SafeArea.topInset(TableScreen.this.uiScale) / 2.0f);
			}
		};
		bottomHud.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(bottomHud);
		// Notifications are shown at half the UI scale, anchored at the top center, and the layer
		// is brought to the front on each one.
		levelView = new NotificationLayer(skin, uiScale / 2.0f, 0.75f) {
			@Override
			public void display(Notification ls, boolean immediate) {
				super.display(ls, immediate);
				toFront();
			}
		};
		levelView.setPosition(getWidth() / 2, getHeight(), Align.top);
		addActor(levelView);
		// Layout runs once, after every actor has been added.
		layoutScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		if (StartupCheck.isRequired()) {
			runStartupCheck();
		}
	}

	public void showDashPanel() {
		dashPanel.show();
	}

	@Override
	public SeatRow getLevelModel() {
		return seats;
	}

	@Override
	public GameSession getSession() {
		return gameState;
	}

	@Override
	protected void onBegin() {
		// The leave dialog is told whether the table charges an entry fee above zero.
		boolean more = gameState.getOptions().getEntryFee() > 0;
		addWidget(new LeaveConfirmDialog(450, "logo/caution", "leave-popup-text", gameState.getLeaveInfo(), more));
	}

	@Override
	public void onLevelStart() {
		// Closes the chat window when one exists and is open.
		if (chatPanel != null && chatPanel.isOpen()) {
			chatPanel.close(true);
		}
	}

	@Override
	protected void setPaused(boolean p) {
		statusBar.collapse(true);
		scoreBoard.collapse(true);
		seats.closeMenus();
		if (p) {
			onLevelStart();
		}
		if (votePanel != null) {
			votePanel.close(true);
		}
	}

	@Override
	public ChatPanelView getCamera() {
		return chatPanel;
	}

	@Override
	public ActionPanel getViewport() {
		return powerPlayPanel;
	}
}
