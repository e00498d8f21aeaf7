package audio;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;

import app.game2.GameScreen;
import app.music.MusicPlayer;
import app.play.ProcessQueue;
import common.RoomOptions;
import controller.ControllerBase;
import core.AppContext;
import estimation.app.EstimationGame;
import events.EventData;
import events.EventListener;
import game.BaseSlot;
import model.ModeInfo;
import settings.UiSettings;
import app.cards.CardStyles;
import scene.SceneContext;
import seats.Seats;

/**
 * The base of a game session: one four-seat game as this device takes part in it. It holds the
 * seats, the mode, the table screen, the action queue that the screen's animations run through,
 * and the session's events (new_round, card, trick, ...) that the screen and the session listen
 * to. Subclasses carry the packets: to a room in the same process (offline), over the LAN, or
 * from a replay.
 *
 * @param <T> the seat type
 */
public abstract class AudioManager<T extends BaseSlot> {

    protected final AppContext app;
    protected final AppContext context;
    protected final ModeInfo mode;
    protected final T[] seats;
    protected final String gameId;
    protected final String stream;
    /** Whether the room may seat bots in place of missing players. */
    protected final boolean aiAllowed;

    /** The table screen; set by the subclass when it shows the table. */
    protected GameScreen screen;
    /** True while a replay or snapshot is being played back: no timers, sounds or sends. */
    protected boolean replaying;
    /** Plays the only legal card at once. */
    protected boolean autoPlay;
    /** True while a game snapshot is being applied. */
    protected boolean snapshot;
    protected int adCount;
    protected float adTimer;
    protected final SceneContext audio;
    protected final ProcessQueue actionQueue = new ProcessQueue();
    protected final EventData eventData;
    protected final ControllerBase controller;

    private final ObjectMap<String, Array<EventListener>> listeners = new ObjectMap<>();
    private final ObjectMap<String, Array<Object[]>> owners = new ObjectMap<>();
    private final MusicPlayer musicPlayer;
    private boolean initialized;

    @SuppressWarnings("unchecked")
    public AudioManager(Class<T> type, AppContext context, ModeInfo mode, String gameId, String stream, boolean aiAllowed) {
        this.app = context;
        this.context = context;
        this.mode = mode;
        this.gameId = gameId;
        this.stream = stream;
        this.aiAllowed = aiAllowed;
        this.audio = context.getSceneContext();
        this.eventData = new EventData(this);
        this.musicPlayer = new MusicPlayer(audio);
        seats = (T[]) java.lang.reflect.Array.newInstance(type, 4);
        for (int i = 0; i < seats.length; i++) {
            seats[i] = createSeat(i);
        }
        controller = createController();
    }

    // ---- hooks ---------------------------------------------------------------------------------

    protected abstract T createSeat(int index);

    protected abstract ControllerBase createController();

    public abstract EstimationGame getGame();

    /** Hands a packet to the room (or the server). */
    public abstract void send(Object packet);

    /** Called every frame while the table is shown. */
    public abstract void update();

    public abstract int getMaxPlayers();

    /** Plays a card of the local hand: -1 illegal, 0 sent, 1 pending, 2 cleared, 3 locked. */
    public abstract int playCard(int card, boolean power);

    public abstract boolean isPlayableCard(int card);

    public abstract int clearPendingCard();

    public abstract int getPendingCard();

    public abstract boolean isCardPlayed();

    public abstract boolean isGameOver();

    public abstract boolean isGameActive();

    public abstract void sendChat(String message, boolean quick);

    public abstract void sendTaunt(int id, int seatA, int seatB);

    public abstract void sendMeme(int id, int seat);

    public abstract void sendMovie(int id, int seat);

    public abstract void sendReport(int seatIndex, boolean cheats, boolean leaves, boolean unfriendly);

    public abstract void sendKick(int seatIndex);

    /** True while the player's moves are not taken (e.g. between a trick and the next). */
    public abstract boolean isInputLocked();

    // ---- start and end -------------------------------------------------------------------------

    /** Marks the session ready: a table screen made before this resets to the home screen. */
    protected void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Shows a screen by its id (8: home) and ends the session. */
    public void showScreen(int id) {
        dispose();
        app.showScreen(id);
    }

