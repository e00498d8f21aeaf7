/*
 * Builds a fixed 120-high panel that holds one centred, half-scale message label inside the
 * panel's content area.
 */
package reward;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import dialog.DialogPanel;
import i18n.Strings;
import style.Palette;

/** Stands where the rewards would be for those who earn none (spectators and replays). */
public class NoRewardPanel extends DialogPanel {

    public NoRewardPanel(float width) {
        super(width, 120, true);
    }

    @Override
    protected void buildContent() {
        ScaledLabel label = new ScaledLabel(Strings.get("no-reward"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.TEXT));
        // The label is as tall as the content and 20 px narrower than it, so centring it leaves a
        // 10 px margin on each side.
        label.setSize(content.getWidth() - 20, content.getHeight());
        label.setFontScale(0.5f);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2f, content.getHeight() / 2f, Align.center);
        content.addActor(label);
    }
}
