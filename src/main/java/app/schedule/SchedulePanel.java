/*
 * Builds the scoreboard grid behind the schedule: a header with a round column, four player score
 * columns and a "+/-" column, above a scrolling table of result rows and an optional footer. Rows
 * are appended as round-success and round-fail packets arrive through the injected `AudioManager`.
 * The rows alternate shading and the view scrolls to the newest one. After the game ends,
 * `scheduleGameLoad` can fetch the finished game and walk the rows again to attach each round's
 * card hands. In couples mode the header reorders the players so each team's two seats sit side by
 * side.
 */
package app.schedule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;
import widget.BaseScroll;
import base.BaseWidget;
import app.dialog.Backdrop;
import app.profile.ProfileSession;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import callback.ValueCallback;
import style.Palette;
import config.Config;
import events.EventData;
import events.EventListener;
import util.HistoryUtils;
import model.PlayerInfo;
import audio.AudioAware;
import audio.AudioManager;
import game.BaseSlot;
import replay.ReplayLoader;
import log.Log2;

public class SchedulePanel extends LinkedGroup implements AudioAware {

    private BaseScroll scroll;
    private LinkedTable cardGrid;

    private Actor footer;

    //  Keep row refs for updating names
    private final ScoreCell[] scoreCells = new ScoreCell[4];
    //  Cell background and grid line colors
    private static final Color darkColor = new Color(30f / 255f, 30f / 255f, 30f / 255f, 1f), lightColor = new Color(63f / 255f, 63f / 255f, 63f / 255f, 1f);

    //  Alternates for every added row
    private boolean flipped;
    /**
     * Null when no game feed is injected. Its presence switches the layout to the shorter top
     * margin, the visible footer and the event listeners.
     */
    private AudioManager gameInfo;

    private final boolean couples;

    //  Header column of each player index
    private final int[] cardOrder;

    public SchedulePanel(float width, float height, boolean couples) {
        this.couples = couples;
        this.cardOrder = couples ? new int[] {0, 2, 1, 3} : new int[] {0, 1, 2, 3};
        setSize(width, height);
    }

    private void addResultRow(BaseWidget row) {
        //  Flip the row
        flipped = !flipped;
        //  Add the row
        cardGrid.add(row).row();
        //  Scroll to bottom
        scroll.validate();
        // `validate` runs first so the pane knows the new content height before scrolling.
        scroll.scrollToBottom(100f);
    }

    private void addHorizontalLine(float y) {
        Image line = new Image(assets.drawable("texture/pixel"));
        line.setSize(getWidth() - 4f, 1.75f);
        line.setPosition(getWidth() / 2f, y, Align.center);
        line.setColor(lightColor);
        addChild(line);
    }

    private void addCellBackground(float x, float y, float width, float height) {
        Image cellBg = new Image(assets.drawable("texture/pixel"));
        cellBg.setSize(width, height);
        cellBg.setPosition(x, y, Align.bottomLeft);
        cellBg.setColor(darkColor);
        addChild(cellBg);
    }

    private void addVerticalLine(float x, float y, float height) {
        Image line = new Image(assets.drawable("texture/pixel"));
        line.setSize(1.75f, height);
        line.setPosition(x, y, Align.bottom);
        line.setColor(lightColor);
        addChild(line);
    }

    private ScoreCell getScoreCell(int index) {
        //  Return the score cell at the provided index if not couples
        if (!couples) return scoreCells[index];

        //  Otherwise fix for order
        for (int i = 0; i < cardOrder.length; i++) {
            // Reverse lookup through the column order. Example: player 2 is found at column 1, so
            // `scoreCells[1]` is returned.
            if (index == cardOrder[i]) return scoreCells[i];
        }

        // Only reached for an index that is not in the order, as `setPlayerName` then ignores it.
        return null;
    }

