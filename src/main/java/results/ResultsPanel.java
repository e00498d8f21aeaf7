/*
 * Lays out four RankBadge rows in a one-column table, looking up each seat's rank in result.rank
 * by that seat's index.
 */
package results;

import app.ui.linked.LinkedTable;
import ui.round.ResultBoard;

public class ResultsPanel extends ResultBoard {
  public ResultsPanel(float maxWidth) {
    super(maxWidth);
  }

  @Override
  protected void buildContent() {
    LinkedTable table = new LinkedTable();
    table.setColumns(1);
    table.setSize(getWidth(), getHeight());
    table.setPosition(getWidth() / 2F, getHeight() / 2F, 1);
    addChild(table);

    // Assumes seats holds at least four entries.
    for (int i = 0; i < 4; ++i) {
      int rank = result.rank[seats[i].getIndex()];
      RankBadge info = new RankBadge(getWidth(), rank, seats[i]);
      table.add(info).row();
    }
  }
}
