package app.nav;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.championship.ChampionshipScreen;
import app.device.DisplayInfo;
import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import navigation.NavScreen;
import navigation.Navigator;
import style.Palette;

/**
 * A button of the championship screens' side nav: tab 0 opens the previous championship, tab 2
 * the next one and tab 4, the championship's own tab, the current one. The button of the
 * championship shown is lit; a click on another one shows that championship in place of the one
 * shown. Without smooth motion (or on a low-end device) its parts do not animate.
 */
public class NavButton extends LinkedGroup {

    private final int tab;
    protected final boolean reducedMotion;

    public NavButton(int tab, boolean smooth) {
        this.tab = tab;
        this.reducedMotion = !smooth || new DisplayInfo().isLowEnd();
        setSize(200, 130);
        setOrigin(Align.center);
    }

    /** The id of the championship screen the tab opens: 0 previous, 1 current, 2 next. */
    public int getChampionshipId() {
        return tab == 4 ? 1 : tab;
    }

    private boolean isSelected() {
        NavScreen shown = app.getNavigator().getCurrent();
        return shown instanceof ChampionshipScreen && ((ChampionshipScreen) shown).getChampionshipId() == getChampionshipId();
    }

    @Override
    protected void buildContent() {
        createContent();
    }

    protected void createContent() {
        boolean selected = isSelected();
        Backdrop panel = new Backdrop(getWidth(), getHeight(), selected ? 0.9f : 0.35f, true, Align.center);
        panel.setTouchable(Touchable.disabled);
        addActor(panel);

        String key = tab == 0 ? "championship-previous" : tab == 2 ? "championship-next" : "championship-current";
        ScaledLabel title = new ScaledLabel(Strings.get(key),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), selected ? Palette.primary : Palette.caption), 1.6f);
        title.setSize(getWidth() - 20, getHeight());
        title.setAlignment(Align.center);
        title.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        title.setTouchable(Touchable.disabled);
        addActor(title);

        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                if (!isSelected()) open();
            }
        });
    }

    /** Shows the tab's championship in place of the championship shown. */
    private void open() {
        Navigator navigator = app.getNavigator();
        if (navigator.getCurrent() instanceof ChampionshipScreen) navigator.back();
        navigator.push(new ChampionshipScreen(getChampionshipId()));
    }
}
