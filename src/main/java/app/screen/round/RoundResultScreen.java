/*
 * Shows a past game's scores as a chart of rounds beside a column of player selectors, inside a
 * modal group. buildContent starts parallel loads of the chart assets and of the game's replay,
 * and each completion sets its own flag and calls buildScreen, which draws only once both flags
 * are set. The replay's round packets become Round entries for the chart data. Each player or team
 * selector toggles the chart series that has its index. Load or build failures show an error view
 * whose retry button restarts both loads.
 */
package app.screen.round;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

import java.util.ArrayList;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.LoadingSpinner;
import app.ui.chart.ChartView;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import app.ui.match.MatchSlot;
import app.ui.match.PairPanel;
import app.ui.match.Refreshable;
import app.ui.widget.MenuItem;
import app.schedule.ScheduleView;
import bola.BolaCodes;
import i18n.Strings;
import style.Palette;
import game.session.FailedRound;
import game.session.Round;
import game.session.SucceededRound;
import match.MatchInfo;
import menu.widgets.BackButton;
import menu.widgets.LineSeparator;
import loading.Callback;
import assets.AssetList;
import callback.ValueCallback;
import app.profile.ProfileSession;
import replay.ReplayLoader;
import log.Log2;

public class RoundResultScreen extends LinkedGroup implements Closable {

    /**
     * Supplies the replay id, the mode that chooses between the single and the team layout, and
     * the player names.
     */
    private final MatchInfo gameState;
    /**
     * Raw replay packets in the order received, cleared on each load attempt.
     */
    private final Array<Object> roundResults = new Array<>();

    private boolean assetsLoaded;
    private boolean dataLoaded;

    public RoundResultScreen(MatchInfo gameState) {
        this.gameState = gameState;
        // Couple modes get 180 extra width, 1460 instead of 1280, to make room for the wider menu
        // column that buildScreen builds.
        float scale = BolaCodes.isCouple(gameState.getMode()) ? 180f : 0f;
        setSize(1280f + scale, 800f);
        setOrigin(Align.center);
    }

    /** A past game of the profile's list (see ResultBoardScreen.matchInfo). */
    public RoundResultScreen(model.RoundData game) {
        this(ResultBoardScreen.matchInfo(game));
    }

    /**
     * The slot's index is both the player index and the chart series index, so selecting the slot
     * shows or hides that player's line. Its color comes from the same index through
     * ChartData.colorFor.
     */
    private MatchSlot createPlayerSlot(float width, int index, final ChartView chartView) {
        String playerName = gameState.getPlayers()[index].getName();
        return new MatchSlot(width, index, playerName, ChartView.ChartData.colorFor(index), !BolaCodes.isCouple(gameState.getMode())) {
            @Override
            protected void onSelect(int index, boolean selected) {
                chartView.setSeriesVisible(index, selected);
            }
        };
    }

