/*
 * Fills the taunt panel with one TauntButton per id from TauntCatalog.getTauntIds, three per row,
 * each a third of the scroll width minus 5 wide and a quarter of its height minus 1 high.
 */
package talsaren;

import catalog.TauntCatalog;
import profiles.ChatService;
import data.ProfileData;
import profile.UsageCounter;
import game.GameState;
import model.ModeInfo;
import ui.ActorPanel;

public class TauntGrid extends ActorPanel {
  public TauntGrid(GameState screen) {
    super(screen, false);
  }

  @Override
  protected void buildContent() {
    super.buildContent();
    ModeInfo modeInfo = this.sceneLayer.getModeInfo();
    ProfileData profile = this.sceneLayer.getContext().getProfile();
    ChatService chatService = profile.getChatService();
    UsageCounter shop = chatService.getShop();
    boolean locked = this.sceneLayer.isReplay() || this.sceneLayer.isSpectating();
    // This reduces to: host, not spectating and not started.
    boolean free = this.sceneLayer.isHost() && !this.sceneLayer.isSpectating() && (!this.sceneLayer.isHost() || !this.sceneLayer.hasStarted());

    for (int tauntId : TauntCatalog.getTauntIds(profile)) {
      // Example: a host before the start sees isHidden false only for free taunts.
      boolean isHidden = !free || !TauntCatalog.isFreeTaunt(tauntId);
      String taunt = TauntCatalog.getCodeById(tauntId);
      // Replays and spectating give -1; cost, isHidden and locked fill TauntButton's slot, hasSlot
      // and isFree parameters in that order.
      int cost = locked ? -1 : shop.getCount(taunt);
      float width = this.scrollPane.getWidth() / 3F - 5;
      float height = this.scrollPane.getHeight() / 4F - 1;
      TauntButton button = new TauntButton(width, height, TauntCatalog.findTaunt(taunt), cost, isHidden, locked);
      this.addItem(button);
      // Columns count from 0, so the row breaks after the third tile.
      if (this.list.add(button).getColumn() == 2) {
        this.list.row();
      }
    }
  }
}
