package regionfilter;

import app.ui.linked.LinkedTable;
import filters.FilterPart;
import filters.GameFilters;
import menu.widgets.LabeledButton;

/**
 * The rank and turn-time rows of the game filters: one toggle for each rank the games ask for (0
 * to 5) and each turn time (5, 10 and 20 seconds), drawn faded while off.
 */
public class RegionFilter extends FilterPart {

    private static final int[] TIMES = {5, 10, 20};

    public RegionFilter(float width, float height, GameFilters filters) {
        super(width, height, filters);
    }

    @Override
    protected void buildContent() {
        LinkedTable table = addTable();
        float w = (getWidth() - 160) / 6, h = Math.min(130, getHeight() / 2 - 30);
        for (int rank = 0; rank <= 5; rank++) table.add(toggle(w, h, "@R" + rank, rank, true)).pad(10);
        table.row();
        LinkedTable times = new LinkedTable();
        table.add(times).colspan(6);
        for (int time : TIMES) times.add(toggle(w * 1.5f, h, "@" + time + "s", time, false)).pad(10);
    }

    private LabeledButton toggle(float w, float h, String text, final int value, final boolean rank) {
        if (rank) return toggle(w, h, text, 0.9f, () -> filters.isRankSelected(value), on -> filters.setRankSelected(value, on));
        return toggle(w, h, text, 0.9f, () -> filters.isTimeSelected(value), on -> filters.setTimeSelected(value, on));
    }
}
