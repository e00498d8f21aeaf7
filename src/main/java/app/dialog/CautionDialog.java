package app.dialog;

import popups.BasePopup;

/**
 * A message with an icon (from the game atlas, e.g. "logo/caution") and an Okay button, as wide
 * as asked. Okay or a touch outside closes it.
 */
public class CautionDialog extends BasePopup {

  private final String icon;
  private final String text;

  public CautionDialog(float width, String icon, String text) {
    super(width, 325);
    this.icon = icon;
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  protected void buildContent() {
    buildNotice(assets.getTexture(icon, "texture/game/game"), getHeight() - 50, text, 60.0F);
  }
}
