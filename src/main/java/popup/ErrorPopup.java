package popup;

import popups.BasePopup;

/**
 * A failure told to the player: an icon of the menu atlas (e.g. "logo/wrong-popup-icon"), the text
 * and an Okay button. Okay or a touch outside closes it.
 */
public class ErrorPopup extends BasePopup {

  private final String icon;
  private final String text;

  public ErrorPopup(String icon, String text) {
    super(530, 325);
    this.icon = icon;
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  protected void buildContent() {
    buildNotice(assets.getRegion(icon, "texture/menu/menu"), getHeight() - 40, text, 60.0F);
  }
}
