package settings;

import com.badlogic.gdx.utils.Align;

import app.cards.CardStyles;
import app.cards.PowerCard;
import app.game.CardUtil;
import app.ui.linked.LinkedGroup;

/**
 * The settings screen's preview of the card sort: a sample hand laid out in the order the hand on
 * the table takes for the chosen pair of flags (ranks ascending, suits inverted).
 */
public class SortSelector extends LinkedGroup {

    /** The sample hand: two or three cards of each suit. */
    private static final int[] SAMPLE = {
            CardUtil.encode(14, 2), CardUtil.encode(3, 0), CardUtil.encode(10, 3), CardUtil.encode(5, 1),
            CardUtil.encode(12, 0), CardUtil.encode(2, 2), CardUtil.encode(8, 3), CardUtil.encode(11, 1),
            CardUtil.encode(7, 0), CardUtil.encode(13, 3)};

    private final PowerCard[] cards = new PowerCard[SAMPLE.length];

    public SortSelector(float width, float height) {
        setSize(width, height);
        float scale = Math.min(1, (height - 20) / PowerCard.HEIGHT);
        float step = (width - PowerCard.WIDTH * scale) / (SAMPLE.length - 1);
        for (int i = 0; i < SAMPLE.length; i++) {
            PowerCard card = new PowerCard(CardStyles.current());
            card.setScale(scale);
            card.setPosition(i * step + PowerCard.WIDTH * scale / 2, height / 2, Align.center);
            cards[i] = card;
            addActor(card);
        }
    }

    public void setState(boolean ascending, boolean invert) {
        int[] sorted = CardUtil.sortCards(SAMPLE, ascending, invert);
        for (int i = 0; i < sorted.length; i++) {
            cards[i].setCardType(sorted[i]);
        }
    }
}
