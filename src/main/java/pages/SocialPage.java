package pages;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import app.lobby.popup.LobbyScreen;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import core.AppContext;
import play.PlayContext;
import scene.SceneContext;
import sort.SortOrder;
import style.Palette;

/**
 * A page of the social panel (LobbyScreen), 725 by 1040. Its list goes into body, a table that
 * scrolls inside content; content fills the page below the 100 units kept at the top for the
 * page's own controls. buildContent runs again when the page loads its list again, so it starts
 * from an empty page.
 */
public class SocialPage extends LinkedGroup {

    private final String title;
    /** The running application. */
    protected AppContext game;
    /** The screen the panel is shown on (a DialogHost). */
    protected PlayContext screen;
    protected SceneContext sounds;
    public ScrollPane content;
    public LinkedTable body;

    public SocialPage(String title) {
        this.title = title;
        this.game = AppContext.getInstance();
        setSize(725, 1040);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void buildContent() {
        clearChildren();
        screen = parent;
        sounds = game.getSceneContext();

        body = new LinkedTable();
        body.setAssets(assets);
        if (parent != null) body.attachTo(parent);
        body.align(Align.top);

        content = new ScrollPane(body);
        content.setScrollingDisabled(true, false);
        content.setOverscroll(false, true);
        content.setSize(getWidth(), getHeight() - 100);
        addActor(content);
    }

    /** The page's title across its top. */
    protected ScaledLabel addTitle() {
        ScaledLabel title = new ScaledLabel(getTitle(), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        title.setAlignment(Align.center);
        title.setSize(getWidth(), 80);
        title.setPosition(getWidth() / 2, getHeight() - 10, Align.top);
        addActor(title);
        return title;
    }

    /** The friends' presence changed; pages that show it redraw. */
    public void onSortChanged(SortOrder order) {
    }

    /** Loads the page's list again. */
    public void update() {
        buildContent();
    }

    /** Shows another page in this page's place on the panel. */
    public void openPage(SocialPage page) {
        LobbyScreen panel = firstAscendant(LobbyScreen.class);
        if (panel != null) panel.showPage(page);
    }

    /** The page's list became empty. */
    public void onListEmpty() {
    }
}
