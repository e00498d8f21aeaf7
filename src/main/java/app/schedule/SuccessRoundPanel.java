/*
 * Fills a schedule row for a completed round. It adds a TrickCell, then for each player a
 * CallBadge (points, hit-or-miss arrow, with/risk logo) followed by a ScheduleCell with the call
 * and its icon. A final LabelCell shows the calls' total against 13. Player columns follow the
 * same reversed ordering as RoundResultPanel's card strips.
 */
package app.schedule;

import app.game.CardUtil;
import com.badlogic.gdx.math.MathUtils;
import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

public class SuccessRoundPanel extends RoundResultPanel {

    private final RoundResultSuccessPacket result;

    public SuccessRoundPanel(float width, boolean forbidMove, boolean reversed, RoundResultSuccessPacket result) {
        super(width, 80f, forbidMove, reversed);
        this.result = result;
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        float padding = getWidth() * 0.050000012f;

        RoundPropertiesPacket propertiesPacket = result.properties;

        float playersWidth = getWidth() * 0.225f;
        float dealerWidth = Math.abs(-85f);
        float cellWidth = playersWidth - dealerWidth;

        resultTable.add(new TrickCell(padding, getHeight(), compact, result.compulsory, result.properties.callColor, result.roundNumber));

        int[] playerIndexes;

        if (reversed) {
            playerIndexes = new int[] { 0, 2, 1, 3 };
        } else {
            playerIndexes = new int[] { 0, 1, 2, 3 };
        }

        for (int key : playerIndexes) {
            int playerPoints = result.points[key];

            int maxCall = propertiesPacket.calls[key];
            // A call of -1 or less is shown with the dash-call icon and counts as 0 for the arrow.
            boolean toZero = maxCall <= -1;

            boolean dashCall = toZero;
            boolean with = propertiesPacket.with[key];
            int risk = propertiesPacket.risk;
            boolean isRisker = propertiesPacket.riskerIndex == key;
            boolean isDealer = propertiesPacket.callerIndex == key;

            // The arrow points up when tricks equal the call floored at 0. For example, call -1
            // with 0 tricks is up, and call 3 with 4 tricks is down.
            boolean arrowUp = Math.max(maxCall, 0) == result.tricks[key];

            String callIcon = null;
            String logo = null;

            // with and risk combine into one logo. The risk logo's level is clamped to 1..3, so
            // risk 5 uses risk3.
            if (with && isRisker && risk > 0) logo = "with-risk";
            else if (with) logo = "with";
            else if (isRisker && risk > 0) logo = "risk" + MathUtils.clamp(result.properties.risk, 1, 3);

            if (dashCall) callIcon = "dash-call";
            else if (isDealer) callIcon = CardUtil.suitName(result.properties.callColor);

            resultTable.add(new CallBadge(cellWidth, getHeight(), compact, arrowUp, playerPoints, logo));
            resultTable.add(new ScheduleCell(dealerWidth, getHeight(), maxCall, callIcon));
        }

        // Sum over or under 13: 15 shows +2, 11 shows -2 (minus from toString) and 13 shows 0.
        int points = result.getCallSum() - 13;
        resultTable.add(new LabelCell(padding, getHeight(), compact, (points>0?"+":"") + points));
    }
}
