package statusfilter;

import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import filters.GameFilters;
import menu.widgets.LabeledButton;

/**
 * The status part of the game filters: hide locked games and hide games with chat. Each toggle is
 * drawn faded while off.
 */
public class StatusFilter extends LinkedGroup {

    private final GameFilters filters;

    public StatusFilter(float width, float height, GameFilters filters) {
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
        float w = getWidth() - 60, h = Math.min(120, getHeight() / 2 - 30);
        table.add(new LabeledButton(w, h, 1, "hide-locked", null, 1, 0.8f) {
            @Override
            protected void build() {
                super.build();
                getColor().a = filters.isHideLockedSelected() ? 1 : 0.4f;
            }

            @Override
            protected void onPressed() {
                filters.setHideLockedSelected(!filters.isHideLockedSelected());
                getColor().a = filters.isHideLockedSelected() ? 1 : 0.4f;
            }
        }).pad(10).row();
        table.add(new LabeledButton(w, h, 1, "hide-chat", null, 1, 0.8f) {
            @Override
            protected void build() {
                super.build();
                getColor().a = filters.isHideChat() ? 1 : 0.4f;
            }

            @Override
            protected void onPressed() {
                filters.setHideChat(!filters.isHideChat());
                getColor().a = filters.isHideChat() ? 1 : 0.4f;
            }
        }).pad(10);
    }
}
