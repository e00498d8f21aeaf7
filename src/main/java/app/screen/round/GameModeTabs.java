/*
 * Stacks two tabs vertically, recent games on top and favourites below, and reports a change of
 * selection through onTabChanged. Each click first updates both tabs' look directly. selectTab
 * then filters out clicks on the already active tab, so the callback fires only when the choice
 * actually changes.
 */
package app.screen.round;

import com.badlogic.gdx.utils.Align;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import widget.GameTab;

/**
 * Tab switcher between "recent games" and "favourites" sections of the round list.
 */
public class GameModeTabs extends LinkedGroup {

    /**
     * The current choice; the constructor value decides which tab starts selected.
     */
    private boolean showingFavourites;
    private GameTab recentTab;
    private GameTab favouritesTab;

    public GameModeTabs(boolean showingFavourites) {
        this.showingFavourites = showingFavourites;
        // The height fits two 196 px tabs, and the whole group is drawn at 85% scale.
        setSize(196f, 398.99997f);
        setOrigin(Align.center);
        setScale(0.85f);
    }

    /**
     * Example: while favourites are showing, clicking favourites again returns here without
     * calling onTabChanged.
     */
    private void selectTab(boolean showFavourites) {
        if (showingFavourites == showFavourites) {
            return;
        }
        showingFavourites = showFavourites;
        onTabChanged(showFavourites);
    }

    /**
     * Override this to react to a tab change.
     *
     * @param showFavourites true when the favourites tab was selected, false for recent games
     */
    protected void onTabChanged(boolean showFavourites) {
        // The base body throws, so each instance must override this method.
        throw null;
    }

    @Override
    protected void buildContent() {
        recentTab = new GameTab(190f, 196f, 8, !showingFavourites, "logo/recent-games", "games");
        favouritesTab = new GameTab(190f, 196f, 8, showingFavourites, "logo/favourite-games", "favourites");

        recentTab.setOrigin(Align.center);
        // Only the recent tab is moved to the top; the favourites tab keeps y = 0.
        recentTab.setY(getHeight(), Align.topLeft);
        recentTab.addListener(new ClickableRow(recentTab) {
            @Override
            protected void onClick() {
                sceneLayer.playSound("audio/misc/button/click-1");
                recentTab.select();
                favouritesTab.deselect();
                selectTab(false);
            }
        });
        addActor(recentTab);

        favouritesTab.setOrigin(Align.center);
        favouritesTab.addListener(new ClickableRow(favouritesTab) {
            @Override
            protected void onClick() {
                sceneLayer.playSound("audio/misc/button/click-1");
                favouritesTab.select();
                recentTab.deselect();
                selectTab(true);
            }
        });
        addActor(favouritesTab);
    }
}
