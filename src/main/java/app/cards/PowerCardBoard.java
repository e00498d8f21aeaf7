/*
 * Lays out up to four power cards on a 200×200 board, one per slot (0 bottom, 1 right, 2 top, 3
 * left), and animates them. The animations cover dealing a card from a point into its slot,
 * flashing an impact image and pushing the other resting cards away when one is played, sweeping
 * every card to a target, and hiding them. build creates the cards and the slot vectors; prepare
 * rescales the shared static cardScale and spreads the slots for the screen, and the dealing and
 * playing methods read both. Points passed in are in the parent's coordinates and are turned into
 * board-local ones in place by subtracting the board's position.
 */
package app.cards;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.device.DisplayInfo;
import seats.Seats;
import play.PlayContext;
import menu.widgets.InjectingGroup;

public class PowerCardBoard extends InjectingGroup {

    /**
     * Centre points of the four slots in board-local coordinates, null until build creates them.
     * After that, updateSlotPositions only changes them in place, so a vector handed out directly
     * (as to the deal listener) follows later layouts.
     */
    private final Vector2[] slotPositions = new Vector2[4];

    /**
     * One card per slot, created once in build and reused; hiding and collecting never remove them
     * from the board.
     */
    private final PowerCard[] cards = new PowerCard[4];
    /**
     * Shared by every board and overwritten by prepare; a card counts as resting only at exactly
     * this scale, which flingOtherCards checks.
     */
    public static float cardScale = 0.87f;

    /**
     * A single flash image reused for every play; it is added on each highlight and detaches
     * itself when its fade ends.
     */
    private Image impactImage;

