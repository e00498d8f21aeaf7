/*
 * Shows a 100 by 160 badge that does not take touches, with a suit image near its top and a signed
 * point count near its bottom. Both start hidden. buildContent creates the two actors, showSuit
 * and showTrick reveal them, and hide turns them off again. prepare scales the badge from the play
 * context and pins its top-right corner near the parent's top-right, shifted left when the bonus
 * display settings are on. The last three methods are aliases for the same calls.
 */
package app.game.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import settings.UiSettings;

import menu.widgets.InjectingGroup;

import config.FeatureFlags;

import play.PlayContext;

import app.game.CardUtil;

import style.Palette;

public class TrickScoreBadge extends InjectingGroup {

    private Image suitImage;
    private Label pointsLabel;

    public TrickScoreBadge() {
        setSize(100, 160);
        // The origin is the top-right corner, so the scale set in prepare grows the badge down and
        // left from the corner that prepare anchors.
        setOrigin(Align.topRight);
        setTouchable(Touchable.disabled);
    }

    private void updatePoints(int points) {
        // Only positive values get a plus sign: 3 gives "+3", 0 gives "0" and -2 gives "-2".
        pointsLabel.setText((points > 0 ? "+" : "") + points);
        // pack resizes the label to the new text, so it has to be re-anchored afterwards to keep
        // its bottom centre at (50, 10).
        pointsLabel.pack();
        pointsLabel.setPosition(getWidth() / 2f, 10, Align.bottom);
        pointsLabel.setVisible(true);
    }

    @Override
    protected void buildContent() {
        suitImage = new Image();
        suitImage.setPosition(getWidth() / 2f, getHeight() - 10, Align.top);
        addActor(suitImage);

        pointsLabel = new Label(
                "",
                new LabelStyle(
                        Assets.getFont("font/menu/exo-bold-1-arb"),
                        Palette.text.cpy()
                )
        );
        pointsLabel.setFontScale(0.5f);
        pointsLabel.setPosition(getWidth() / 2f, 10, Align.bottom);
        addActor(pointsLabel);
        // hide reads both fields, so it can only run after they are set here.
        hide();
    }

    public void hide() {
        suitImage.setVisible(false);
        pointsLabel.setVisible(false);
    }

    public void showSuit(int suitId) {
        suitImage.setDrawable(Assets.getDrawable(
                "suit/" + CardUtil.suitName(suitId),
                "texture/game/game"
        ));
        // pack takes the new drawable's size, and the badge is then re-anchored so the image's top
        // centre sits at (50, 150).
        suitImage.pack();
        suitImage.setPosition(getWidth() / 2f, getHeight() - 10, Align.top);
        suitImage.setVisible(true);
    }

    public void showTrick(int suitId, int points) {
        showSuit(suitId);
        // updatePoints also makes the label visible, so one call shows both parts.
        updatePoints(points);
    }

    @Override
    public void prepare(PlayContext parent, int width, int height) {
        // The scale is the context's offset plus one, so an offset of 0.2 gives 1.2.
        setScale(parent.getScaleOffset() + 1);
        float bonusWidth = 0, height_ = 5f;
        if (UiSettings.isShowBonus()) bonusWidth += 15;
        // This is added on top of the 15 from the previous line, so both settings together give
        // 25.
        if (FeatureFlags.isEnabled() && UiSettings.getBonusScale() != 0) bonusWidth += 10;
        // The right margin is 5 plus bonusWidth, divided by the scale. For example, 25 at scale
        // 1.2 gives 30 / 1.2 = 25, so the top-right sits at parentWidth - 25, 5 below the parent's
        // top.
        setPosition(parent.getWidth() - (5f + bonusWidth) * (1f / getScaleX()), parent.getHeight() - height_, Align.topRight);
    }

    // The names the table screen uses.

    public void reset() {
        hide();
    }

    public void setSuit(int suit) {
        showSuit(suit);
    }

    /** The round's trump and how far the calls are over (+) or under (-) the 13 tricks. */
    public void setRound(int suit, int overUnder) {
        showTrick(suit, overUnder);
    }
}
