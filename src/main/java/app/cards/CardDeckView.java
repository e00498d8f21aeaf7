/*
 * Three card backs, stacked in the middle of the table and hidden at first. They appear on the
 * "new_round" event and fade out on the first of "dash_request", "call_request" or
 * "round_properties". The listeners are only registered once setAudio receives a non-null session.
 * prepare scales the deck with the table and centres it 20 px above the middle.
 */
package app.cards;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import audio.AudioManager;
import events.EventData;
import events.EventListener;
import menu.widgets.InjectingGroup;
import play.PlayContext;

/**
 * The deck in the middle of the table: a small stack of card backs that shows while a new round
 * is dealt and fades once the hands are out (when the calls start).
 */
public class CardDeckView extends InjectingGroup {

    public CardDeckView() {
        setSize(PowerCard.WIDTH, PowerCard.HEIGHT);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        setVisible(false);
    }

    @Override
    protected void createChildren() {
        // Each back sits 2 px further right and up than the one before, with rotations of −3, 0
        // and 3 degrees.
        for (int i = 0; i < 3; i++) {
            PowerCard back = new PowerCard(CardStyles.current());
            back.setPosition(getWidth() / 2 + i * 2, getHeight() / 2 + i * 2, Align.center);
            back.setRotation((i - 1) * 3);
            addActor(back);
        }
    }

    @Override
    public void setAudio(AudioManager session) {
        super.setAudio(session);
        // A null session registers nothing, so the deck then never shows.
        if (session == null) return;
        session.listen("CardDeckView.new_round", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                // Stops a fade-out still running from the last deal and restores full opacity, so
                // that fade cannot hide the new deck.
                clearActions();
                getColor().a = 1;
                setVisible(true);
            }
        }, "new_round");
        session.listen("CardDeckView.deal_done", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.visible(false)));
            }
        }, "dash_request", "call_request", "round_properties");
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        // The deck is scaled by the same 0.6 × (1 + offset) factor as the banner.
        setScale(0.6f * (1 + context.getScaleOffset()));
        setPosition(context.getWidth() / 2, context.getHeight() / 2 + 20, Align.center);
    }
}
