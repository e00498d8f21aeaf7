/*
 * Draws one 75-high row of the results list for a seat: a highlighted backdrop when the seat is
 * the local player's, a rank marker in the left border column, and the player's card to the right
 * of it.
 */
package results;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.BaseSlot;
import account.ChatService;
import app.dialog.Backdrop;
import dialog.DialogPanel;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import ui.round.PlayerCard;
import style.Palette;

public class RankBadge extends LinkedGroup {
  private final int rank;
  private final BaseSlot result;

  public RankBadge(float width, int rank, BaseSlot result) {
    this.rank = rank;
    this.result = result;
    setSize(width, 75);
    setOrigin(1);
  }

  @Override
  protected void buildContent() {
    float border = DialogPanel.getBorderWidth();

    ChatService chatService = app.getHud().getChat();
    // The user's own seat gets backdrop style 5, and every other seat gets style 2.
    boolean isUser = result.getIndex() == chatService.getSeat();
    Backdrop backdrop = new Backdrop(getWidth() - border, getHeight() - 10, 0.1F, true, isUser ? 5 : 2);
    // Align 8 is left and vertically centred, so the backdrop and the card both start at x =
    // border, and the border width forms the marker column.
    backdrop.setPosition(border, getHeight() / 2F, 8);
    addChild(backdrop);

    // Ranks 0 and 3 use an image and ranks 1 and 2 a text label; any other rank leaves the label
    // text empty.
    if (rank == 0 || rank == 3) {
      Image spot = new Image(assets.getTexture("avatar/call/" + (rank == 0 ? "king" : "kooz"), "texture/game/game"));
      spot.setPosition(border / 2F, getHeight() / 2F, 1);
      spot.setOrigin(1);
      spot.setScale(0.85F);
      addChild(spot);
    } else {
      String text = "";
      if (rank == 1) {
        text = "2ND";
      } else if (rank == 2) {
        text = "3RD";
      }

      ScaledLabel number = new ScaledLabel(text, new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
      number.setSize(border, getHeight());
      number.setPosition(0.0F, getHeight() / 2F, 8);
      number.setAlignment(1);
      number.setFontScale(0.5F);
      addChild(number);
    }

    PlayerCard card = new PlayerCard(getWidth() - border, getHeight() - 5, result);
    card.setPosition(border, getHeight() / 2F, 8);
    addChild(card);
  }
}
