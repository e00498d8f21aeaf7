package nav;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import navigation.Navigator;
import screens.profile.ProfilePage;
import style.Palette;

/**
 * One tab of the profile page's side nav: the tab's icon and title. The selected tab is lit; a
 * click on another tab shows the profile page on that tab in place of the current one.
 */
public class NavTabButton extends LinkedGroup {

    private final int tab;
    private final boolean selected;

    public NavTabButton(int tab, boolean selected) {
        this.tab = tab;
        this.selected = selected;
        setSize(200, 200);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), selected ? 0.9f : 0.35f, true, Align.center));

        Image icon = new Image(Assets.getRegion("profile/navigation/tab-" + tab, "texture/menu/menu"));
        icon.setSize(110, 110);
        icon.setPosition(getWidth() / 2, getHeight() - 20, Align.top);
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        ScaledLabel title = new ScaledLabel(Strings.get(NavTabTitles.titleFor(tab)),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), selected ? Palette.text : Palette.caption), 1.6f);
        title.setSize(getWidth() - 20, 50);
        title.setAlignment(Align.center);
        title.setPosition(getWidth() / 2, 15, Align.bottom);
        title.setTouchable(Touchable.disabled);
        addActor(title);

        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                if (!selected) open(tab);
            }
        });
    }

    /** Shows the profile page on the tab in place of the one shown. */
    private void open(int tab) {
        Navigator navigator = app.getNavigator();
        if (navigator.getCurrent() instanceof ProfilePage) navigator.back();
        navigator.push(new ProfilePage(tab));
    }
}
