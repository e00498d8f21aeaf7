/*
 * Fills a result board with two ResultRowPanel rows, pairing seats 0 and 1 and then seats 2 and 3.
 * Each row gets its ranks, looked up by seat index, and a team colour.
 */
package app.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import app.schedule.ScheduleView;
import app.ui.linked.LinkedTable;
import game.BaseSlot;
import ui.round.ResultBoard;

public class ResultsScreen extends ResultBoard
{
	public ResultsScreen(float width)
	{
		super(width);
	}
	
	@Override protected void buildContent()
	{
		final LinkedTable rows = new LinkedTable();
		rows.align(Align.center);
		rows.setSize(getWidth(), getHeight());
		rows.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		addActor(rows);
		final int team1Scores = seats[0].getPoints() + seats[1].getPoints();
		final int team2Scores = seats[2].getPoints() + seats[3].getPoints();
		
		// When the first seat's index is 0 or 2, the first row is green and the second orange.
		// Otherwise the colours swap.
		final boolean greenKingDay = seats[0].getIndex() == 0 || seats[0].getIndex() == 2;
		
		final Color firstColor = greenKingDay ? ScheduleView.greenColor : ScheduleView.orangeColor;
		rows.addCell(new ResultRowPanel(getWidth(), new int[] { result.rank[seats[0].getIndex()], result.rank[seats[1].getIndex()] }, new BaseSlot[] { seats[0], seats[1] }, true, firstColor)).row();
		final Color secondColor = greenKingDay ? ScheduleView.orangeColor : ScheduleView.greenColor;
		// The second row's kingWon flag is true only when both teams' point sums are equal, while
		// the first row always passes true.
		rows.addCell(new ResultRowPanel(getWidth(), new int[] { result.rank[seats[2].getIndex()], result.rank[seats[3].getIndex()] }, new BaseSlot[] { seats[2], seats[3] }, team1Scores == team2Scores, secondColor)).row();
	}

}