    /**
     * The argument is the formatted address built in `scheduleGameLoad`.
     */
    private void fetchGameData(String gameId) {
        //  Fetch game
        ProfileSession session = (ProfileSession) app.getSession();
        session.requestProfile(gameId, new ValueCallback<ReplayLoader>() {
            @Override
            public void onSuccess(ReplayLoader response) {
                try {
                    // Skips the update if the panel was removed from the stage while the request
                    // was pending.
                    if (hasParent()) {
                        updateCards(response);
                    }
                } catch (Exception e) {
                    Log2.errorf("Failed to update cards for game %s", gameId);
                    Log2.error(e);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log2.error(e);
            }
        });
    }

    /**
     * A null response gives every row four empty hands. Otherwise the i-th packet goes to the i-th
     * result row. Rows past the end of the packet list are left unchanged.
     */
    private void updateCards(ReplayLoader response) {
        //  Get the round packets of the loaded game
        Array packets = response == null ? null : response.getPackets();
        //  Update all rows
        int i = 0;
        for (Actor actor : cardGrid.getChildren()) {
            if (!(actor instanceof RoundResultPanel)) continue;
            // Packets ran out, so the remaining rows keep whatever cards they already have.
            if (packets != null && i >= packets.size) continue;

            //  Get the packet for this row
            Object packet = packets != null ? packets.get(i) : null;

            //  Rows without data get empty hands
            if (packet == null) {
                ((RoundResultPanel) actor).setCardData(new int[4][]);
                // A null packet is consumed like a matched one, so the following rows stay
                // aligned.
                i++;
                continue;
            }
            //  Row type has to match the packet type
            if (actor instanceof SuccessRoundPanel && packet instanceof RoundResultSuccessPacket) {
                ((SuccessRoundPanel) actor).setCardData(((RoundResultSuccessPacket) packets.get(i)).cards);
            }
            else if (actor instanceof FailRoundPanel && packet instanceof RoundResultFailPacket) {
                ((FailRoundPanel) actor).setCardData(((RoundResultFailPacket) packets.get(i)).cards);
            }
            else continue;
            //  Advance to the next packet
            i++;
        }
    }

    @Override
    protected void buildLayout() {
        //  Add backdrop
        Actor backdrop = new Backdrop(getWidth() + 17.5f, getHeight() + 11f, 0.4f, gameInfo == null);
        backdrop.setPosition(getWidth() / 2f, getHeight() / 2f + 7.5f, Align.center);
        addChild(backdrop);

        // With a game feed, the bottom margin shrinks from 75 to 50 to make room for the footer.
        float topY = gameInfo != null ? 50f : 75f;
        // Each side column takes 5% of the width and each player column 22.5%, so the header fills
        // the full width (0.05 + 4 × 0.225 + 0.05 = 1).
        float lineGap = getWidth() * 0.050000012f;

        //  Add column background colors
        for (int i = 1; i <= 4; i++) {
            // Each dark band is 85 units wide and ends at its player column line. Example width
            // 1280: lineGap 64, column 1 line at 352, band from 267 to 352.
            float cx = -85f + lineGap + (getWidth() * (0.225f * i));
            addCellBackground(cx, topY, Math.abs(-85f), getHeight() - (topY + 65f));
        }

        //  Add header underline
        addHorizontalLine((getHeight() - 65f));
        //  Add footer field underline
        addHorizontalLine(topY);

        //  Add vertical line after R column
        addVerticalLine(lineGap, topY, getHeight() - (topY) / (gameInfo != null ? 2f : 1f));
        //  Add player column lines
        for (int i = 1; i <= 4; i++) {
            addVerticalLine(lineGap + (getWidth() * (0.225f * i)), topY, getHeight() - (topY) / (gameInfo != null ? 2f : 1f));
        }
        //  Add schedule spacing lines
        for (int i = 1; i <= 4; i++) {
            // These lines mark the left edge of each dark band, 85 units before the column line.
            addVerticalLine((-85f + lineGap) + (getWidth() * (0.225f * i)), topY, getHeight() - (topY + 65f));
        }

        //  Create table for cells and add
        cardGrid = new LinkedTable();
        // Two columns per result row, as each row adds itself with `row()` after one cell.
        cardGrid.setColumns(2);
        // The grid is not added through `addChild` but placed in the scroll pane, so its
        // dependencies are injected explicitly.
        injectDependencies(cardGrid);
        //  Add scroll
        scroll = new BaseScroll(cardGrid, new ScrollPane.ScrollPaneStyle());
        // The scroll area fills the space between the footer margin and the 65-unit header band.
        scroll.setSize(getWidth(), getHeight() - (65f + topY));
        scroll.setPosition(getWidth() / 2f, topY, Align.bottom);
        addChild(scroll);

        //  Create header
        LinkedTable header = new LinkedTable();
        header.setTouchable(Touchable.disabled);

        //  Cell height
        float cellHeight = 80f;

        header.setSize(getWidth(), 55f);
        header.setPosition(getWidth() / 2f, getHeight(), Align.top);
        addChild(header);
        //  Add round column
        header.add(new LabelCell(lineGap, cellHeight, true, "R", 0.5f));
        //  Add round scores for each player
        for (int i = 0; i < 4; i++) {
            Color c = Palette.TEXT;
            if (couples) {
                c = i == 0 || i == 1 ? ScheduleView.greenColor : ScheduleView.orangeColor;
            }
            ScoreCell scoreLabel = new ScoreCell(getWidth() * 0.225f, cellHeight, c);
            // Stored in header-column order to match `cardOrder`.
            scoreCells[i] = scoreLabel;
            header.add(scoreLabel);
        }
        //  Add final column
        header.add(new LabelCell(lineGap, cellHeight, true, "+/-", 0.5f));

        //  Create footer
        footer = new Actor();
        footer.setSize(getWidth(), 60f);
        footer.setPosition(getWidth() / 2f, 0f, Align.bottom);
        footer.setVisible(gameInfo != null);
        addChild(footer);

        //  Add indicator to footer
        Image indicator = new Image(assets.region("schedule/arrow", "texture/game/game"));
        // Added to the panel rather than the footer, but centred on the footer's area, because the
        // footer spans the panel's bottom 60 units.
        indicator.setPosition(footer.getWidth() / 2f, footer.getHeight() / 2f, Align.center);
        indicator.setTouchable(Touchable.disabled);
        indicator.setOrigin(Align.center);
        indicator.setVisible(gameInfo != null);
        indicator.setScale(0.7f);
        addChild(indicator);

        //  Set names on changed
        if (gameInfo != null) gameInfo.listen("SchedulePanel.player_information", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                int index = eventData.getInt("index");
                BaseSlot b = eventData.get("player", BaseSlot.class);
                PlayerInfo info = b.getInfo();
                setPlayerName(index, info.getName());
            }
        }, "player_information");

