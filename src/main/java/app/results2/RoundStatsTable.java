/*
 * Builds the round statistics panel: a header from the mode info, a separator, the classic
 * wins/losses row when real counts were given, another separator, then two rows naming the players
 * with the biggest single-round gain and loss. Those extremes come from scanning every succeeded
 * round's per-seat score deltas in the model.
 */
package app.results2;

import game.session.GameSession;
import game.session.Round;
import game.session.SucceededRound;

import model.ModeInfo;
import model.PlayerInfo;

import audio.AudioManager;

import app.ui.linked.LinkedTable;

public class RoundStatsTable extends dialog.DialogPanel {

    private final int winCount;
    private final int lossCount;
    private final boolean placeholder;

    public RoundStatsTable(float width, int winCount, int lossCount) {
        super(width, 300);
        this.winCount = winCount;
        this.lossCount = lossCount;

        this.placeholder = false;
    }

    /**
     * Placeholder form: the counts are set to -1 and never shown, because build skips the classic
     * row and pads the rows that follow instead.
     */
    public RoundStatsTable(float width) {
        super(width, 300);
        this.winCount = -1;
        this.lossCount = -1;

        this.placeholder = true;
    }

    /**
     * Returns {winSeat, winScore, loseSeat, loseScore}. Both scores start at 0 and use strict
     * comparison, so ties keep the earliest seat and round. If no delta is above 0 (or below 0),
     * that side reports seat 0 with score 0. Example: deltas {10, -5, 30, -30} give {2, 30, 3,
     * -30}.
     */
    private int[] findBestAndWorstIndices() {
        GameSession savedParams = (GameSession) getModel();

        int bigWinIndex = 0;
        int bigWinScore = 0;
        int bigLoseIndex = 0;
        int bigLoseScore = 0;

        for (Round round : savedParams.getRounds()) {
            if (round instanceof SucceededRound) {
                int[] deltas = ((SucceededRound) round).getScoreDeltas();

                // Assumes four seats, so each deltas array must hold at least four entries.
                for (int i = 0; i < 4; i++) {
                    if (deltas[i] > bigWinScore) {
                        bigWinScore = deltas[i];
                        bigWinIndex = i;
                    }

                    if (deltas[i] < bigLoseScore) {
                        bigLoseIndex = i;
                        bigLoseScore = deltas[i];
                    }
                }
            }
        }

        return new int[]{bigWinIndex, bigWinScore, bigLoseIndex, bigLoseScore};
    }

    @Override
    protected void build() {
        super.build();

        AudioManager params = getModel();
        ModeInfo modeInfo = params.getModeInfo();

        LinkedTable bigTable = new LinkedTable();
        bigTable.align(1);
        bigTable.setSize(getWidth(), getHeight());
        bigTable.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addChild(bigTable);

        i6.StatsHeader bannerRow = new i6.StatsHeader(
                getWidth(), 100, modeInfo.getTitle(), modeInfo.getSubtitle(), modeInfo.getDetails());
        bigTable.addCell(bannerRow).row();

        menu.widgets.LineSeparator sep = new menu.widgets.LineSeparator(getWidth() - 20);
        bigTable.addCell(sep).row();

        if (!placeholder) {
            ClassicResultRow classicRow = new ClassicResultRow(getWidth(), 60, winCount, lossCount);
            bigTable.addCell(classicRow).row();
        }

        sep = new menu.widgets.LineSeparator(getWidth() - 20);
        // With no classic row, 30 units of top padding keep the second separator away from the
        // first.
        bigTable.addCell(sep).padTop(placeholder ? 30 : 0).row();

        int[] bigScores = findBestAndWorstIndices();

        String bigWinPlayer = "";
        // The seat lookup uses the index from the scan; an empty seat leaves the name blank rather
        // than failing.
        PlayerInfo winPlayer = params.getSeat(bigScores[0]).getPlayer();
        if (winPlayer != null) {
            bigWinPlayer = winPlayer.getName();
        }

        BiggestResultRow winRow = new BiggestResultRow(
                getWidth(), 60, bigWinPlayer, bigScores[1], true);
        bigTable.addCell(winRow).padTop(placeholder ? 10 : 0).row();

        String bigLosePlayer = "";
        PlayerInfo losePlayer = params.getSeat(bigScores[2]).getPlayer();
        if (losePlayer != null) {
            bigLosePlayer = losePlayer.getName();
        }

        BiggestResultRow lossRow = new BiggestResultRow(
                getWidth(), 55, bigLosePlayer, bigScores[3], false);
        bigTable.addCell(lossRow).row();
    }

}
