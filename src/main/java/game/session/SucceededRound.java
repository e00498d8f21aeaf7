/*
 * Holds a successful round's result: the calls, tricks and points, and the round properties taken
 * from the packet. From prevScores it works out each seat's score change, whether each seat took
 * exactly its call, how far the total of the calls sits from 13, and a rank per seat by points.
 * The winner and last-place lookups read those ranks.
 */
package game.session;

import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

import java.util.Arrays;

public class SucceededRound extends Round {
    protected int callerIndex, riskerIndex, risk, multiplier, totalCalls;
    protected int[] seatRank = new int[4];
    protected  int[] calls;
    protected int [] points;
    protected int []tricks;
    protected  boolean[] with;
    protected  boolean[] madeTarget = new boolean[4];
    protected int[] scoreDelta = new int[4];

    public SucceededRound(RoundResultSuccessPacket packet, int[] prevScores) {
        super(packet.roundNumber, packet.properties.callColor, packet.compulsory);
        
        this.points = packet.points;
        RoundPropertiesPacket properties = packet.properties;
        this.calls = properties.calls;
        this.tricks = packet.tricks;
        this.with = properties.with;

        this.callerIndex = properties.callerIndex;
        this.riskerIndex = properties.riskerIndex;
        this.risk = properties.risk;
        this.multiplier = properties.multiplier;

        // prevScores must hold the totals from before this round; each delta is the new total
        // minus the old one.
        for (int i = 0; i < 4; i++) scoreDelta[i] = points[i] - prevScores[i];

        for (int i = 0; i < 4; i++) {
            // A negative call, such as a dash stored as -1, counts as 0 both in the total and for
            // madeTarget.
            totalCalls += Math.max(this.calls[i], 0);
            this.madeTarget[i] = Math.max(this.calls[i], 0) == tricks[i];
        }

        // Calls of 5, 4, -1 and 6 count as 5 + 4 + 0 + 6 = 15, giving 15 - 13 = 2.
        totalCalls -= 13;
        computeSeatRanks();
    }

    private void computeSeatRanks() {
        int[] scores = new int[4];
        for (int i = 0; i < 4; i++) scores[i] = points[i];

        // sort scores from highest to lowest
        Arrays.sort(scores);
        // Arrays.sort orders the scores from lowest to highest, and swapping each pair of ends
        // reverses them so the highest comes first.
        for (int i = 0; i < 2; i++) {
            int score = scores[i];
            int opposite = 3 - i;
            scores[i] = scores[opposite];
            scores[opposite] = score;
        }

        // Each seat takes the first position that holds its score, so tied seats share a rank.
        // Points of 10, 40, 25 and 40 sort to 40, 40, 25, 10 and give ranks 3, 0, 2 and 0.
        for (int i = 0; i < 4; i++) {
            for (int n = 0; n < 4; n++) {
                if (points[i] == scores[n]) {
                    seatRank[i] = n;
                    break;
                }
            }
        }
    }

    public int getCallerIndex() {
        return callerIndex;
    }

    public int[] getCalls() {
        return calls;
    }

    public int[] getPoints() {
        return points;
    }

    /** The sum of the calls minus 13: above 0 the round was called over, below 0 under. */
    public int getTotalCalls() {
        return totalCalls;
    }

    public int getWinnerIndex() {
        for (int i = 0; i < 4; i++) if (seatRank[i] == 0) return i;

        return 0;
    }

    public int getLastPlaceIndex() {
        // last starts at 1 and rises to the highest rank. In the tie example above that rank is 3,
        // so the first seat holding it, seat 0, is returned.
        int last = 1;
        for (int i = 0; i < 4; i++) {
            int rank = seatRank[i];
            if (rank > last) last = rank;
        }

        for (int i = 0; i < 4; i++) {
            int rank = seatRank[i];
            if (rank == last) return i;
        }

        return 0;
    }

    public int[] getScoreDeltas() {
        return scoreDelta;
    }

    public int[] getTricks() {
        return tricks;
    }

    public boolean isOnlyWinner(int index) {
        // This is true only when this seat took exactly its call and no other seat did.
        if (!madeTarget[index]) return false;

        for (int seatIndex = 0; seatIndex < madeTarget.length; seatIndex++) {
            if (seatIndex == index) continue;

            if (madeTarget[seatIndex]) return false;
        }

        return true;
    }
}