        //  Listen for successful rounds
        if (gameInfo != null) gameInfo.listen("SchedulePanel.round_result_success", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                //  Add success row
                addSuccessResult(eventData.get("packet", RoundResultSuccessPacket.class));
            }
        }, "round_result_success");
        //  Listen for fail rounds
        if (gameInfo != null) gameInfo.listen("SchedulePanel.round_result_fail", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                //  Add fail row
                addFailResult(eventData.get("packet", RoundResultFailPacket.class));
            }
        }, "round_result_fail");
    }

    @Override
    public void setAudio(AudioManager audioManager) {
        this.gameInfo = audioManager;
    }

    public void addFailResult(RoundResultFailPacket packet) {
        //  Add fail row
        RoundResultPanel panel = new FailRoundPanel(getWidth(), flipped, couples, packet);
        // The packet's hands are applied immediately, so live rows show cards without waiting for
        // the post-game load.
        panel.setCardData(packet.cards);
        addResultRow(panel);
    }

    public void addSuccessResult(RoundResultSuccessPacket packet) {
        //  Add success row
        RoundResultPanel panel = new SuccessRoundPanel(getWidth(), flipped, couples, packet);
        panel.setCardData(packet.cards);
        addResultRow(panel);
    }

    /**
     * Does nothing without an idle, unfinished feed and a game id. If the local user has no
     * history, it clears all rows' hands straight away. Otherwise it builds the address from the
     * configured template and fetches it one second later.
     */
    public void scheduleGameLoad() {
        //  Update the player cards
        if (gameInfo == null || gameInfo.isBusy() || gameInfo.isFinished()) return;
        final String gameId = gameInfo.getGameId();
        if (gameId == null) return;
        //  Check for empty
        if (!HistoryUtils.hasEntries(app.getSession().getChatService().getLocalUserId())) {
            updateCards(null);
            return;
        }
        //  Calculate URL
        String assetsUrl = Config.get("game_assets_url", "https://assets.cardgame.example/game/data/%s.json");
        final String url = String.format(assetsUrl, gameId);
        //  Fetch the game after a second
        addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Checked again after the delay, as the panel may have been removed by then.
                if (hasParent()) fetchGameData(url);
            }
        })));
    }

    public Actor getFooter() {
        return footer;
    }

    protected void relayout() {
        //  Calculate the cell sizes for the scroll pane
        cardGrid.invalidate();
        cardGrid.layout();

        scroll.layout();
    }

    /**
     * Uses a player index, not a column; a null name shows as "-".
     */
    public void setPlayerName(int index, String pos) {
        ScoreCell cell = getScoreCell(index);
        if (cell != null) {
            cell.setText(pos);
        }
    }
}
