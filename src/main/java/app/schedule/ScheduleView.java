/*
 * Overlay that pairs the round button with the schedule panel above it. Both are built in
 * `buildLayout`, which reads the scene's `isCallAllowed` to choose couples mode for both.
 * New-round and round-properties events update the button, and the game-over event starts the
 * panel's post-game card load. The panel is shown only while the host is active.
 */
package app.schedule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.melbeno.lordalor.packet.NewRoundPacket;
import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import units.Dimens;
import events.EventData;
import events.EventListener;
import game.session.GameSession;
import settings.UiSettings;
import play.PlayContext;
import app.chat.ChatPanelView;
import overlay.Overlay;

public class ScheduleView extends Overlay {

    /**
     * Team colours shared with the button's score labels and the panel's header columns.
     */
    public static final Color greenColor = new Color(18f / 255f, 148f / 255f, 0f / 255f, 1f);
    public static final Color orangeColor = new Color(245f / 255f, 87f / 255f, 20f / 255f, 1f);

    private ScheduleButton roundButton;
    private SchedulePanel schedulePanel;

    private boolean couples;

    public ScheduleView() {
        super(96f, false);
        // Provisional size that `buildLayout` recomputes with the compact-layout adjustment.
        setSize(1280f, 816f + (UiSettings.isHeaderHidden() ? -35f : 0));
        setOrigin(Align.bottom);
        setTouchable(Touchable.childrenOnly);
    }

    public ScheduleButton getRoundButton() {
        return roundButton;
    }

    /** The round button, as the table sets the round and multiplier on it. */
    public ScheduleButton getRoundInfo() {
        return getRoundButton();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Reapplied every frame, so the panel follows the host state without its own listener.
        schedulePanel.setVisible(isHostActive());
    }

    @Override
    protected void buildLayout() {
        // 816 units tall, less 35 when the header is hidden and less 65% of the scaled safe-area
        // height in compact layout.
        setSize(1280f, (UiSettings.isHeaderHidden() ? -35f : 0) + (scene.isCompactLayout() ? -Dimens.scaled(app.safeAreaHeight()) * 0.65f : 0) + 816f);

        //  Create round button
        roundButton = new ScheduleButton(couples = ((GameSession) scene).isCallAllowed());
        roundButton.addListener(createClickListener(null));
        addChild(roundButton);

        //  Create schedule panel
        schedulePanel = new SchedulePanel(getWidth(), getHeight() - 96f, couples);
        schedulePanel.setPosition(getWidth() / 2f, 84.95f, Align.bottom);
        addChild(schedulePanel);

        //  Add the footer click listener
        schedulePanel.getFooter().addListener(createClickListener(null));

        //  Listen for new-round events
        scene.listen("Schedule.new_round", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                NewRoundPacket newRound = eventData.get("packet", NewRoundPacket.class);
                roundButton.showRound(newRound.number, newRound.multiplier);
            }
        }, "new_round");

        //  Listen for round multiplier changes
        scene.listen("Schedule.round_properties", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                RoundPropertiesPacket newRound = eventData.get("packet", RoundPropertiesPacket.class);
                roundButton.setMultiplier(newRound.multiplier);
            }
        }, "round_properties");

        //  Listen for game over events
        scene.listen("Schedule.game_over", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                schedulePanel.scheduleGameLoad();
            }
        }, "game_over");
    }

    @Override
    public void layoutIn(PlayContext parentScene, int width, int height) {
        // The overlay grows with the parent's zoom.
        setScale(1f + parentScene.getZoom());
        setPosition(parentScene.getWidth() / 2f, getY(), Align.bottom);
        float panelOffset = 0.3f;
        if (couples) panelOffset = 0.285f;
        // Places the button at a share of the parent width, but not left of a fixed minimum.
        // Example: width 1280 gives 0.3 × 1280 = 384, which beats the 350 minimum; in compact
        // layout the 420 minimum wins.
        roundButton.setX(Math.max(panelOffset * parentScene.getWidth(), scene.isCompactLayout() ? 420f : 350f));

        // Every relayout leaves the overlay hidden until it is shown again.
        setDisplayed(false);
    }
    @Override
    protected void onShow() {
        //  Raise the chat panel content over the overlay
        ChatPanelView chatPanel = app.getChatPanel();
        if (chatPanel != null && chatPanel.isOpen()) {
            // Keeps an open chat above this overlay so it is not covered.
            chatPanel.getContentGroup().toFront();
        }

        //  Animate the round button when the header is hidden
        if (UiSettings.isHeaderHidden()) {
            roundButton.clearActions();
            // With the header hidden, the round button fades in over 0.1 s on show and out on
            // hide.
            roundButton.addAction(Actions.sequence(Actions.alpha(1f, 0.1f)));
        }
    }

    @Override
    protected void onHide() {
        if (UiSettings.isHeaderHidden()) {
            roundButton.clearActions();
            roundButton.addAction(Actions.sequence(Actions.alpha(0f, 0.1f)));
        }
    }

    @Override
    protected void onFocus() {
        toFront();
    }
}