    /**
     * Ends the session: stops the music and drops the listeners; the table screen is disposed
     * once the current frame is over (the call may come from inside its stage).
     */
    public void dispose() {
        musicPlayer.stop();
        listeners.clear();
        owners.clear();
        actionQueue.clear();
        final GameScreen shown = screen;
        screen = null;
        if (shown != null && com.badlogic.gdx.Gdx.app != null) {
            com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    shown.dispose();
                }
            });
        }
    }

    // ---- events --------------------------------------------------------------------------------

    /**
     * Adds a listener for the events named; the owner key lets a later call with the same owner
     * replace it (e.g. a screen built again).
     */
    public void listen(String owner, EventListener listener, String... events) {
        Array<Object[]> old = owners.remove(owner);
        if (old != null) {
            for (Object[] entry : old) {
                Array<EventListener> list = listeners.get((String) entry[0]);
                if (list != null) list.removeValue((EventListener) entry[1], true);
            }
        }
        Array<Object[]> added = new Array<>();
        for (String event : events) {
            Array<EventListener> list = listeners.get(event);
            if (list == null) listeners.put(event, list = new Array<>());
            list.add(listener);
            added.add(new Object[] {event, listener});
        }
        owners.put(owner, added);
    }

    public void addListener(String owner, EventListener listener, String... events) {
        listen(owner, listener, events);
    }

    /**
     * Tells the listeners of an event, with the values put into the event data since the last
     * event; the data is cleared afterwards.
     */
    public void fire(String event) {
        EventData data = new EventData(eventData);
        eventData.reset();
        Array<EventListener> list = listeners.get(event);
        if (list == null) return;
        for (EventListener listener : new Array<>(list)) {
            listener.onEvent(data);
        }
    }

    public void fireEvent(String event) {
        fire(event);
    }

    /** The values of the next event. */
    public EventData getEventParams() {
        return eventData;
    }

    public ProcessQueue getQueue() {
        return actionQueue;
    }

    // ---- seats ---------------------------------------------------------------------------------

    public T getSeat(int index) {
        return index >= 0 && index < seats.length ? seats[index] : null;
    }

    public T getSlot(int index) {
        return getSeat(index);
    }

    public T getPlayer(int index) {
        return getSeat(index);
    }

    public T[] getSeats() {
        return seats;
    }

    /** The seat this device plays. */
    public int getLocalIndex() {
        return Seats.getLocalIndex();
    }

    public int getSeatIndex() {
        return getLocalIndex();
    }

    public int getMyIndex() {
        return getLocalIndex();
    }

    public int getPlayerIndex() {
        return getLocalIndex();
    }

    // ---- what kind of game ---------------------------------------------------------------------

    public ModeInfo getMode() {
        return mode;
    }

    public ModeInfo getModeInfo() {
        return mode;
    }

    public AppContext getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public SceneContext getAudio() {
        return audio;
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    /** Moves for the local seat when its player does not. */
    public ControllerBase getController() {
        return controller;
    }

    public GameScreen getScreen() {
        return screen;
    }

    /** The table screen that shows this session (a screen tells its session when made). */
    public void setScreen(GameScreen screen) {
        this.screen = screen;
    }

    public boolean isOnline() {
        return mode.isOnline();
    }

    /** A game on this device only: the room runs here and nobody else can join. */
    public boolean isLocalGame() {
        return !isOnline();
    }

    public boolean isOffline() {
        return isLocalGame();
    }

    /** True when this device runs the room. */
    public boolean isHost() {
        return !isOnline();
    }

    /** True when the game is over (a game session also counts a round between its tricks). */
    public boolean isFinished() {
        return isGameOver();
    }

    public boolean isReplay() {
        return replaying;
    }

    /** True while the session replays a snapshot or still has queued work to play out. */
    public boolean isBusy() {
        return replaying || (actionQueue != null && !actionQueue.isEmpty());
    }

    /** True on a screen with a top cut-out (a notch): the table's panels leave room for it. */
    public boolean isCompactLayout() {
        return com.badlogic.gdx.Gdx.graphics != null && com.badlogic.gdx.Gdx.graphics.getSafeInsetTop() > 0;
    }

    public boolean isSpectating() {
        return false;
    }

    public boolean isSpectator() {
        return isSpectating();
    }

    /** A seat may be reported only in an online game, by a player, about another human seat. */
    public boolean canReport(int seatIndex) {
        BaseSlot seat = getSeat(seatIndex);
        return isOnline() && !isSpectating() && seat != null && seatIndex != getLocalIndex()
                && seat.getStatus() == BaseSlot.HUMAN;
    }

    /** A seat may be kicked by a player of a game that others can join, but not the own seat. */
    public boolean canKick(int seatIndex) {
        return !isLocalGame() && !isSpectating() && seatIndex != getLocalIndex();
    }

    // ---- the table ------------------------------------------------------------------------------

    private final RoomOptions options = new RoomOptions();
    private final IntSet blockedUsers = new IntSet();
    private boolean practice, tournament;

    /** The table's options (chat, entry fee). */
    public RoomOptions getOptions() {
        return options;
    }

    public RoomOptions getSettings() {
        return options;
    }

    /** A practice game (the tutorial's table). */
    public boolean isPractice() {
        return practice;
    }

    public void setPractice(boolean practice) {
        this.practice = practice;
    }

    /** A game of a championship. */
    public boolean isTournament() {
        return tournament;
    }

    public void setTournament(boolean tournament) {
        this.tournament = tournament;
    }

    public boolean isPrivateRoom() {
        return mode.isPrivate();
    }

    /** Whether leaving costs the player something (an online game they play in). */
    public boolean getLeaveInfo() {
        return isOnline() && !isSpectating();
    }

    public boolean isExtended() {
        return getLeaveInfo();
    }

    /** True when the player of a seat is muted: their taunts, memes and movies are not shown. */
    public boolean isMuted(int seat) {
        BaseSlot slot = getSeat(seat);
        return slot != null && !slot.isEmpty() && slot.getPlayer().isMuted();
    }

    /** True when the user's chat messages are not shown. */
    public boolean isBlocked(int userId) {
        return blockedUsers.contains(userId);
    }

    public void setBlocked(int userId, boolean blocked) {
        if (blocked) blockedUsers.add(userId);
        else blockedUsers.remove(userId);
    }

    /** The design of the table's cloth: the table design in use (picked in the store). */
    public String getTableSkin() {
        return store.TableStyles.current();
    }

    public boolean shouldShowSidePanel() {
        return UiSettings.isPanelShown();
    }

    /** The banner under the table shows in games that others can join. */
    public boolean shouldShowBanner() {
        return !isLocalGame() && !isSpectating();
    }

    /** The other people seated at the table (not bots, not this device's seat). */
    public java.util.List<T> getPlayers() {
        java.util.List<T> players = new java.util.ArrayList<>();
        for (T seat : seats) {
            if (seat.getIndex() != getLocalIndex() && seat.getStatus() == BaseSlot.HUMAN) players.add(seat);
        }
        return players;
    }

    /** How many people are seated, this device's seat included. */
    public int getPlayerCount() {
        int count = 0;
        for (T seat : seats) {
            if (seat.getStatus() == BaseSlot.HUMAN || seat.getIndex() == getLocalIndex()) count++;
        }
        return count;
    }

    /** Whether a vote (restart, kick, rematch) is running. */
    public boolean isVoting() {
        return voting;
    }

    public void setVoting(boolean voting) {
        this.voting = voting;
    }

    private boolean voting;

    public void subscribe(String owner, EventListener listener, String... events) {
        listen(owner, listener, events);
    }

    /** A game with other people in it (not this device against bots). */
    public boolean isMultiplayer() {
        return !isLocalGame();
    }

    /** Whether the player of the seat drawn at a view slot is at the table (not away). */
    public boolean isPlayerActive(int view) {
        BaseSlot seat = getSeat(Seats.toSeat(view));
        return seat != null && seat.getStatus() != BaseSlot.WAITING && seat.getStatus() != BaseSlot.EMPTY;
    }

    // ---- other players: the profile dialog's actions --------------------------------------------

    private final IntSet friendRequests = new IntSet();

    /** The program's connection to the game's server; its social side fetches profiles. */
    public connection.ConnectionModule getClient() {
        return app.getService(connection.ConnectionModule.class);
    }

    /** A guest (not signed in) cannot send friend requests. */
    public boolean isFriendingLocked() {
        return app.getSession() == null || !app.getSession().isLoggedIn();
    }

    /** Another user, not asked yet in this game. */
    public boolean canAddFriend(int userId) {
        return userId > 0 && userId != app.getHud().getChat().getUserId() && !friendRequests.contains(userId);
    }

    public void sendFriendRequest(int userId, String username) {
        friendRequests.add(userId);
        log.Log2.info("Friend request to %s", username);
        getClient().getSocial().sendFriendRequest(userId);
    }

    /** Whether the player is told when the user comes online (kept in the preferences). */
    public boolean isNotifying(int userId) {
        return app.getPreferences().getBoolean("notify_" + userId, false);
    }

    public void setNotifying(int userId, boolean notifying) {
        app.getPreferences().putBoolean("notify_" + userId, notifying);
        app.getPreferences().flush();
    }

    /** A user's page and a challenge leave the table: only an online game that is over allows them. */
    public boolean canViewProfile(int userId) {
        return userId > 0 && isOnline() && isGameOver();
    }

    public boolean canChallenge(int userId) {
        return canViewProfile(userId);
    }

    public void challenge(int userId) {
        getClient().getSocial().challenge(userId);
    }

    // ---- taunts and memes: what the table's taunt grid and meme panel ask --------------------------

    private final media.UnlockCheck unlockCheck = new media.UnlockCheck(3000);

    /** Throws a taunt from one seat at another: the room sends it back to both seats to show. */
    public void showTaunt(int taunt, int fromSeat, int toSeat) {
        sendTaunt(taunt, fromSeat, toSeat);
    }

    /** The application, whose analytics, profile and preferences the table's panels use. */
    public AppContext getServices() {
        return app;
    }

    /** Whether a meme or a movie may be sent now (a few seconds after the last one). */
    public media.UnlockCheck getUnlockCheck() {
        return unlockCheck;
    }
}
