/*
 * Dims the meme panel and shows the wait time while the unlock check reports memes unavailable,
 * and hides itself otherwise. It takes no touches, so it never blocks the tiles under it, and once
 * built it re-reads the check every frame.
 */
package ui.movies;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import i18n.Strings;
import media.UnlockCheck;
import style.Palette;

/** Lies over the meme panel's tiles while memes and movies wait (UnlockCheck): "wait N s". */
public class LockOverlay extends LinkedGroup {

  private final UnlockCheck unlockCheck;
  private Label label;

  public LockOverlay(float width, float height, UnlockCheck unlockCheck) {
    this.unlockCheck = unlockCheck;
    setSize(width, height);
    setTouchable(Touchable.disabled);
  }

  @Override
  protected void build() {
    Backdrop bg = new Backdrop(getWidth(), getHeight(), 0.75f);
    bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(bg);
    label = new Label("", new Label.LabelStyle(app.getAssets().getFont("font/game/exo-bold-outline"), Palette.TEXT));
    label.setFontScale(0.45f);
    label.setAlignment(Align.center);
    label.setSize(getWidth(), getHeight());
    addActor(label);
    refresh();
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // label is null until build has run; scene2d still calls act on hidden actors, so the overlay
    // reappears by itself when the check locks again.
    if (label != null) refresh();
  }

  private void refresh() {
    setVisible(!unlockCheck.isAvailable());
    label.setText(Strings.get("memes-wait").replace("%d", Integer.toString(unlockCheck.getSecondsLeft())));
  }
}
