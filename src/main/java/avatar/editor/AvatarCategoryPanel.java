/*
 * Builds a scrollable grid of avatar item buttons for one category. build lays out a scroll pane
 * wrapping a table, a clear button and a scroll panel, then fills the table with an optional
 * "none" button followed by the catalog items that loadItems keeps. Each button is also kept in
 * itemButtons, so refreshButtons can later re-sync every button's highlight with
 * editor.isSelected. addItemButton and dispose use scrollPanel, which only build assigns, so both
 * need build to have run first.
 */
package avatar.editor;

import app.dialog.Closable;
import app.dialog.ScrollPanel;
import cards.CardView;
import profile.ChatService;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.avatar.item.Gender;
import items.AvatarItem;
import items.ItemCatalog;
import items.ItemFilter;
import layout.Positions;
import profile.Profile;
import screens.ClearButton;
import base.BaseTable;
import app.ui.linked.LinkedScrollPane;

import java.util.Comparator;

public class AvatarCategoryPanel extends CardView {

  /**
   * Null until build runs; dispose and addItemButton dereference it.
   */
  private ScrollPanel scrollPanel;
  private final String category;
  /**
   * Same order as the table cells: the "none" button first when hasSpecialSlot is true, then items
   * in sorted order.
   */
  private final Array<AvatarItemButton> itemButtons = new Array<>();

  public AvatarCategoryPanel(String category) {
    this.category = category;
  }

  /**
   * Walks catalog ids 1 through ItemCatalog.count(category) inclusive and drops each item that is
   * unavailable for the chat service, fails ItemFilter for the profile, or belongs to another
   * gender; each kept item goes to editor.track before it is collected.
   */
  private Array<AvatarItem> loadItems() {
    Array<AvatarItem> out = new Array<>();

    Profile profile = editor.getProfile();
    Gender gender = editor.getGender();

    ChatService chat = app.getInstance().getChatService();

    for (int id = 1; id <= ItemCatalog.count(category); id++) {

      AvatarItem item = ItemCatalog.get(category, id);
      if (!item.isAvailable(chat)) {
        continue;
      }

      if (!ItemFilter.matches(item, profile)) {
        continue;
      }

      Gender itemGender = item.getGender();
      // Example: with the editor set to MALE, items marked ANY or MALE pass and an item of any
      // other gender is skipped.
      if (itemGender != Gender.ANY && itemGender != gender) {
        continue;
      }

      editor.track(item);
      out.add(item);
    }

    // Sorts the kept items by ascending getOrder, so table position follows order values rather
    // than catalog ids.
    out.sort(new Comparator<AvatarItem>() {

      @Override
      public int compare(AvatarItem a, AvatarItem b) {
        return a.getOrder() - b.getOrder();
      }
    });

    return out;
  }

  /**
   * Column count for the grid: 3 for ear, eye, nose, mouth and glasses, 2 otherwise; it also picks
   * the clear button's x offset.
   */
  private int slotsPerRow() {
    switch (category) {
    case "ear":
    case "eye":
    case "nose":
    case "mouth":
    case "glasses":
      return 3;
    default:
      return 2;
    }
  }

  /**
   * Decides whether a "none" button leads the list; for hair this depends on the editor's gender
   * when build runs, true only for MALE.
   */
  private boolean hasSpecialSlot() {
    switch (category) {
    case "hat":
    case "glasses":
    case "premium":
      return true;
    case "hair":
      return editor.getGender().equals(Gender.MALE);
    default:
      return false;
    }
  }

  @Override
  protected void build() {
    BaseTable listTable = new BaseTable();
    listTable.align(Align.center);
    listTable.pad(25);

    // item list

    Vector3 v = Positions.get(getWidth() - (getWidth() * 0.065f), getHeight(), 1250);

    // v from Positions.get gives the pane's width and height in x and y and its scale in z; the
    // width passed in is the panel width less 6.5%.
    ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
    style.vScrollKnob = assets.getDrawable("scroll-knob", "texture/menu/menu");

    LinkedScrollPane scroll = new LinkedScrollPane(listTable, style);
    // Horizontal scrolling off, vertical on, so the grid only scrolls up and down.
    scroll.setScrollingDisabled(true, false);
    scroll.setVariableSizeKnobs(false);
    scroll.setFadeScrollBars(false);
    scroll.setSize(v.x - 15, v.y);
    // Right edge sits 7.5 in from the panel's right, vertically centred; the right origin keeps
    // that edge fixed when setScale applies v.z.
    scroll.setPosition(getWidth() - 7.5f, getHeight() / 2, Align.right);
    scroll.setOrigin(Align.right);
    scroll.setScale(v.z);
    addActor(scroll);

    // clear button

    int perRow = slotsPerRow();
    // Example: panel width 1000, two columns, v.z of 1 gives 65 + 50 = 115; three columns give 65
    // + 70 = 135.
    float clearX = getWidth() * 0.065f + (perRow == 2 ? 50 : 70) * v.z;
    float clearSize = v.z * 0.8f;

    ClearButton clearButton = new ClearButton(clearX, getHeight(), 0.5f, null, clearSize) {

      @Override
      protected void onClear() {
        // The clear action always sends null to editor.clearSlot, whatever the category.
        AvatarCategoryPanel.this.editor.clearSlot(null);
      }
    };
    clearButton.setPosition(0, getHeight() / 2, Align.left);
    clearButton.setOrigin(Align.left);
    addActor(clearButton);

    // scroll panel

    scrollPanel = new ScrollPanel(getWidth(), getHeight());
    scrollPanel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(scrollPanel);

    // add none button

    if (hasSpecialSlot()) {
      AvatarItemButton noneButton = AvatarItemFactory.createNoneButton(category);
      injectDependencies(noneButton);

      // getColumn is the index of the cell just added, so once it reaches perRow - 1 row() starts
      // a new line; with three columns, cells 0, 1 and 2 fill a row and the next item opens
      // another. The "none" button takes column 0, shifting every item one cell.
      if (listTable.add(noneButton).space(20).getColumn() == perRow - 1) {
        listTable.row();
      }

      // The "none" button counts as selected when the editor reports no item chosen for this
      // category.
      boolean selected = editor.isSelected(category, null);
      noneButton.setSelected(selected);
      itemButtons.add(noneButton);
    }

    // outfit items

    Array<AvatarItem> items = loadItems();

    for (AvatarItem item : items) {
      AvatarItemButton button = AvatarItemFactory.createItemButton(item, editor.getGender());
      injectDependencies(button);

      if (listTable.add(button).space(20).getColumn() == perRow - 1) {
        listTable.row();
      }

      boolean selected = editor.isSelected(category, item);
      button.setSelected(selected);
      itemButtons.add(button);
    }
  }

  @Override
  public void dispose() {
    // scrollPanel must already exist here, so this relies on build having run.
    super.dispose();
    scrollPanel.setScrollingEnabled(false);
  }

  /**
   * Accepts only a Closable that is also an Actor and throws IllegalArgumentException for any
   * other; the button goes to the scroll panel, not into itemButtons, so refreshButtons never
   * updates it.
   */
  public void addItemButton(final Closable button) {
    if (!(button instanceof Actor)) {
      throw new IllegalArgumentException();
    }

    injectDependencies((Actor) button);
    scrollPanel.addClosable(button);
  }

  public void refreshButtons() {
    for (AvatarItemButton button : itemButtons) {

      // For the "none" button item is null, so this asks whether the category has no selection.
      AvatarItem item = button.item;
      boolean selected = editor.isSelected(category, item);
      button.setSelected(selected);
    }
  }
}
