/*
 * Shows a player's place in a results row. Places 0 and 3 get a logo image; every other value gets
 * a centred text label filling the badge.
 */
package ui.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import base.BaseWidget;
import style.Palette;

public class RankBadge extends BaseWidget
{
    private final int place;

    public RankBadge(float width, float height, int place)
    {
        this.place = place;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build()
    {
        if (place == 0 || place == 3)
        {
            Actor logo = new Image(Assets.texture(
                    "logo/".concat(place == 0 ? "king" : "kooz"), "texture/menu/menu"));
            logo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            logo.setOrigin(Align.center);
            logo.setScale(0.6f);
            addChild(logo);
        }
        else
        {
            ScaledLabel rankLabel = new ScaledLabel(placeLabel(place)
                    , new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline")
                    , Palette.textColor));
            rankLabel.setSize(getWidth(), getHeight());
            rankLabel.setFontScale(1f);
            rankLabel.setAlignment(Align.center);
            rankLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            addChild(rankLabel);
        }
    }

    /**
     * Maps 0, 1, 2 and 4 to ordinal text; any other value, such as the -1 passed before round 2,
     * gives "-". Place 3 never reaches this method because build gives it a logo instead.
     */
    private String placeLabel(int place)
    {
        switch (place)
        {
            case 0:
                return "1ST";
            case 1:
                return "2ND";
            case 2:
                return "3RD";
            case 4:
                return "4TH";
            default:
                return "-";
        }
    }
}
