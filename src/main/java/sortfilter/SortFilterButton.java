package sortfilter;

import filters.GameFilters;
import menu.widgets.LabeledButton;

/** Sorts full games out of the list (hide full games), drawn faded while off. */
public class SortFilterButton extends LabeledButton {

    private final GameFilters filters;

    public SortFilterButton(float width, float height, GameFilters filters) {
        super(width, height, 1, "hide-full", null, 1, 0.9f);
        this.filters = filters;
    }

    @Override
    protected void build() {
        super.build();
        getColor().a = filters.isHideFullSelected() ? 1 : 0.4f;
    }

    @Override
    protected void onPressed() {
        filters.setHideFullSelected(!filters.isHideFullSelected());
        getColor().a = filters.isHideFullSelected() ? 1 : 0.4f;
    }
}
