package app.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;
import com.raldebex.gdx.rtllang.arabic.ArUtils;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;

import app.dialog.Backdrop;
import audio.AudioAware;
import audio.AudioManager;
import base.BaseWidget;
import i18n.Strings;
import input.KeyedInputSpec;
import input.SearchTextField;
import menu.widgets.LabeledButton;
import play.PlayContext;
import style.Palette;
import ui.group.Updatable;

/**
 * The table's chat window: the last messages (spectators' in a dimmer colour), the number of
 * spectators, and whether this player may write (a chat block lasts for a time; spectators may
 * need a minimum level), and a field to send a line to the room. It sits at the table's right
 * edge, opened and closed by its Chat button above it; while closed only that button takes taps.
 */
public class ChatPanelView extends BaseWidget implements Updatable, AudioAware {

    /** Messages kept in the window. */
    public static final int MAX_LINES = 30;

    private final Group window = new Group();
    private final Table lines = new Table();
    private Label spectatorsLabel;
    private boolean open;
    private int spectators;
    private int spectatorMinLevel;
    private long blockedUntil;
    private AudioManager session;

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
        lines.setSize(getWidth() - 30, getHeight() - 140);
        lines.setPosition(15, 85);
        lines.align(Align.bottomLeft);
        window.addActor(lines);
        spectatorsLabel = new Label("", new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        spectatorsLabel.setFontScale(0.5f);
        spectatorsLabel.setPosition(15, getHeight() - 45);
        window.addActor(spectatorsLabel);
        SearchTextField input = new SearchTextField(new KeyedInputSpec("chat-textfield"), true) {
            @Override
            protected void onSubmit(String text) {
                // The room refuses what may not be shown (an empty line, a blocked writer).
                session.sendChat(text, session.isSpectating());
                setText("");
            }
        };
        // Built with this widget's assets and the table screen it is added to (its Send button needs both).
        input.setAssets(assets);
        input.attachTo((PlayContext) getParent());
        input.setActionKey("send");
        // Drawn at 0.6, so the menu font's hint fits: 650 x 100 shows as the window's width less 30, 60 high.
        input.setSize(650, 100);
        input.setScale(0.6f);
        input.setPosition(15, 15);
        window.addActor(input);
        addActor(window);
        // The Chat button, above the window and left of the trump icon, opens and closes it.
        LabeledButton toggle = new LabeledButton(120, 50, 1, "chat", null, 1, 0.6f) {
            @Override
            protected void onPressed() {
                if (open) close(true);
                else open();
            }
        };
        toggle.setPosition(getWidth() - 120, getHeight() + 10, Align.bottomRight);
        addActor(toggle);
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
        // The closed window's field gives the keys back (Escape asks to leave again).
        if (getStage() != null) getStage().unfocus(window);
        window.clearActions();
        if (animated) window.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.visible(false)));
        else window.setVisible(false);
    }

    /** What is brought to the front over result screens: the panel, with its window and Chat button. */
    public Group getWindow() {
        return this;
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

    @Override
    public void setAudio(AudioManager audio) {
        session = audio;
    }

    public int getSpectatorMinLevel() {
        return spectatorMinLevel;
    }

    public void addMessage(ChatMessage chat) {
        if (assets == null) return;
        Color colour = chat.admin ? Palette.accent : chat.spectate ? Palette.TEXT_DIM : Palette.text;
        Label.LabelStyle style = new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), colour);
        // The writer's name stays as its seat shows it. An Arabic message is shaped, ordered and wrapped
        // as the program's own Arabic texts are, drawn right to left with the name at its right end.
        Label line;
        if (ArUtils.isArabic(chat.message)) {
            line = ArLabelUtils.createLabel(ArbTextResolver.resolve(chat.message) + " :" + chat.username,
                    style, lines.getWidth(), 0, 0.5f);
        } else {
            line = new Label(chat.username + ": " + chat.message, style);
            line.setFontScale(0.5f);
            line.setWrap(true);
            line.setWidth(lines.getWidth());
            line.setHeight(line.getPrefHeight());
        }
        lines.add(line).width(lines.getWidth()).left().row();
        while (lines.getChildren().size > MAX_LINES) {
            lines.getCells().first().getActor().remove();
            lines.getCells().removeIndex(0);
        }
        lines.invalidate();
    }
}
