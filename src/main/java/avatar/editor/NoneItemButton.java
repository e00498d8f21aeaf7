/*
 * Item button with no item whose click, replacing the inherited listener after super.build, calls
 * editor.selectSlot with its key instead of editor.select.
 */
package avatar.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class NoneItemButton extends AvatarItemButton {

  private final String key;

  public NoneItemButton(float w, float h, String key) {
    super(w, h, null);
    this.key = key;
  }

  @Override
  protected void build() {
    super.build();

    // Removing the inherited listener stops select(null) from firing as well, and drops the
    // primary-button check.
    clearListeners();
    addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        editor.selectSlot(key);
      }
    });
  }
}
