/*
 * Header cell at the start of each result row, showing either a suit image for suitIndex or the
 * trickCount number. An arrow is added when isParentActive() is true. Content shifts up 40 when
 * the parent is flagged and a further 10 when it is active.
 */
package app.schedule;

import app.game.CardUtil;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import style.Palette;

public class TrickCell extends ScheduleCellBase {

    private final boolean showSuit;
    private final int trickCount;
    private final int suitIndex;

    public TrickCell(float width, float height, boolean compact, boolean showSuit, int suitIndex, int trickCount) {
        super(width, height, compact);
        this.showSuit = showSuit;
        this.suitIndex = suitIndex;
        this.trickCount = trickCount;
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        boolean parentFlagged = isParentFlagged();
        boolean parentActive = isParentActive();

        float offset = 0f;
        if (parentFlagged) offset+=40f;
        // For example, flagged and active gives offset 50, and only active gives 10.
        if (parentActive) offset+=10f;

        // When the parent is not flagged, the arrow is turned to point down at 20 below center.
        // When it is flagged, the arrow stays pointing up at 27 below center.
        if (parentActive) {
            Actor arrow = new Image(assets.loadAtlasTexture("schedule/logo/arrow", "texture/game/game"));
            arrow.setPosition(getWidth()/2f, getHeight()/2f - (parentFlagged ? 27f : 20f), Align.center);
            arrow.setColor(Palette.arrowColor);
            arrow.setOrigin(Align.center);
            arrow.setRotation(!parentFlagged ? 180f : 0f);
            arrow.setScale(0.7f);
            addActor(arrow);
        }

        // The row panels pass their compulsory flag as showSuit and the round number as
        // trickCount.
        if (showSuit) {
            Actor suit = new Image(assets.loadAtlasTexture("schedule/suit/" + CardUtil.suitName(suitIndex), "texture/game/game"));
            suit.setPosition(getWidth()/2f, getHeight()/2f - 2f + offset, Align.center);
            suit.setOrigin(Align.center);
            suit.setScale(0.55f);
            addActor(suit);
        } else {
            Label label = new Label(Integer.toString(trickCount), new Label.LabelStyle(assets.loadFont("font/game/exo-medium-small"), Palette.labelColor));
            label.setSize(getWidth(), getHeight());
            label.setPosition(getWidth()/2f, getHeight()/2f + 6f + offset, Align.center);
            label.setAlignment(Align.center);
            addActor(label);
        }
    }
}
