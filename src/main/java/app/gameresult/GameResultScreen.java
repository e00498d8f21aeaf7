/*
 * Shows the end-of-game result as two overlaid views on one screen actor. One view holds the
 * result board, round stats and leave and graph buttons. The other charts each seat's round
 * summary, and in team mode each team's, with selectable series rows. initLayout builds both views
 * as hidden children, each builder first resizing the screen and then sizing its root from that
 * size. showView then makes one view visible and fits the screen to it. The graph and back buttons
 * switch views through showView, and resize scales and centres the screen from the play context.
 */
package app.gameresult;

import app.dialog.Backdrop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.GameResultPacket;
import com.melbeno.lordalor.packet.LeaveGamePacket;

import java.util.ArrayList;

import app.results2.RoundStatsTable;
import app.schedule.ScheduleView;
import app.ui.ScaledLabel;
import app.ui.chart.ChartView;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import app.ui.match.PairPanel;
import app.ui.match.MatchSlot;
import app.ui.match.Refreshable;
import ui.round.ResultBoard;
import style.Palette;
import i18n.Strings;
import base.BaseWidget;
import model.PlayerInfo;
import menu.widgets.BackButton;
import menu.widgets.GraphIconButton;
import menu.widgets.LineSeparator;
import app.results.ResultsScreen;
import results.ResultsPanel;
import play.PlayContext;
import screen.BaseScreen;
import controls.LeaveButton;

/**
 * The raw Array of series selectors is filled and read without a type argument, which is what the
 * unchecked suppression covers.
 */
@SuppressWarnings("unchecked")
public class GameResultScreen extends BaseScreen {
    /**
     * Packet passed to the result board in createResultView; it is set once here.
     */
    private final GameResultPacket gameResult;
    /**
     * Root of the board-and-stats view; showView(false) makes it the visible one.
     */
    private BaseWidget resultView;
    /**
     * Root of the chart view; visible only after showView(true).
     */
    private BaseWidget teamView;

    public GameResultScreen(GameResultPacket result) {
        gameResult = result;

        // This starting size is replaced once showView fits the screen to a view; the centre
        // origin makes the scale set in resize grow around the middle.
        setSize(950, 600);
        setOrigin(Align.center);

        // Starts fully transparent and fades to opaque over 0.2 seconds once the stage runs
        // actions.
        getColor().a = 0f;
        addAction(Actions.alpha(1f, 0.2f));
    }

    /**
     * Builds once the screen is on the table's stage: each row is then built as it is added, so the
     * chart's listener can refresh the rows at once.
     */
    @Override
    public void init(assets.AssetReader reader) {
        if (getStage() != null) super.init(reader);
    }

    @Override
    protected void initLayout() {
        // Order matters: each builder calls setSize before sizing its root, so after both calls
        // the screen has the chart view's size until showView resets it.
        resultView = createResultView();
        teamView = createTeamResultView();

        showView(false);
    }

