/*
 * Draws a horizontal strip of overlapping card images for one player's hand. When the array is
 * null, it draws thirteen placeholder cards instead, covered by a dark band with a subscription
 * icon and hint text. Otherwise the hand is first reordered with `CardUtil.sortCards`, using two
 * sorting preferences from the settings store. The cards are then laid out left to right at an
 * even step.
 */
package app.schedule;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import base.BaseTable;
import preferences.SettingsStore;
import card.CardImage;
import style.Palette;
import profiles.ChatService;
import i18n.Strings;
import app.game.CardUtil;

import java.util.Arrays;

public class CardStripView extends LinkedGroup {

    /**
     * Raw card values as given to the constructor; null marks a hidden hand.
     */
    protected final int[] cards;

    public CardStripView(float width, float height, int[] cards) {
        setSize(width, height);
        setOrigin(Align.center);

        this.cards = cards;
    }

    @Override
    protected void buildLayout() {
        //  Check for hidden cards
        boolean hidden = cards == null;
        //  Use a full hand of placeholders if hidden
        int[] cards = this.cards;
        // Placeholders are built in a local array, so the field stays null.
        if (hidden) cards = new int[13];
        //  Set as empty cards
        if (hidden) Arrays.fill(cards, -1);

        //  Calculate the cell size for each card
        float cardHeight = 54.315f;

        // Spreads the card origins so the last card ends near the right edge. Example with width
        // 400: (400 - 6 - 54.315) / 12 ≈ 28.31. The thirteenth card then starts at 3 + 12 × 28.31
        // ≈ 342.7.
        float cellWidth = (getWidth() - 6f - cardHeight) / (cards.length - 1);

        //  Add each card to the strip
        ChatService ai = app.getSession().getChatService();
        //  Get translator
        SettingsStore t = new SettingsStore(app.getPreferences());

        if (!hidden) {
            // Sorting happens only for real hands, because placeholders are all -1 and have no
            // order.
            cards = CardUtil.sortCards(cards, t.getBoolean("cards_sort_asc"), t.getBoolean("cards_sort_invert"));
        }

        int c = 0;
        for (int rawCard : cards) {
            CardImage card = new CardImage(ai.getDeckTheme(), rawCard);
            card.setTouchable(Touchable.disabled);
            card.setOrigin(Align.left);
            // The first scale lets `setPosition` with `Align.left` work from that size. The card
            // is then shrunk to its display scale around its left-edge origin, so its left edge
            // stays on the step.
            card.setScale(8f);
            card.setPosition(3f + c * cellWidth, getHeight() / 2f, Align.left);
            card.setScale(0.355f);
            addChild(card);

            c++;
        }

        // Visible hands end here; the overlay below is only for hidden ones.
        if (!hidden) return;

        //  Create background pixel
        Image pixel = new Image(assets.drawable("texture/pixel"));
        // The band is 45% of the strip height and 15 units narrower than the strip. It is centred
        // and drawn at 75% black over the placeholder cards.
        pixel.setSize(getWidth() - 15f, 0.45f * getHeight());
        pixel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        pixel.setColor(0f, 0f, 0f, 0.75f);
        addChild(pixel);

        //  Create table
        BaseTable table = new BaseTable();
        // A full-size table centres the icon and label as one row over the band.
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addChild(table);

        //  Add subscription icon
        Image gorilla = new Image(assets.region("subscription/golden-mini", "texture/game/game"));
        gorilla.setOrigin(Align.center);
        table.add(gorilla).size(gorilla.getWidth() * 0.45f, gorilla.getHeight() * 0.45f);

        //  Add message label
        ScaledLabel hint = new ScaledLabel(Strings.get("subscription-to-view-cards"), new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), Palette.TEXT));
        hint.setFontScale(0.45f);
        table.add(hint).padLeft(5f);
    }
}
