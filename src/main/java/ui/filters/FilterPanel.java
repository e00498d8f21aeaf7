/*
 * Lets the user edit game filters on a working copy. build fetches the module's filters and a
 * second instance, copies the first into the second, and hands that copy to the sort, region, mode
 * and status controls; Apply copies the working instance back into the module's filters and pushes
 * a MainScreen. reload resets the working copy and rebuilds every control.
 */
package ui.filters;

import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.ui.linked.LinkedGroup;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import core.AppContext;
import layout.Positions;
import mainmenu.MainScreen;
import screen.DialogHost;
import regionfilter.RegionFilter;
import sortfilter.SortFilterButton;
import statusfilter.StatusFilter;
import base.BaseWidget;

public class FilterPanel extends LinkedGroup {

  private EstimationGameFilters filters;
  private EstimationGameFilters savedFilters;

  static {
    // Runs once when the class is first loaded, before any panel is built.
    MainScreen.registerFactories();
  }

  public FilterPanel(float w, float h) {
    setSize(w, h);
    setOrigin(Align.center);
  }

  private void buildFilterButtons() {
    clear();

    // Example: width 1000 gives (475 - 50) / 854 ≈ 0.498, so the apply button is 325 wide and
    // about 87 high.
    float ratio = (getWidth() * 0.475f - 50) / 854;

    // apply button

    ApplyPanel applyButton = new ApplyPanel(getWidth() * 0.325f, ratio * 175) {

      @Override
      protected void onPressed() {
        // Edits reach the module's filters only here; until Apply, only savedFilters changes.
        filters.set(savedFilters);
        ((DialogHost) parent).push(new MainScreen());
      }
    };
    applyButton.setPosition(getWidth() - 20, 20, Align.bottomRight);
    addActor(applyButton);

    // sort button

    float w = getWidth() - applyButton.getWidth() - 60;
    // The sort button takes the width left beside the apply button minus 60, and is 10 shorter.
    float h = applyButton.getHeight() - 10;

    Vector3 v = Positions.get(w, h, 1200);
    SortFilterButton sortButton = new SortFilterButton(v.x, v.y, savedFilters);
    sortButton.setOrigin(Align.left);
    // Centred vertically on the apply button's middle.
    sortButton.setPosition(28, applyButton.getY(Align.center), Align.left);
    sortButton.setScale(v.z);
    addActor(sortButton);

    // region filter

    float offset = applyButton.getHeight() + 50;
    // Height above the apply row less 100 of margins; region gets 45% of it, sitting apply height
    // + 50 up, while mode and status share the rest at the top. Example: height 600, apply 87
    // gives 413, so region is about 186 and the top row 192.
    float avilable = getHeight() - (applyButton.getHeight() + 100);

    w = getWidth() - 55;
    h = avilable * 0.45f;

    v = Positions.get(w, h, 1920);
    RegionFilter regionButton = new RegionFilter(v.x, v.y, savedFilters);
    regionButton.setOrigin(Align.bottom);
    regionButton.setPosition(getWidth() / 2, offset, Align.bottom);
    regionButton.setScale(v.z);
    addActor(regionButton);

    // mode filter

    w = getWidth() * 0.55f - 47.5f;
    h = avilable * 0.55f - 35;

    v = Positions.get(w, h, 1056);
    // The mode panel comes from AppContext by key, built with the working filters.
    BaseWidget modeButton = AppContext.find("filters-mode-panel", BaseWidget.class, v.x, v.y, savedFilters);
    modeButton.setOrigin(Align.topLeft);
    modeButton.setPosition(30, getHeight() - 50, Align.topLeft);
    modeButton.setScale(v.z);
    addActor(modeButton);

    // status filter

    w = getWidth() * 0.45f - 47.5f;

    // Status reuses the mode row's height and takes 45% of the width against mode's 55%.
    v = Positions.get(w, h, 864);
    StatusFilter statusButton = new StatusFilter(v.x, v.y, savedFilters);
    statusButton.setOrigin(Align.topRight);
    statusButton.setPosition(getWidth() - 30, getHeight() - 50, Align.topRight);
    statusButton.setScale(v.z);
    addActor(statusButton);
  }

  @Override
  protected void build() {
    filters = AppContext.find("game-filters", EstimationGameFilters.class, app.getModule());

    // Fetched without the module argument, then overwritten so editing starts from the current
    // filters.
    savedFilters = AppContext.find("game-filters", EstimationGameFilters.class);
    savedFilters.set(filters);

    buildFilterButtons();
  }

  public void reload() {
    // Resets the working copy rather than copying from filters again, so rebuilt controls show the
    // reset state while the module's filters stay unchanged until Apply.
    savedFilters.reset();
    buildFilterButtons();
  }
}
