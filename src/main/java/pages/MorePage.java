package pages;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import i18n.Strings;
import style.Palette;

/** The panel's fourth page, under the "more" tab: its title. */
public class MorePage extends SocialPage {

    public MorePage() {
        super(Strings.get("more"));
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        ScaledLabel title = new ScaledLabel(getTitle(), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        title.setAlignment(Align.center);
        title.setSize(getWidth(), 80);
        title.setPosition(getWidth() / 2, getHeight() - 10, Align.top);
        addActor(title);
    }
}
