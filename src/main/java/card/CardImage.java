package card;

import app.cards.PowerCard;

/** One card of a deck design drawn by itself (e.g. in a round's hand strip); a negative code shows the back. */
public class CardImage extends PowerCard {

    public CardImage(String design, int code) {
        super(design);
        setCardType(code);
    }
}
