package game;

import app.game2.GameScreen;
import app.game2.ThemeAware;
import audio.AudioAware;
import audio.AudioManager;
import base.BaseTable;
import base.BaseWidget;
import app.game.countdown.CountdownPanel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import seats.SeatLabel;
import seats.SeatProgress;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.session.GameSession;
import scene.ContextAware;
import seats.Seats;

/**
 * The base of a seat on the table: the widget at one view slot (0 bottom, 1 right, 2 top, 3 left)
 * that shows the player of the seat drawn there, the turn and the round's calls. It is handed the
 * session and the screen when it is added.
 */
public abstract class GameState extends BaseWidget implements AudioAware, ThemeAware {

    /** The view slot. */
    protected final int position;
    /** Drawn large (the seats of a wide table). */
    protected final boolean large;
    /** Drawn mirrored (the seat's extras on its left). */
    protected final boolean flipped;

    protected AudioManager<?> game;
    protected GameScreen screen;

    /** The seat's parts, made by the seat's build. */
    protected Image callIcon;
    protected SeatLabel nameLabel;
    protected CountdownPanel countdown;
    protected SeatProgress progress;
    /** Small marks beside the name (e.g. a penalty). */
    protected BaseTable badges;
    protected Image muteIcon;
    protected Image adminIcon;
    private boolean active = true;

    private boolean selected;

    public GameState(int position, boolean large, boolean flipped) {
        this.position = position;
        this.large = large;
        this.flipped = flipped;
    }

    @Override
    public void setAudio(AudioManager audio) {
        this.game = audio;
    }

    @Override
    public void setTheme(GameScreen screen) {
        this.screen = screen;
    }

    /** Shows the player of the seat again (after a change of player, score or status). */
    public abstract void refresh();

    /** Shows a penalty (e.g. -1 when the seat took one trick more than its call). */
    public abstract void showPenalty(int points);

    /** Counts the seat's score up (or down) from one value to another. */
    public abstract void animateScore(int from, int to);

    /** Marks the round's winner and last place (view slots). */
    public abstract void showPlaces(int winner, int loser);

    /** Marks the seat as the one to move (its countdown shows) or not. */
    public abstract void setHighlighted(boolean highlighted);

    /** Plays the effect of a card thrown with power from this seat. */
    public abstract void playPowerEffect();

    /** Closes the seat's menus (e.g. its taunt list). */
    public abstract void closeMenus();

    public int getPosition() {
        return position;
    }

    /** The seat (as the room numbers it) drawn here. */
    public int getSeatId() {
        return Seats.toSeat(position);
    }

    /** The seat's slot in the session. */
    public BaseSlot getSlot() {
        return game.getSeat(getSeatId());
    }

    /** The state of the game being played: getRoundState().isFinished() between rounds. */
    public AudioManager<?> getRoundState() {
        return game;
    }

    /** True while it is the turn of the seat drawn here. */
    public boolean isOwnTurn() {
        return game instanceof GameSession && ((GameSession) game).getTurnIndex() == getSeatId();
    }

    /** Children get the session and the screen of the seat. */
    @Override
    public void addActor(Actor actor) {
        if (actor instanceof AudioAware) ((AudioAware) actor).setAudio(game);
        if (actor instanceof ThemeAware) ((ThemeAware) actor).setTheme(screen);
        if (actor instanceof ContextAware && screen != null) ((ContextAware) actor).setSceneLayer(screen.getAppContext().getSceneContext());
        super.addActor(actor);
    }

    /** Shows the mark of a player whose taunts and memes are muted. */
    public void setMuteVisible(boolean visible) {
        if (muteIcon == null || badges == null) return;
        if (visible && muteIcon.getParent() != badges) badges.add(muteIcon);
        else if (!visible) muteIcon.remove();
        badges.setVisible(badges.getChildren().size > 0);
    }

    /** A seat whose player is away (a bot plays it meanwhile) is drawn dimmed. */
    public void setActive(boolean active) {
        this.active = active;
        getColor().a = active ? 1f : 0.6f;
    }

    public boolean isActive() {
        return active;
    }

    /** The taunt grid (another player's seat) or the meme panel (this device's seat) opened by a tap. */
    private ui.ActorPanel panel;

    public boolean isSelected() {
        return selected && panel != null && panel.hasParent();
    }

    /** Selecting a seat opens its panel over the table; unselecting closes it. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (panel != null) panel.hide();
        panel = null;
        if (selected && screen != null && game != null && !game.isSpectating()) {
            panel = getSeatId() == game.getLocalIndex() ? new ui.memes.MemeSelectionPanel(this) : new talsaren.TauntGrid(this);
            screen.addActor(panel);
        }
    }
}