    protected BaseWidget createTeamResultView() {
        // Team mode widens the row column by 180, e.g. screen 1130 by 600, chart 1130 - 375 - 180
        // = 575 wide and row table 400 wide; without it the chart is 950 - 375 = 575 wide too.
        float btnWidth = game.isTeamMode() ? 180f : 0f;

        setSize(950f + btnWidth, 600f);

        LinkedGroup root = new LinkedGroup();
        root.setSize(getWidth(), getHeight());
        root.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // Only children take touches, so the root's empty area does not catch input.
        root.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
        root.setVisible(false);
        addChild(root);
        {
            Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
            backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            root.addChild(backdrop);
        }

        // The game's round summary feeds the chart; seats use series 0 to 3 and the team panels
        // are built with indices 4 and 5.
        ChartView.ChartData chartData = game.createRoundSummary();

        ChartView chartView = new ChartView(getWidth() - 375f - btnWidth, getHeight() - 225f);
        chartView.setPosition(getWidth() - 80f, 140, Align.bottomRight);
        chartView.setData(chartData, assets);
        root.addChild(chartView);

        LinkedTable table = new LinkedTable();
        table.setColumns(1);
        table.setSize(220f + btnWidth, getHeight() - 100f);
        table.setPosition(35, 80, Align.bottomLeft);
        root.addChild(table);
        {
            // Position i here must be the selector for series i, because the chart listener looks
            // selectors up by series index and casts each to Refreshable.
            Array seriesSelectors = new Array();

            if (game.isTeamMode()) {
                // In team mode rows are built at a fixed width of 220 and placed inside the team
                // panels rather than directly in the table.
                MatchSlot p0 = createPlayerRow(220f, 0, chartView);
                MatchSlot p1 = createPlayerRow(220f, 1, chartView);
                MatchSlot p2 = createPlayerRow(220f, 2, chartView);
                MatchSlot p3 = createPlayerRow(220f, 3, chartView);

                // Seats 0 and 2 form team 1; seats 1 and 3 form team 2 below.
                PairPanel team1Panel = new PairPanel(table.getWidth(), 4,
                        Strings.get("team-number", 1),
                        ScheduleView.greenColor, new MatchSlot[]{p0, p2}) {
                    @Override
                    protected void onSelect(int index, boolean selected) {
                        chartView.setSeriesVisible(index, selected);
                    }
                };

                PairPanel team2Panel = new PairPanel(table.getWidth(), 5,
                        Strings.get("team-number", 2),
                        ScheduleView.orangeColor, new MatchSlot[]{p1, p3}) {
                    @Override
                    protected void onSelect(int index, boolean selected) {
                        chartView.setSeriesVisible(index, selected);
                    }
                };

                table.addCell(team1Panel).padBottom(12f).row();
                table.addCell(team2Panel).row();

                seriesSelectors.add(p0);
                seriesSelectors.add(p1);
                seriesSelectors.add(p2);
                seriesSelectors.add(p3);
                seriesSelectors.add(team1Panel);
                seriesSelectors.add(team2Panel);
            } else {
                for (int i = 0; i < 4; i++) {
                    MatchSlot p = createPlayerRow(table.getWidth(), i, chartView);
                    table.addCell(p).padBottom(12f).row();
                    seriesSelectors.add(p);
                }
            }

            // Per-seat series start hidden in team mode, so the chart opens with only the two team
            // series shown.
            if (game.isTeamMode()) {
                for (int i = 0; i < 4; i++) {
                    chartView.setSeriesVisible(i, false);
                }
            }

            chartView.setListener(new ChartView.ChartListener() {
                @Override
                public void accept(ArrayList<ChartView.ChartData.ChartPoint> visibleSeries) {
                    // Walks series in index order, up to 6 in team mode or 4 otherwise, refreshing
                    // the selector of each hidden point and stopping at the first visible one;
                    // e.g. series 0 and 1 hidden and 2 visible refreshes only selectors 0 and 1.
                    for (int i = 0; i < (game.isTeamMode() ? 6 : 4); i++) {
                        ChartView.ChartData.ChartPoint p = visibleSeries.get(i);
                        if (p.isVisible()) return;

                        Refreshable r = (Refreshable) seriesSelectors.get(i);
                        r.refresh(p);
                    }
                }
            });
        }

        LineSeparator separator = new LineSeparator(getWidth() - 60f);
        separator.setPosition(getWidth() / 2, 75f, Align.center);
        root.addChild(separator);
        {
            // Back returns to the board view through showView(false).
            BackButton b = new BackButton() {
                @Override
                protected void onBackPressed() {
                    showView(false);
                }
            };

            b.setScale(0.75f);
            b.setPosition(15f, 10f);
            root.addChild(b);
        }

        return root;
    }

    /**
     * Builds one seat's selectable row, coloured like that seat's chart series; an empty seat gets
     * an empty name, and toggling the row shows or hides that series.
     */
    protected MatchSlot createPlayerRow(float width, int seat, ChartView chartView) {
        PlayerInfo player = game.getSeat(seat).getPlayer();
        String name = player != null ? player.getName() : "";
        return new MatchSlot(width, seat, name, ChartView.ChartData.colorFor(seat),
                !game.isTeamMode()) {
            @Override
            protected void onSelect(int index, boolean selected) {
                chartView.setSeriesVisible(index, selected);
            }
        };
    }

