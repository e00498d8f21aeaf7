package app.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.dialog.Backdrop;
import base.BaseWidget;
import i18n.Strings;
import play.PlayContext;
import style.Palette;
import ui.group.Updatable;

/**
 * The table's chat window: the last messages (spectators' in a dimmer colour), the number of
 * spectators, and whether this player may write (a chat block lasts for a time; spectators may
 * need a minimum level). It sits at the table's right edge; while closed it takes no taps.
 */
public class ChatPanelView extends BaseWidget implements Updatable {

    /** Messages kept in the window. */
    public static final int MAX_LINES = 30;

    private final Group window = new Group();
    private final Table lines = new Table();
    private Label spectatorsLabel;
    private boolean open;
    private int spectators;
    private int spectatorMinLevel;
    private long blockedUntil;

    public ChatPanelView() {
        setSize(420, 480);
        setOrigin(Align.right);
        // Only the window takes taps, so the closed panel leaves the hand and the seats under it alone.
        setTouchable(Touchable.childrenOnly);
        window.setSize(getWidth(), getHeight());
        window.setVisible(false);
    }

    @Override
    protected void buildContent() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
        window.addActor(backdrop);
        lines.setSize(getWidth() - 30, getHeight() - 70);
        lines.setPosition(15, 15);
        lines.align(Align.bottomLeft);
        window.addActor(lines);
        spectatorsLabel = new Label("", new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        spectatorsLabel.setFontScale(0.5f);
        spectatorsLabel.setPosition(15, getHeight() - 45);
        window.addActor(spectatorsLabel);
        addActor(window);
        setSpectatorCount(spectators);
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setScale(1 + context.getScaleOffset());
    }

    @Override
    public void update(PlayContext context, int screenWidth, int screenHeight) {
        setPosition(context.getWidth() - 10, context.getHeight() / 2, Align.right);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        window.clearActions();
        window.setVisible(true);
        window.getColor().a = 0;
        window.addAction(Actions.fadeIn(0.1f));
    }

    public void close(boolean animated) {
        open = false;
        window.clearActions();
        if (animated) window.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.visible(false)));
        else window.setVisible(false);
    }

    /** The window drawn over the table (brought to the front over result screens). */
    public Group getWindow() {
        return window;
    }

    public Group getContentGroup() {
        return window;
    }

    public void setSpectatorCount(int count) {
        spectators = count;
        if (spectatorsLabel != null) spectatorsLabel.setText(Strings.get("spectators") + ": " + count);
    }

    public int getSpectatorCount() {
        return spectators;
    }

    /** Blocks writing for the given seconds. */
    public void blockFor(long secondsLeft) {
        blockedUntil = TimeUtils.millis() + secondsLeft * 1000L;
    }

    public boolean isBlocked() {
        return TimeUtils.millis() < blockedUntil;
    }

    /** Spectators below this level may not write (0: all may). */
    public void setSpectatorMinLevel(int minLevel) {
        spectatorMinLevel = minLevel;
    }

    public int getSpectatorMinLevel() {
        return spectatorMinLevel;
    }

    public void addMessage(ChatMessage chat) {
        if (assets == null) return;
        Color colour = chat.admin ? Palette.accent : chat.spectate ? Palette.TEXT_DIM : Palette.text;
        Label line = new Label(chat.username + ": " + chat.message,
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), colour));
        line.setFontScale(0.5f);
        line.setWrap(true);
        lines.add(line).width(lines.getWidth()).left().row();
        while (lines.getChildren().size > MAX_LINES) {
            lines.getCells().first().getActor().remove();
            lines.getCells().removeIndex(0);
        }
        lines.invalidate();
    }
}
