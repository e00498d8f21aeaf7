package app.cards;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.game.CardUtil;
import core.AppContext;
import game.session.GameSession;
import menu.widgets.InjectingGroup;
import play.PlayContext;
import preferences.SettingsStore;

/**
 * The player's hand at the bottom of the table, sorted by suit and rank. A tap plays the card
 * (or, before the player's turn, holds it as the next card: it is raised); a card that may not be
 * played shakes. The card leaves the hand when the room confirms it.
 */
public class HandCardsView extends InjectingGroup {

    /** How far a held card is raised. */
    private static final float RAISE = 30;

    private final GameSession session;
    private final Array<PowerCard> cards = new Array<>();

    public HandCardsView(GameSession session) {
        this.session = session;
        setSize(1000, PowerCard.HEIGHT + RAISE);
    }

    /** Deals a new hand (card codes), face up, sorted. */
    public void setCards(int[] codes) {
        for (PowerCard card : cards) card.remove();
        cards.clear();
        // The order the player chose in the settings screen (rank ascending, suits inverted).
        SettingsStore settings = new SettingsStore(AppContext.getInstance().getPreferences());
        int[] sorted = CardUtil.sortCards(codes, settings.getBoolean("cards_sort_asc"), settings.getBoolean("cards_sort_invert"));
        for (int i = 0; i < sorted.length; i++) {
            final PowerCard card = new PowerCard(CardStyles.current());
            card.setCardType(sorted[i]);
            card.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    tap(card);
                }
            });
            cards.add(card);
            addActor(card);
            card.getColor().a = 0;
            card.addAction(Actions.delay(i * 0.045f, Actions.fadeIn(0.1f)));
        }
        placeCards(false);
    }

    private void tap(PowerCard card) {
        ActionPanel power = theme == null ? null : theme.getViewport();
        boolean withPower = power != null && power.isArmed();
        int result = session.playCard(card.getCardType(), withPower);
        switch (result) {
            case -1:
                // Not playable: the card shakes.
                card.addAction(Actions.sequence(Actions.moveBy(8, 0, 0.04f), Actions.moveBy(-16, 0, 0.08f),
                        Actions.moveBy(8, 0, 0.04f)));
                break;
            case 0:
                if (power != null) power.setArmed(false);
                break;
            default:
                // Held (1) or let go (2): only the held card stays raised.
                placeCards(true);
        }
    }

    /**
     * The room took the card: it flies from the hand to the table (tilted as on the board). A card
     * taken with power was the round's power play: the power-play button goes until the next round.
     */
    public void playCard(int code, float rotation, boolean power) {
        if (power && theme != null) theme.getViewport().setPowerPlayAvailable(false);
        for (PowerCard card : cards) {
            if (card.getCardType() != code) continue;
            cards.removeValue(card, true);
            card.clearListeners();
            card.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveToAligned(getWidth() / 2, getHeight() + 150, Align.center, power ? 0.25f : 0.15f, Interpolation.pow2Out),
                            Actions.rotateTo(rotation, 0.15f),
                            Actions.fadeOut(0.15f)),
                    Actions.removeActor()));
            placeCards(true);
            return;
        }
    }

    public int size() {
        return cards.size;
    }

    private void placeCards(boolean animate) {
        if (cards.size == 0) return;
        float step = Math.min(PowerCard.WIDTH * 0.6f, (getWidth() - PowerCard.WIDTH) / Math.max(1, cards.size - 1));
        float start = getWidth() / 2 - step * (cards.size - 1) / 2;
        int pending = session.getPendingCard();
        for (int i = 0; i < cards.size; i++) {
            PowerCard card = cards.get(i);
            float x = start + i * step;
            float y = PowerCard.HEIGHT / 2 + (card.getCardType() == pending ? RAISE : 0);
            card.setZIndex(i);
            if (animate) card.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
            else card.setPosition(x, y, Align.center);
        }
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setScale(1 + context.getScaleOffset());
        setOrigin(Align.bottom);
        setPosition(context.getWidth() / 2, 0, Align.bottom);
    }
}
