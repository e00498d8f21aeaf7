/*
 * Panel of game-mode filters: a backdrop, a title label just above the top edge and a two-row
 * grid. The top row holds length buttons 3, 2, 1. The bottom row holds type buttons 1 and 2 and
 * the classic button. Each toggle calls refreshSelection, which selects all lengths or all types
 * again when the last one in a group is turned off. After such a reset it rebuilds the panel so
 * the icons show it. getModes returns the selected modes as an int array.
 */
package app.menu.filter;

import app.dialog.Backdrop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import i18n.Strings;
import style.Palette;
import filter.ModeSelection;

public class GameModeFilterPanel extends LinkedGroup implements ModeSelection {

    private final EstimationGameFilters filters;

    public GameModeFilterPanel(float width, float height, EstimationGameFilters filters) {
        this.filters = filters;

        setSize(width, height);
        setOrigin(1);
    }

    private void refreshSelection() {
        ensureLengthSelected();
        ensureTypeSelected();

        // If neither group was reset, ready is left as it was and nothing more happens. After a
        // reset, the panel is cleared and rebuilt so the reselected buttons show as selected.
        if (ready) return;

        clear();

        init(assets);
    }

    private BolaTypeButton createBolaButton(float w, float h, int mode, boolean isLength) {
        return new BolaTypeButton(w, h, filters, mode, isLength) {
            @Override
            protected void onToggle() {
                refreshSelection();
            }
        };
    }

    // selects every length again when none is left selected
    private void ensureLengthSelected() {
        // Length modes run from 1 to 3; the first selected one ends the check.
        for (int i = 1; i <= 3; i++) {
            if (filters.isLengthSelected(i)) return;
        }

        for (int i = 1; i <= 3; i++) {
            filters.setLengthSelected(i, true);
        }

        ready = false;
    }

    // selects every type again when none is left selected
    private void ensureTypeSelected() {
        // Type modes run from 1 to 2.
        for (int i = 1; i <= 2; i++) {
            if (filters.isTypeSelected(i)) return;
        }

        for (int i = 1; i <= 2; i++) {
            filters.setTypeSelected(i, true);
        }

        ready = false;
    }

    @Override
    protected void build() {
        refreshSelection();

        // Clearing first keeps repeated builds from stacking children.
        clear();

        Actor overlay = new Backdrop(getWidth(), getHeight(), 0.65f, true, 8);

        overlay.setPosition(getWidth()/2, getHeight()/2, 1);

        addActor(overlay);

        final Label filtersLabel = new Label(Strings.get("game-mode"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"), Palette.COLOR_PRIMARY));
        filtersLabel.setAlignment(8);
        filtersLabel.setFontScale(0.55f);
        filtersLabel.setSize(250, 50);
        // Align 8 is libGDX's left alignment. The label sits 5 units above the panel's top edge,
        // starting 10 from its left.
        filtersLabel.setPosition(10, getHeight()+5, 8);
        filtersLabel.setTouchable(Touchable.disabled);
        addActor(filtersLabel);

        LinkedTable table = new LinkedTable();

        table.align(1);
        table.setSize(getWidth()-50, getHeight());
        table.setPosition(getWidth()/2, getHeight()/2, 1);

        addActor(table);

        // Three buttons share 95% of the table width less 10 for two 5-unit gaps. Example: a
        // 500-wide panel gives a 450 table and (427.5-10)/3 ≈ 139.2 per button. Two rows share 85%
        // of the height.
        float width = (0.95f*table.getWidth()-10)/3;
        float height = (0.85f*table.getHeight())/2;

        table.add(createBolaButton(width, height, 3, true)).spaceRight(5);
        table.add(createBolaButton(width, height, 2, true)).spaceRight(5);
        table.add(createBolaButton(width, height, 1, true)).row();

        table.add(createBolaButton(width, height, 1, false)).spaceRight(5);
        table.add(createBolaButton(width, height, 2, false)).spaceRight(5);
        table.add(new ClassicModeButton(width, height, filters)).row();
    }

    @Override
    public int[] getModes() {
        // The selected modes keep the order the filters give them; with none selected, the array
        // is empty.
        Array<Integer> selected = filters.getSelectedModes();
        int[] modes = new int[selected.size];
        for (int i = 0; i < selected.size; i++) {
            modes[i] = selected.get(i);
        }
        return modes;
    }

}