    protected BaseWidget createResultView() {
        // This view is 950 by 480; its inner table is 900 wide, split into a 495 left column and a
        // 382.5 right column with 10 padding between.
        setSize(950f, 480f);

        LinkedGroup root = new LinkedGroup();
        root.setSize(getWidth(), getHeight());
        root.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        root.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
        root.setVisible(false);
        addChild(root);
        {
            Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
            backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            root.addChild(backdrop);
        }

        LineSeparator topSeparator = new LineSeparator(getWidth() - 60f);
        topSeparator.setPosition(getWidth() / 2, getHeight() - 70f, Align.center);
        root.addChild(topSeparator);

        {
            Label.LabelStyle style = new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"),
                    Palette.textColor);
            ScaledLabel label = new ScaledLabel(Strings.get("game-result"), style);
            label.setAlignment(Align.center);
            label.setFontScale(0.8f);
            label.setPosition(getWidth() / 2, getHeight() - 10f, Align.top);
            root.addChild(label);
        }

        LinkedTable table = new LinkedTable();
        table.setColumns(1);
        table.setSize(getWidth() - 50f, 450f);
        table.setPosition(getWidth() / 2 - 5, getHeight() / 2 + 2, Align.center);
        root.addChild(table);
        {
            float leftWidth = table.getWidth() * 0.55f;
            LinkedTable leftTable = new LinkedTable();
            leftTable.setColumns(2);
            leftTable.setSize(leftWidth, table.getHeight());
            table.addCell(leftTable).padRight(10f);
            {
                ResultBoard resultBoard;
                // Team games use ResultsScreen as the board and other games ResultsPanel; both get
                // the game and packet through applyResult.
                if (game.isTeamMode()) {
                    resultBoard = new ResultsScreen(leftTable.getWidth());
                } else {
                    resultBoard = new ResultsPanel(leftTable.getWidth());
                }
                resultBoard.applyResult(game, gameResult);
                leftTable.addCell(resultBoard).row();
            }

            float rightWidth = table.getWidth() * 0.425f;
            LinkedTable rightTable = new LinkedTable();
            rightTable.setColumns(2);
            rightTable.setSize(rightWidth, table.getHeight());
            table.addCell(rightTable);
            {
                rightTable.addCell(new RoundStatsTable(rightTable.getWidth())).row();
            }
        }

        LineSeparator separator = new LineSeparator(getWidth() - 60f);
        separator.setPosition(getWidth() / 2, 75f, Align.center);
        root.addChild(separator);
        {
            LeaveButton b = new LeaveButton() {
                @Override
                protected void onClick() {
                    // The leave packet is sent before the screen switch.
                    game.send(new LeaveGamePacket());

                    game.showScreen(8);
                }
            };

            b.setScale(0.75f);
            b.setPosition(10f, 10f);
            root.addChild(b);
        }

        // Opens the chart view.
        Actor graphBtn = new GraphIconButton("graph") {
            @Override
            protected void onTapped() {
                showView(true);
            }
        };

        graphBtn.setScale(0.75f);
        graphBtn.setPosition(getWidth() - 5f, 10f, Align.bottomRight);
        root.addChild(graphBtn);

        return root;
    }

    protected void showView(boolean viewChart) {
        // Exactly one view is visible, and the screen takes that view's size.
        resultView.setVisible(!viewChart);
        teamView.setVisible(viewChart);
        BaseWidget currentView = viewChart ? teamView : resultView;
        setSize(currentView.getWidth(), currentView.getHeight());
        // Re-centres after the size change, since centring depends on the current width and
        // height.
        resize(context, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(PlayContext context, int width, int height) {
        // Scale is the zoom plus one, e.g. zoom 0.5 gives 1.5; the width and height arguments are
        // not used, and the context supplies the centre point.
        setScale(context.getZoom() + 1f);
        setPosition(context.getWidth() / 2, context.getHeight() / 2, Align.center);
    }

}
