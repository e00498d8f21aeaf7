package app.cards;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.game.CardUtil;
import assets.AssetReader;
import core.AppContext;

/**
 * A card of the given design as the table draws it: its face for a card code (0 to 51) or its
 * back for a negative code. Faces are named "cards/<design>/<suit>-<rank>" and the back
 * "cards/<design>/back" in the game atlas.
 */
public class PowerCard extends Image {

    public static final float WIDTH = 120, HEIGHT = 168;

    private final String style;
    private int cardType = -1;

    public PowerCard(String style) {
        this.style = style;
        setScaling(Scaling.stretch);
        setSize(WIDTH, HEIGHT);
        setOrigin(Align.center);
        setCardType(-1);
    }

    public int getCardType() {
        return cardType;
    }

    /** Shows the face of a card code, or the back when the code is negative. */
    public void setCardType(int code) {
        cardType = code;
        AssetReader assets = AppContext.getInstance() == null ? null : AppContext.getInstance().getAssets();
        if (assets == null) return;
        setDrawable(new TextureRegionDrawable(assets.getRegion(regionOf(style, code), "texture/game/game")));
        setSize(WIDTH, HEIGHT);
    }

    /** The atlas region of a card code (back for a negative code) in a design. */
    public static String regionOf(String style, int code) {
        if (code < 0) return "cards/" + style + "/back";
        return "cards/" + style + "/" + CardUtil.suitName(CardUtil.getColor(code)) + "-" + CardUtil.getRank(code);
    }
}
