package popups;

import i18n.Strings;

/**
 * Tells the player why a feature is closed to them (e.g. "special-content", "appear-offline",
 * "reset-chart", "cards-history": the feature needs a subscription). The text is the reason's
 * "reason-" key; Okay or a touch outside closes it.
 */
public class ReasonPopup extends BasePopup {

  private final String reason;

  public ReasonPopup(String reason) {
    super(600, 325);
    this.reason = reason;
  }

  public String getReason() {
    return reason;
  }

  @Override
  protected void buildContent() {
    buildNotice(assets.getTexture("logo/caution", "texture/game/game"), getHeight() - 50, Strings.get("reason-" + reason), 100.0F);
  }
}
