package filters;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import menu.widgets.LabeledButton;

/**
 * A part of the game filters panel: toggles of the filters on a rounded backdrop, each toggle
 * drawn faded while off.
 */
public abstract class FilterPart extends LinkedGroup {

    protected final GameFilters filters;

    protected FilterPart(float width, float height, GameFilters filters) {
        this.filters = filters;
        setSize(width, height);
    }

    /** The backdrop and, over it, the table of toggles, both the part's size. */
    protected LinkedTable addTable() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f, true, 8);
        backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(backdrop);
        LinkedTable table = new LinkedTable();
        table.setSize(getWidth(), getHeight());
        addActor(table);
        return table;
    }

    /** A toggle of one filter: a press turns it over; it is faded while off. */
    protected LabeledButton toggle(float w, float h, String text, float fontScale, final BooleanSupplier selected,
            final Consumer<Boolean> select) {
        return new LabeledButton(w, h, 1, text, null, 1, fontScale) {
            @Override
            protected void build() {
                super.build();
                getColor().a = selected.getAsBoolean() ? 1 : 0.4f;
            }

            @Override
            protected void onPressed() {
                select.accept(!selected.getAsBoolean());
                getColor().a = selected.getAsBoolean() ? 1 : 0.4f;
            }
        };
    }
}
