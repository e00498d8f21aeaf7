/*
 * Loads championship data for a mode and shows it in a scrollable column. A loading spinner comes
 * first, then either the rounds view or an error view whose retry button starts the load again.
 * The mode picks what is fetched (2 the next championship, 0 the previous, any other value passes
 * null) and which panels are built. Before building, canEnter may instead send the user to another
 * screen, or back with a notice. Each view replaces all of the panel's children, so the spinner,
 * content and error view are never shown together.
 */
package app.championship;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import callback.ValueCallback;
import app.banner.BannerCard;
import app.ui.linked.LinkedScrollPane;
import base.BaseWidget;
import app.buttons.IconButton;
import data.ProfileData;
import app.dialog.CautionDialog;
import i18n.Strings;
import app.info.FinishedPanel;
import app.info.InfoPanel;
import app.info.PendingPanel;
import app.info.StatusPanel;
import layout.Positions;
import app.leaderboard.Leaderboard;
import log.Log2;
import app.model.ChampionshipData;
import app.model.ChampionshipInfo;
import app.model.ChampionshipState;
import app.next.NextRoundPanel;
import app.online.OnlineSession;
import app.preview.PreviewBoard;
import app.rules.RulesPanel;
import screen.DialogHost;
import style.Palette;
import app.ui.LoadingSpinner;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;

public class ChampionshipRoundsPanel extends LinkedGroup {

    /**
     * Taken from the constructor's championshipId; mode 2 also swaps in the next-round and preview
     * panels.
     */
    private final int mode;

    /**
     * Picks the right-hand part of the info row by state, checked in order. An empty state gives a
     * blank widget, then come pending and finished, then the next-round panel in mode 2, else the
     * status panel. The last two are 20 shorter than the row.
     */
    private BaseWidget createContentActor(float width, float height, ChampionshipData data) {
        ChampionshipState cs = data.getState();
        if (cs.isEmpty())
            return new BaseWidget();
        if (cs.isPending())
            return new PendingPanel(width, height, cs);
        if (cs.isFinished())
            return new FinishedPanel(width, height, cs);
        if (mode == 2)
            return new NextRoundPanel(width, height - 20, data.getInfo(), 1.2f);
        return new StatusPanel(width, height - 20, cs);
    }

    private void buildRoundsTable(ChampionshipData data) {
        // Removes the loading spinner or any earlier view.
        clearChildren();

        ChampionshipInfo meta = data.getInfo();

        Table list = new LinkedTable();
        // In libGDX, Align value 2 is top, so rows stack from the top of the list.
        list.align(2);
        list.padLeft(20);
        list.padTop(30);
        injectDependencies(list);

        // Fits the 1450-wide design into the panel: x and y size the scroll pane and z scales it.
        Vector3 params = Positions.fit(getWidth() - 30, getHeight(), 1450);

        ScrollPane.ScrollPaneStyle sps = new ScrollPane.ScrollPaneStyle();
        sps.vScrollKnob = Assets.getDrawable("scroll-knob", "texture/menu/menu");
        LinkedScrollPane scroll = new LinkedScrollPane(list, sps);
        // Only vertical scrolling is allowed.
        scroll.setScrollingDisabled(true, false);
        scroll.setVariableSizeKnobs(false);
        scroll.setFadeScrollBars(false);
        scroll.setSize(params.x, params.y);
        scroll.setPosition(getWidth()/2, getHeight()/2, Align.center);
        scroll.setOrigin(Align.center);
        scroll.setScale(params.z);
        addActor(scroll);

        LinkedTable infoRow = new LinkedTable();
        injectDependencies(infoRow);
        // In libGDX, Align value 1 is centre.
        infoRow.align(1);
        infoRow.setSize(1450, 200);

        list.add(infoRow)
                .size(infoRow.getWidth(), infoRow.getHeight())
                .row();
        // The two widths add up to the 1450 row width.
        infoRow.add(new InfoPanel(761.24994f, 200, meta));
        infoRow.add(createContentActor(688.75006f, 200, data)).row();

        Actor backCard = new BannerCard(1440, 250, meta);
        list.add(backCard).space(12.5f).padTop(30).row();

        // Mode 2 uses a 700-high rules row, other modes 800.
        float rowHeight = mode == 2 ? 700 : 800;

        LinkedTable ruleTable = new LinkedTable();
        injectDependencies(ruleTable);
        ruleTable.align(1);
        ruleTable.setSize(1450, rowHeight);

        list.add(ruleTable)
                .size(ruleTable.getWidth(), ruleTable.getHeight())
                .row();

        // The rules panel and the board are each 715 wide, with 10 spacing between them.
        ruleTable.add(new RulesPanel(1450 * 0.5f - 10, rowHeight, meta))
                .space(10);
        Actor leaderboard = mode == 2 ? new PreviewBoard(1450 * 0.5f - 10, rowHeight, meta) : new Leaderboard(1450 * 0.5f - 10, rowHeight, meta);
        ruleTable.add(leaderboard)
                .space(10)
                .row();
    }

