/*
 * Draws the game-info side panel of the results view: a backdrop, the mode's icon, a divider, and
 * two rows pairing a caption with the round number and with a play-time image. The round and mode
 * info are fixed at construction. build places every actor relative to getWidth and getHeight, so
 * it depends on the size the constructor sets.
 */
package ui.results;

import app.dialog.Backdrop;
import menu.widgets.LineSeparator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;
import style.Palette;
import i18n.Strings;
import model.ModeInfo;

public class GameInfoPanel extends BaseWidget
{
    private final int round;
    private final ModeInfo info;

    public GameInfoPanel(float width, float height, int round, ModeInfo info)
    {
        this.round = round;
        this.info = info;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build()
    {
        Actor back = new Backdrop(getWidth(), getHeight(), 0.65f, true, Align.left);
        back.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addChild(back);

        // The icon's texture name is the mode id as text, so id 3 gives "3", looked up under
        // "texture/modes/modes".
        Actor modeIcon = new Image(Assets.texture(Integer.toString(info.getId()), "texture/modes/modes"));
        modeIcon.setOrigin(Align.center);
        // The top edge sits at 85.5% of the panel height; the 1.25 scale is applied around the
        // icon's centre, so the drawn icon extends a little past that edge.
        modeIcon.setPosition(getWidth() / 2, getHeight() * 0.855f, Align.top);
        modeIcon.setScale(1.25f);
        addChild(modeIcon);

        Actor divider = new LineSeparator(getWidth() - 30);
        // Centred 20 units above the middle and 30 units narrower than the panel, which leaves a
        // 15-unit margin on each side.
        divider.setPosition(getWidth() / 2, getHeight() / 2 + 20, Align.center);
        addChild(divider);

        Label label = new Label(Strings.get("round") + ":", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), Color.GRAY));
        label.setSize(100, 70);
        label.setPosition(50, getHeight() * 0.34f, Align.left);
        label.setAlignment(Align.left);
        label.setFontScale(0.85f);
        addChild(label);

        //create label showing round
        Label roundLabel = new Label(Integer.toString(round), new Label.LabelStyle(Assets.font("font/menu/round-number"), Palette.textColor));
        roundLabel.setSize(70, 70);
        roundLabel.setAlignment(Align.center);
        roundLabel.setFontScale(1.1f);
        // The number's centre sits 100 units from the right edge and 5 below the caption's centre,
        // so it reads on the same row as its caption.
        roundLabel.setPosition(getWidth() - 100f, label.getY(Align.center) - 5, Align.center);
        addChild(roundLabel);

        Label playTimeLabel = new Label(Strings.get("time") + ":", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), Color.GRAY));
        playTimeLabel.setSize(100, 70);
        playTimeLabel.setPosition(50f, getHeight() * 0.15f, Align.left);
        playTimeLabel.setAlignment(Align.left);
        playTimeLabel.setFontScale(0.85f);
        addChild(playTimeLabel);

        // The image name is "play-time/" followed by whatever getPlayTime returns, turned into
        // text.
        Image playTimeImage = new Image(Assets.texture("play-time/" + info.getPlayTime(), "texture/menu/menu"));
        playTimeImage.setOrigin(Align.center);
        // Uses the same column as the round number: 100 units from the right edge and 5 below its
        // caption's centre.
        playTimeImage.setPosition(getWidth() - 100, playTimeLabel.getY(Align.center) - 5, Align.center);
        playTimeImage.setScale(0.6f);
        addChild(playTimeImage);
    }
}