    public PowerCardBoard() {
        setSize(200, 200);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    /**
     * Nudges one resting card away from the played one over 0.15s, relative to where it already
     * is. throwIndex is this card's own slot and is passed second to the offset methods. Each axis
     * is scaled by a random 0.85–1.15, with a random tilt of up to 5° either way.
     */
    private void flingCard(final int cardIndex, int throwIndex, PowerCard card) {
        float throwAngle = MathUtils.random(-5.0f, 5.0f);
        float duration = 0.15f;

        final float destX = horizontalOffset(cardIndex, throwIndex) * MathUtils.random(0.85f, 1.15f);
        final float destY = verticalOffset(cardIndex, throwIndex) * MathUtils.random(0.85f, 1.15f);


        card.addAction(Actions.parallel(
                Actions.rotateBy(throwAngle, duration, Interpolation.pow2Out),
                Actions.moveBy(destX, destY, duration, Interpolation.pow2Out)));
    }

    // Horizontal push applied to the card at otherIndex when the card at throwCard is played.
    private float horizontalOffset(int throwCard, int otherIndex) {
        // Example: playing slot 3 (left) moves every other card +15 (right). Playing slot 0 or 2
        // moves slot 1 by +15 and slot 3 by -15, spreading the side cards apart, and leaves the
        // other vertical card at 0.
        final float offset = -15;
        switch (throwCard) {
            case 3:
                return -offset;
            case 1:
                return offset;
            case 0:
            case 2:
                switch (otherIndex) {
                    case 1:
                        return -offset;
                    case 3:
                        return offset;
                    default:
                        return 0;
                }
        }
        // Slot indices outside 0–3 give no push.
        return 0;
    }

    // Vertical push applied to the card at otherIndex when the card at throwCard is played.
    private float verticalOffset(int throwCard, int otherIndex) {
        // Playing slot 0 (bottom) pushes the rest up 15 and slot 2 (top) pushes them down. Playing
        // a side card moves the top card up and the bottom card down, so each push points away
        // from the played slot.
        final float offset = 15;
        switch (throwCard) {
            case 0:
                return offset;
            case 1:
            case 3:
                switch (otherIndex) {
                    case 2:
                        return offset;
                    case 0:
                        return -offset;
                    default:
                        return 0;
                }
            case 2:
                return -offset;
        }
        return 0;
    }

    private void flingOtherCards(int cardIndex) {
        for (int i = 0; i < cards.length; i++) {
            PowerCard card = cards[i];

            // Skips the played card, hidden cards and any card whose scale is not exactly
            // cardScale. Cards still flying in from 0.1 or swept down to 0 are therefore left
            // alone.
            if (i != cardIndex && card.isVisible() && card.getScaleX() == cardScale)
                flingCard(cardIndex, i, card);
        }
    }

    private void updateSlotPositions(float margin) {
        // A negative margin pushes each slot outward from its build-time spot. With margin -15 on
        // a 200×200 board the slots become (100,-15), (215,80), (100,160) and (-15,80).
        slotPositions[0].set(getWidth()/2, margin);
        slotPositions[1].set(getWidth() - margin, getHeight()/2 - 20);
        slotPositions[2].set(getWidth()/2, getHeight() - 55 - margin);
        slotPositions[3].set(margin, getHeight()/2 - 20);
    }

    private void highlightCard(int cardIndex) {
        PowerCard card = cards[cardIndex];

        // Resets the shared image so a new play restarts the flash even while the previous one is
        // still fading.
        impactImage.clearActions();
        impactImage.setScale(0.85f);
        impactImage.getColor().a = 1;
        impactImage.setPosition(card.getX(Align.center), card.getY(Align.center), Align.center);
        // This also works when the image is still a child from an earlier flash. The two toFront
        // calls leave the played card above the flash and the flash above the other cards.
        addActor(impactImage);
        impactImage.toFront();
        card.toFront();

        // Grows from 0.85 to 1.25 while fading out over 0.085s, then removes itself from the
        // board.
        impactImage.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1.25f, 1.25f, 0.085f),
                Actions.alpha(0, 0.085f)), Actions.removeActor()));
    }

    @Override
    protected void build() {
        // These starting slots equal updateSlotPositions with a margin of 0; they rely on the size
        // set in the constructor.
        slotPositions[0] = new Vector2(getWidth()/2, 0);
        slotPositions[1] = new Vector2(getWidth(), getHeight()/2 - 20);
        slotPositions[2] = new Vector2(getWidth()/2, getHeight() - 55);
        slotPositions[3] = new Vector2(0, getHeight()/2 - 20);

        impactImage = new Image(Assets.getDrawable("card/power-impact", "texture/game/game"));
        impactImage.setOrigin(Align.center);

        for (int i = 0; i < cards.length; i++) {
            // Every card starts hidden, centred on its slot at the current cardScale.
            cards[i] = new PowerCard(CardStyles.current());
            cards[i].setPosition(slotPositions[i].x, slotPositions[i].y, Align.center);
            cards[i].setScale(cardScale);
            cards[i].setVisible(false);

            addActor(cards[i]);
        }
    }

    public Vector2 slotPosition(int index) {
        // Returns a fresh copy in the parent's coordinates, so callers may change it without
        // moving the slot.
        return slotPositions[index].cpy().add(getX(), getY());
    }

    public PowerCard[] getCards() {
        // The live array itself, so changes made by callers act on the board's own cards.
        return cards;
    }

    /**
     * Deals a card of cardType into a slot and returns its random resting tilt in -6..6 degrees.
     * With an origin, the card flies from there to its slot, growing from 0.1 to cardScale in
     * 0.15s. Without one, it sits at its slot already tilted and scaled but hidden, and becomes
     * visible after the same 0.15s.
     */
    public float dealCard(int cardType, int cardIndex, Vector2 origin, boolean notifyListener) {
        cards[cardIndex].setCardType(cardType);
        // Dropping running actions stops an earlier deal or sweep on this card from competing with
        // this one.
        cards[cardIndex].clearActions();
        cards[cardIndex].toFront();
        float rotation = MathUtils.random(-6.0f, 6.0f);
        if (origin != null) {
            // Changes the caller's vector into board coordinates.
            origin.sub(getX(), getY());

            cards[cardIndex].setVisible(true);
            cards[cardIndex].setRotation(0);
            cards[cardIndex].setScale(0.1f);
            cards[cardIndex].setPosition(origin.x, origin.y, Align.center);
            cards[cardIndex].addAction(Actions.sequence(Actions.parallel(
                    Actions.moveToAligned(slotPositions[cardIndex].x, slotPositions[cardIndex].y, Align.center, 0.15f),
                    Actions.rotateTo(rotation, 0.15f),
                    Actions.scaleTo(cardScale, cardScale, 0.15f))));
        } else {
            cards[cardIndex].setVisible(false);
            cards[cardIndex].setPosition(slotPositions[cardIndex].x, slotPositions[cardIndex].y, Align.center);
            cards[cardIndex].setScale(cardScale);
            cards[cardIndex].setRotation(rotation);
            cards[cardIndex].addAction(Actions.sequence(Actions.delay(0.15f), Actions.visible(true)));
        }
        if (notifyListener) {
            // With notifyListener set, the actions just queued are dropped, so the card stays in
            // its starting state. The listener then receives the slot, the card, whether there was
            // no origin, the live slot vector and the tilt.
            cards[cardIndex].clearActions();
            if (dealListener != null) dealListener.onCardDealt(cardIndex, cards[cardIndex], origin == null, slotPositions[cardIndex], rotation);
        }
        return rotation;
    }

    public void playCard(int cardIndex) {
        // The flash is placed first, then the other cards are pushed.
        highlightCard(cardIndex);
        flingOtherCards(cardIndex);
    }

    @Override
    public void prepare(PlayContext context, int sceneIndex, int totalScenes) {
        float scale = context.getScaleOffset();
        // Example: a scale offset of 0.2 gives 1.2 × 0.87 = 1.044 on a phone and 1.2 × 0.85 × 0.87
        // ≈ 0.887 on a tablet.
        cardScale = (scale + 1) * (DisplayInfo.isTablet() ? 0.85f : 1) * 0.87f;
        // A positive scale offset gives a negative margin, so larger scales spread the slots
        // further apart; on tablets the spread is 1.85 times as far.
        updateSlotPositions(-75 * scale * (DisplayInfo.isTablet() ? 1.85f : 1));

        setPosition(context.getWidth()/2, context.getHeight()/2 + (DisplayInfo.isTablet() ? 25 : 15), Align.center);

        for (int i = 0; i < cards.length; i++) {
            Actor card = cards[i];
            // Only cards resting in place are snapped to the new slot and scale. Cards mid-deal,
            // swept down to scale 0 or still running actions keep their current motion.
            if (card.isVisible() && card.getScaleX() > 0.1f && card.getScaleY() > 0.1f && card.getActions().size == 0) {
                card.setScale(cardScale);
                card.setPosition(slotPositions[i].x, slotPositions[i].y, Align.center);
            }
        }
    }

    public void collectCards(Vector2 targetParam) {
        // The default target lies below the bottom centre of the parent, so the board must have a
        // parent.
        if (targetParam == null)
            targetParam = new Vector2(getParent().getWidth() / 2, -50);
        // Turns the target into board coordinates, changing the caller's vector.
        targetParam.sub(getX(), getY());

        for (PowerCard card : cards) {
            card.clearActions();
            // Every card, hidden ones included, is shown and shrunk to 0 at the target. Afterwards
            // the cards stay visible at scale 0 until they are dealt, set or hidden again.
            card.setVisible(true);
            card.addAction(Actions.parallel(
                    Actions.moveToAligned(targetParam.x, targetParam.y, Align.center, 0.15f),
                    Actions.scaleTo(0, 0, 0.15f)));
        }
    }
    public void hideCards() {
        for (PowerCard card : cards) {
            card.clearActions();
            card.setVisible(false);
        }
    }

    public void updateHand(final int[] hand) {
        for (int i = 0; i < hand.length; i++) {
            int cardType = hand[i];
            // Hand entries are in seat order, and Seats.toSlot maps each to a board slot; a
            // negative code hides that slot. Shown cards are placed at once, with no animation and
            // a fresh random tilt.
            final int cardIndex = Seats.toSlot(i);
            PowerCard card = cards[cardIndex];
            card.clearActions();
            if (cardType < 0) {
                card.setVisible(false);
            } else {
                card.setVisible(true);
                card.setCardType(cardType);
                card.setPosition(slotPositions[cardIndex].x, slotPositions[cardIndex].y, Align.center);
                card.setScale(cardScale);
                card.setRotation(MathUtils.random(-6.0f, 6.0f));
            }
        }
    }

    /** Told where a dealt card came to rest (its slot, tilt, and whether it had no origin). */
    public interface DealListener {
        void onCardDealt(int slot, PowerCard card, boolean fromHand, Vector2 position, float rotation);
    }

    private DealListener dealListener;

    public void setDealListener(DealListener dealListener) {
        this.dealListener = dealListener;
    }

    // The names the table screen uses.

    /** Sweeps the trick toward a seat (null: toward the player's hand). */
    public void collectTrick(Vector2 target) {
        collectCards(target);
    }

    /** Shows the cards of a trick in progress (a negative code: no card in that seat's slot). */
    public void setCards(int[] cards) {
        updateHand(cards);
    }

    /** Empties the board for a new round: the cards are hidden, not removed. */
    @Override
    public void clear() {
        hideCards();
    }
}
