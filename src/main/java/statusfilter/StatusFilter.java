package statusfilter;

import app.ui.linked.LinkedTable;
import filters.FilterPart;
import filters.GameFilters;

/**
 * The status part of the game filters: hide locked games and hide games with chat. Each toggle is
 * drawn faded while off.
 */
public class StatusFilter extends FilterPart {

    public StatusFilter(float width, float height, GameFilters filters) {
        super(width, height, filters);
    }

    @Override
    protected void buildContent() {
        LinkedTable table = addTable();
        float w = getWidth() - 60, h = Math.min(120, getHeight() / 2 - 30);
        table.add(toggle(w, h, "hide-locked", 0.8f, filters::isHideLockedSelected, filters::setHideLockedSelected)).pad(10).row();
        table.add(toggle(w, h, "hide-chat", 0.8f, filters::isHideChat, filters::setHideChat)).pad(10);
    }
}
