/*
 * Shows a modal, full-screen list of the user's games in one of three states: a spinner while
 * loading, a scrolling column of GameCard entries or a no-games message, or an error with a retry
 * button. Each state starts by calling buildHeader, which clears every child and redraws the
 * common frame, so only one state is visible at a time. Loading starts in buildContent and again
 * on each tab change or retry. loadGeneration discards answers from loads that a newer one has
 * replaced.
 */
package app.screen.round;

import data.ProfileData;
import callback.ValueCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import app.dialog.Closable;
import app.ui.Background;
import app.ui.LoadingSpinner;
import i18n.Strings;
import model.RoundData;
import app.ui.linked.LinkedScrollPane;
import style.Palette;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import app.ui.widget.MenuItem;
import app.ui.widget.RetryRow;
import menu.widgets.LineSeparator;

/**
 * Full-screen overlay listing the user's recent or favourite games, with tabs to switch between them.
 */
public class ProfileGamesScreen extends LinkedGroup implements Closable {

    /**
     * Chooses which list to load. It is passed to the tabs on every rebuild, so the selected tab
     * survives the clear.
     */
    private boolean favouritesOnly;

    /**
     * Incremented on each load, and a callback acts only while its captured value still equals it.
     * Example: switching tabs twice starts loads 1 and 2; if load 1 answers last, it sees 1 != 2
     * and is ignored.
     */
    private int loadGeneration;

    public ProfileGamesScreen() {
        setSize(1250f, 1050f);
    }

    private void buildHeader() {
        // Removing all children here is what discards the previous spinner, list or error.
        clearChildren();

        addActor(new Background(getWidth(), getHeight(), 1));

        // Triggering this row closes the screen with the animated dismiss.
        Actor retryRow = new RetryRow() {
            @Override
            protected void onRetry() {
                dismiss(true);
            }
        };

        Actor topDivider = new LineSeparator(getWidth() - 100f);
        topDivider.setPosition(50f, getHeight() - 110f);
        addActor(topDivider);

        Label titleLabel = new Label(Strings.get("profile-games-played"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), Palette.text));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.55F);
        titleLabel.setSize(250f, 50f);
        titleLabel.setPosition(getWidth() / 2F, getHeight() - 65F, Align.center);
        addActor(titleLabel);

        Actor bottomDivider = new LineSeparator(getWidth() - 100f);
        bottomDivider.setPosition(50f, 110f);
        addActor(bottomDivider);

        retryRow.setScale(0.7F);
        retryRow.setPosition(5F, 15F, Align.bottomLeft);
        addActor(retryRow);

        // A tab change stores the new choice and reloads. The reload rebuilds the header, which
        // replaces this tabs instance as well.
        Actor tabs = new GameModeTabs(favouritesOnly) {
            @Override
            protected void onTabChanged(boolean showFavourites) {
                favouritesOnly = showFavourites;
                loadGames();
            }
        };
        tabs.setPosition(getWidth() - 15f, getHeight() / 1.18f, Align.topLeft);
        addActor(tabs);
    }

    private void showGames(Array<RoundData> games) {
        buildHeader();

        LinkedTable table = new LinkedTable();
        table.align(2);
        table.padTop(15f);
        injectDependencies(table);
        LinkedScrollPane scrollContainer = new LinkedScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // The dividers sit 110 px from the top and bottom, so the scroll area fits between them at
        // 223 px shorter than the screen.
        scrollContainer.setSize(getWidth() - 100f, getHeight() - 223f);
        scrollContainer.setPosition(getWidth() / 2, getHeight() / 2 + 1, Align.center);
        addActor(scrollContainer);

        for (RoundData game : games) {
            table.add(new GameCard(game)).row();
        }

        // The empty message is drawn over the empty scroll pane rather than in place of it.
        if (games.isEmpty()) {
            Label emptyLabel = new Label(Strings.get("no-games-found"),
                    new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text));
            emptyLabel.setAlignment(Align.center);
            emptyLabel.setFontScale(1.25f);
            emptyLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            addActor(emptyLabel);
        }
    }

    private void loadGames() {
        buildHeader();

        Actor spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);

        // Captured before the request starts, so each callback can tell whether it still belongs
        // to the latest load.
        final int generation = ++loadGeneration;
        ValueCallback<Array<RoundData>> callback = new ValueCallback<Array<RoundData>>() {
            @Override
            public void onSuccess(Array<RoundData> games) {
                if (generation != loadGeneration) {
                    return;
                }
                showGames(games);
            }

            @Override
            public void onFailure(Throwable cause) {
                if (generation != loadGeneration) {
                    return;
                }
                showLoadError();
            }
        };

        ProfileData profile = app.getProfile();
        // One callback serves both sources; only the profile method called differs.
        if (favouritesOnly) {
            profile.loadFavourites(callback);
        } else {
            profile.loadRecent(callback);
        }
    }

    private void showLoadError() {
        buildHeader();

        Actor icon = new Image(Assets.texture("logo/wrong-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2f, getHeight() / 2f + 100f, Align.center);
        addActor(icon);

        Label errorLabel = new Label(Strings.get("failed-to-load"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        errorLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 30f, Align.top);
        addActor(errorLabel);

        // Retry reloads using the current tab choice.
        Actor retryButton = new MenuItem(650f, 7 * 13f, 5, "try-again",
                "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                loadGames();
            }
        };
        retryButton.setPosition(getWidth() / 2, 180f, Align.bottom);
        addActor(retryButton);
    }

    @Override
    public boolean isModal() {
        // The screen reports itself as modal but not dismissible; its own way out is the retry row
        // calling dismiss.
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    protected void buildContent() {
        loadGames();
    }

    @Override
    public void dismiss(boolean animated) {
        // Without animation the screen is removed at once. With animation it grows to 110% and
        // fades out in parallel over 0.035 s, then removes itself.
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(Actions.parallel(
                    Actions.scaleTo(1.1f, 1.1f, 0.035f),
                    Actions.alpha(0f, 0.035f)
            ), Actions.removeActor()));
        }
    }
}
