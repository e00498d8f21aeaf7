/*
 * Base for result boards that keeps the four session seats reordered by outcome. applyResult
 * stores the packet, copies seats 0 to 3 from the session and replaces them with a sorted order.
 * In team mode the winning pair comes first; otherwise each seat is placed by its rank value.
 */
package ui.round;

import app.ui.linked.LinkedGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.GameResultPacket;
import audio.AudioManager;
import game.BaseSlot;
import game.session.GameSession;

import java.util.Arrays;

public abstract class ResultBoard extends LinkedGroup {

	protected final BaseSlot[] seats = new BaseSlot[4];

	protected GameResultPacket result;

	public ResultBoard(float w) {
		setSize(w, 300);
		setOrigin(Align.center);
	}

	private BaseSlot[] sortSeats(int[] rank, boolean couple) {
		Array<BaseSlot> ss = new Array<BaseSlot>(seats.length);

		if (couple) {
			int[] pTotal = new int[] { seats[0].getScore() + seats[2].getScore(), seats[1].getScore() + seats[3].getScore() };
			Arrays.sort(pTotal);

			int win = pTotal[1];

			// A tie counts as a win for seats 0 and 2, since their total then equals the larger
			// one.
			if (seats[0].getScore() + seats[2].getScore() == win) { // player 1 and 3 win
				ss.add(seats[0]);
				ss.add(seats[2]);
				ss.add(seats[1]);
				ss.add(seats[3]);
			}
			else { // player 2 and 4 win
				ss.add(seats[1]);
				ss.add(seats[3]);
				ss.add(seats[0]);
				ss.add(seats[2]);
			}
		}
		else {
			// Inserts each seat at its rank index and assumes ranks 0 to 3 each appear once; for
			// example, rank {2,0,1,3} yields seats 1, 2, 0, 3.
			for (int r = 0; r < 4; r++)
				for (int p = 0; p < 4; p++)
					if (rank[p] == r)
						ss.insert(r, seats[p]);
		}
		BaseSlot[] res = new BaseSlot[seats.length];

		for (int i = 0; i < res.length; i++)
			res[i] = ss.get(i);

		return res;
	}

	public void applyResult(AudioManager s, GameResultPacket p) {
		result = p;

		for (int i = 0; i < seats.length; i++)
			seats[i] = s.getSlot(i);

		// Casts the session to GameSession, so the AudioManager passed in must be one.
		BaseSlot[] seats2 = sortSeats(p.rank, ((GameSession) s).isTeamMode());

		for (int i = 0; i < seats2.length; i++)
			seats[i] = seats2[i];

	}
}