    private void showErrorView() {
        clearChildren();

        Actor icon = new Image(Assets.getDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth()/2 , getHeight()/2 + 120 - 20, Align.center);
        icon.setOrigin(Align.center);
        icon.setScale(0.75f);
        addActor(icon);

        Label.LabelStyle ls = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Palette.primary);
        ScaledLabel errorMessage = new ScaledLabel(Strings.get("sorry-unknown-error"), ls);
        errorMessage.setSize(getWidth(), 85);
        errorMessage.setAlignment(Align.center);
        errorMessage.setFontScale(0.5f);
        errorMessage.setPosition(getWidth()/2, getHeight()/2 + 35 - 20, Align.center);
        addActor(errorMessage);

        // Retry runs the whole load again, spinner included.
        Actor retryButton = new IconButton("multiplayer/mini-refresh", Strings.get("try-again")) {
            @Override
            protected void onClick() {
                loadChampionship();
            }
        };
        retryButton.setPosition(getWidth()/2, getHeight()/2 - 35 - 20, Align.center);
        addActor(retryButton);
    }

    /**
     * Decides whether the fetched data is shown. A closed championship that has a next one, seen
     * outside mode 2, swaps this screen for a mode-2 screen. Any other closed one goes back and
     * shows a notice on the screen now on top, which must be a DialogHost. Otherwise the session
     * syncs when the info asks for it, and the build is allowed.
     */
    private boolean canEnter(ChampionshipData data) {
        final ChampionshipInfo info = data.getInfo();
        final ChampionshipState state = data.getState();

        if (info.isClosed() && state.hasNext() && mode != 2) {
            replaceScreen(new ChampionshipScreen(2));
            return false;
        }
        if (info.isClosed()) {
            app.getNavigator().back();
            ((DialogHost) app.getNavigator().getCurrent()).showPopup(new CautionDialog(530, "logo/caution", Strings.get("championship-not-available")));
            return false;
        }

        final OnlineSession gate = app.getProfile().getSession();

        if (info.needsSync())
            gate.sync();
        return true;
    }

    public ChampionshipRoundsPanel(float initialWidth, float initialHeight, int championshipId) {
        // championshipId is kept only as the mode.
        mode = championshipId;
        setSize(initialWidth, initialHeight);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        // Content is loaded again each time the panel builds it.
        loadChampionship();
    }

    public void loadChampionship() {
        clearChildren();
        // The spinner holds the place until the callback replaces the children.
        Actor loader = new LoadingSpinner();
        loader.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(loader);

        ProfileData profile = app.getProfile();
        // A fetch failure, or any exception while checking or building, ends in the error view; a
        // building error is logged first.
        profile.fetchChampionship(mode == 2 ? "next" : (mode == 0 ? "previous" : null), new ValueCallback<ChampionshipData>() {
            @Override
            public void onSuccess(ChampionshipData data) {
                try {
                    if (canEnter(data))
                        buildRoundsTable(data);
                } catch (Exception ex) {
                    Log2.error(ex);
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                try {
                    showErrorView();
                } catch (Throwable t) {
                    Log2.error(t);
                }
            }
        });
    }

    /** Shows the screen in place of the one this panel is on. */
    private void replaceScreen(ChampionshipScreen screen) {
        // Going back first makes the pushed screen take this one's place instead of stacking on
        // top of it.
        app.getNavigator().back();
        app.getNavigator().push(screen);
    }

    /** The championship parts tick the player's championship state (see PlayerStateCache). */
    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs every frame while a profile exists.
        if (app.getProfile() != null) app.getProfile().getSession().update();
    }
}