    /**
     * Clears every child first, so the loading and error states each start from an empty group
     * holding only the opaque backdrop.
     */
    private void addBackdrop() {
        clearChildren();
        // The backdrop has the same size and 1.15 scale as the group buildScreen draws into, so
        // the loading and error states fill the same area as the chart.
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 1f);
        backdrop.setPosition(0.5f * getWidth(), 0.5f * getHeight(), Align.center);
        backdrop.setOrigin(Align.center);
        backdrop.setScale(1.15f);
        addChild(backdrop);
    }

    /**
     * The game atlas and the font the chart draws with, loaded before the chart is built.
     */
    private AssetList buildAssetLoader() {
        AssetList assetProvider = new AssetList();
        assetProvider.addTexture("texture/game/game");
        assetProvider.add("font/game/exo-medium-small");
        return assetProvider;
    }

    /**
     * Turns the packets into chart rounds in the order received, skipping packets that are neither
     * success nor fail round results; each success round gets a fresh four-element int array.
     */
    private Array<Round> buildRoundEntries() {
        Array<Round> rounds = new Array<>();
        for (Object packet : roundResults)
            if (packet instanceof RoundResultSuccessPacket)
                rounds.add(new SucceededRound((RoundResultSuccessPacket) packet, new int[4]));
            else if (packet instanceof RoundResultFailPacket)
                rounds.add(new FailedRound((RoundResultFailPacket) packet));
        return rounds;
    }

    private void startLoading() {
        // Resetting the results and flags lets a retry begin empty instead of appending a second
        // copy of the packets.
        roundResults.clear();
        dataLoaded = false;
        assetsLoaded = false;

        addBackdrop();
        Actor loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(0.5f * getWidth(), 0.5f * getHeight(), Align.center);
        addChild(loadingSpinner);

        Assets.load(buildAssetLoader(), new Callback() {
            @Override
            public void onLoaded() {
                // A failure in buildScreen after the assets arrive is caught and shown as the
                // error view without being logged.
                try {
                    assetsLoaded = true;
                    buildScreen();
                } catch (Exception e) {
                    showLoadError();
                }
            }

            @Override
            public boolean isCancelled() {
                // Once the screen has no parent, as after it is dismissed, the asset load is
                // reported as cancelled.
                return !hasParent();
            }
        });

        // The replay is requested by the setup's id, and the setup is never replaced by the reply.
        String gameId = gameState.getId();
        ((ProfileSession) app.getSession()).requestProfile(gameId, new ValueCallback<ReplayLoader>() {
            @Override
            public void onSuccess(ReplayLoader replay) {
                try {
                    dataLoaded = true;
                    roundResults.addAll(replay.getPackets());
                    buildScreen();
                } catch (Exception e) {
                    // Any exception from reading the packets or from buildScreen is logged and
                    // leads to the error view.
                    Log2.error(e);
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        // The error view replaces everything on the screen; its retry button restarts both loads
        // through startLoading.
        addBackdrop();

        Actor errorIcon = new Image(Assets.getTexture("logo/wrong-popup-icon", "texture/menu/menu"));
        errorIcon.setPosition(0.5f * getWidth(), 0.5f * getHeight() + 100f, Align.center);
        addChild(errorIcon);

        Label.LabelStyle mediumBlackFont = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.textColor);
        Label messageText = new Label(Strings.get("failed-to-load"), mediumBlackFont);
        messageText.setAlignment(Align.center);
        messageText.setFontScale(0.9f);
        messageText.setPosition(0.5f * getWidth(), errorIcon.getY(Align.bottom) - 30f, Align.top);
        addChild(messageText);

        Actor btnRetry = new MenuItem(650f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                startLoading();
            }
        };
        btnRetry.setPosition(0.5f * getWidth(), 180f, Align.bottom);
        addChild(btnRetry);
    }

    private void buildScreen() {
        // Both callbacks call this method; only the second completion gets past this check.
        if (!assetsLoaded || !dataLoaded)
            return;
        // Uses clearChildren rather than addBackdrop because here the backdrop goes inside the
        // scaled group together with the rest of the content.
        clearChildren();

        final boolean couple = BolaCodes.isCouple(gameState.getMode());
        float scale = couple ? 180f : 0f;

        // All content is drawn inside this group, scaled by 1.15 about its center, and setStage
        // accounts for that scale when fitting the screen.
        LinkedGroup linkedGroup = new LinkedGroup();
        linkedGroup.setSize(getWidth(), getHeight());
        linkedGroup.setOrigin(Align.center);
        linkedGroup.setPosition(0.5f * getWidth(), 0.5f * getHeight(), Align.center);
        linkedGroup.setScale(1.15f);
        addChild(linkedGroup);

        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 1f);
        backdrop.setPosition(0.5f * getWidth(), 0.5f * getHeight(), Align.center);
        linkedGroup.addChild(backdrop);

        // The chart data gets the couple flag as well; the listener below reads six points per
        // update in couple mode and four otherwise.
        final ChartView.ChartData data = new ChartView.ChartData(buildRoundEntries(), couple);

        // The chart width is 905 in both layouts: 1460 - 375 - 180 in couple mode and 1280 - 375
        // otherwise. Its height is 800 - 225 = 575.
        final ChartView chartView = new ChartView(getWidth() - 375f - scale, getHeight() - 225f);
        chartView.setPosition(getWidth() - 80f, 140f, Align.bottomRight);
        chartView.setData(data, Assets);
        linkedGroup.addChild(chartView);

        LinkedTable menuTable = new LinkedTable();
        menuTable.setColumns(1);
        // The menu column is 400 wide in couple mode and 220 otherwise, matching the extra width
        // the constructor adds.
        menuTable.setSize(220f + scale, getHeight() - 100f);
        menuTable.setPosition(35f, 80f, Align.bottomLeft);
        linkedGroup.addChild(menuTable);

        // Order matches the chart series: the four players, then the two teams.
        final Array<Refreshable> slots = new Array<>();

        if (couple) {
            MatchSlot slot1 = createPlayerSlot(220f, 0, chartView);
            MatchSlot slot2 = createPlayerSlot(220f, 1, chartView);
            MatchSlot slot3 = createPlayerSlot(220f, 2, chartView);
            MatchSlot slot4 = createPlayerSlot(220f, 3, chartView);
            // Team one pairs players 0 and 2 as series 4, and team two pairs players 1 and 3 as
            // series 5. Each team panel is 400 wide and holds player slots 220 wide.
            PairPanel firstRow = new PairPanel(menuTable.getWidth(), 4, Strings.get("team-number", 1), ScheduleView.greenColor, new MatchSlot[]{slot1, slot3}) {
                @Override
                protected void onSelect(int index, boolean selected) {
                    chartView.setSeriesVisible(index, selected);
                }
            };
            PairPanel secondRow = new PairPanel(menuTable.getWidth(), 5, Strings.get("team-number", 2), ScheduleView.orangeColor, new MatchSlot[]{slot2, slot4}) {
                @Override
                protected void onSelect(int index, boolean selected) {
                    chartView.setSeriesVisible(index, selected);
                }
            };
            menuTable.add(firstRow).spaceBottom(12f).row();
            menuTable.add(secondRow).row();
            slots.add(slot1);
            slots.add(slot2);
            slots.add(slot3);
            slots.add(slot4);
            slots.add(firstRow);
            slots.add(secondRow);
        } else
            for (int i = 0; i < 4; i++) {
                MatchSlot slot = createPlayerSlot(menuTable.getWidth(), i, chartView);
                menuTable.add(slot).spaceBottom(12f).row();
                slots.add(slot);
            }

        // In couple mode the four player series start hidden, so the chart first shows only the
        // two team series.
        if (couple) for (int i = 0; i < 4; i++) chartView.setSeriesVisible(i, false);

        chartView.setListener(new ChartView.ChartListener() {
            @Override
            public void accept(ArrayList<ChartView.ChartData.ChartPoint> chartPoints) {
                // The bound of six or four equals the number of entries added to slots, so
                // slots.get(i) stays in range and the chart point at i belongs to the slot at i.
                for (int i = 0; i < (couple ? 6 : 4); i++) {
                    ChartView.ChartData.ChartPoint cp = chartPoints.get(i);
                    if (cp.isVisible())
                        break;
                    slots.get(i).refresh(cp);
                }
            }
        });

        // A separator 60 narrower than the screen runs at height 75, above the back button in the
        // bottom-left corner.
        Actor lineSeparator = new LineSeparator(getWidth() - 60f);
        lineSeparator.setPosition(0.5f * getWidth(), 75f, Align.center);
        linkedGroup.addChild(lineSeparator);

        Actor backButton = new BackButton() {
            @Override
            protected void onBackPressed() {
                dismiss(true);
            }
        };
        backButton.setScale(0.75f);
        backButton.setPosition(10f, 8f);
        linkedGroup.addChild(backButton);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    /**
     * All content, including the spinner, is created by startLoading from here; the constructors
     * only size the group.
     */
    @Override
    protected void buildContent() {
        startLoading();
    }

    /**
     * With back=true the screen scales to 1.1 while fading out over 0.035 seconds, and the
     * removeActor step then detaches it.
     */
    @Override
    public void dismiss(boolean back) {
        // The assets stay loaded for the other screens that draw with them. Only back=false calls
        // remove() directly.
        if (!back)
            remove();
        else
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
    }

    /** Fits the round chart into the screen it is shown on (it draws its content at 1.15 its size). */
    @Override
    protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        // Uses the same fit as the board, with 1.15 in place of 1.325. On a 1280 by 720 stage in
        // couple mode, 1280/1679 is about 0.762 and 720/920 about 0.783, giving 0.762; without
        // couples, 1280/1472 is about 0.870, so the height ratio of 0.783 is used.
        super.setStage(stage);
        if (stage != null) {
            setScale(Math.min(1f, Math.min(stage.getWidth() / (getWidth() * 1.15f), stage.getHeight() / (getHeight() * 1.15f))));
        }
    }
}
