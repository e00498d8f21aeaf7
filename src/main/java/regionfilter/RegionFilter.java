package regionfilter;

import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.linked.LinkedTable;
import app.ui.linked.LinkedGroup;
import filters.GameFilters;
import menu.widgets.LabeledButton;

/**
 * The rank and turn-time rows of the game filters: one toggle for each rank the games ask for (0
 * to 5) and each turn time (5, 10 and 20 seconds), drawn faded while off.
 */
public class RegionFilter extends LinkedGroup {

    private static final int[] TIMES = {5, 10, 20};

    private final GameFilters filters;

    public RegionFilter(float width, float height, GameFilters filters) {
        this.filters = filters;
        setSize(width, height);
    }

    @Override
    protected void buildContent() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f, true, 8);
        backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(backdrop);
        LinkedTable table = new LinkedTable();
        table.setSize(getWidth(), getHeight());
        addActor(table);
        float w = (getWidth() - 160) / 6, h = Math.min(130, getHeight() / 2 - 30);
        for (int rank = 0; rank <= 5; rank++) table.add(toggle(w, h, "@R" + rank, rank, true)).pad(10);
        table.row();
        LinkedTable times = new LinkedTable();
        table.add(times).colspan(6);
        for (int time : TIMES) times.add(toggle(w * 1.5f, h, "@" + time + "s", time, false)).pad(10);
    }

    private LabeledButton toggle(float w, float h, String text, final int value, final boolean rank) {
        return new LabeledButton(w, h, 1, text, null, 1, 0.9f) {
            @Override
            protected void build() {
                super.build();
                getColor().a = selected() ? 1 : 0.4f;
            }

            @Override
            protected void onPressed() {
                if (rank) filters.setRankSelected(value, !selected());
                else filters.setTimeSelected(value, !selected());
                getColor().a = selected() ? 1 : 0.4f;
            }

            private boolean selected() {
                return rank ? filters.isRankSelected(value) : filters.isTimeSelected(value);
            }
        };
    }
}
