/*
 * Renders one taunt tile and routes a left click to one of four outcomes. buildContent picks a
 * border from the rarity, dims the icon from the unlock state, hasSlot and slot, and adds a
 * favourite badge and a number label. The click listener then shows a reason popup when locked, a
 * CautionDialog without hasSlot, an OfferDialog for a slot of 0 or below other than -1, or else
 * sends the taunt. Each outcome first hides the ActorPanel four parents up, and sendTaunt needs
 * setAudio to have been called.
 */
package talsaren;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import audio.AudioAware;
import audio.AudioManager;
import catalog.TauntCatalog;
import profiles.ChatService;
import app.dialog.Backdrop;
import game.GameState;
import store.StoreItemDef;
import app.ui.linked.LinkedGroup;
import log.Log2;
import popups.ReasonPopup;
import offer.OfferDialog;
import app.game2.GameScreen;
import seats.Seats;
import app.storage.DefaultDataStore;
import style.Palette;
import ui.ActorPanel;

public class TauntButton extends LinkedGroup implements AudioAware {
  /**
   * Set through setAudio; sendTaunt reads it for playback, the sender's seat index and the
   * context.
   */
  protected AudioManager stage;
  protected final StoreItemDef taunt;
  protected final int slot;
  protected final boolean hasSlot;
  protected final boolean isFree;

  public TauntButton(float width, float height, StoreItemDef taunt, int slot, boolean hasSlot, boolean isFree) {
    this.taunt = taunt;
    this.slot = slot;
    this.hasSlot = hasSlot;
    this.isFree = isFree;
    setSize(width, height);
  }

  private GameState findGameScreen() {
    try {
      // Any failure while walking the four parents or casting returns null after a warning, so
      // each caller checks the result.
      return ((ActorPanel)getParent().getParent().getParent().getParent()).getTarget();
    } catch (Throwable t) {
      Log2.warn(t);
      return null;
    }
  }

  private void closeParentScreen() {
    try {
      ((ActorPanel)getParent().getParent().getParent().getParent()).hide();
    } catch (Throwable t) {
      Log2.warn(t);
    }
  }

  private boolean isUnlocked() {
    ChatService chatService = app.getProfile().getChatService();
    return taunt.isUnlocked(chatService.getLevel());
  }

  @Override
  protected void buildContent() {
    boolean isUnlocked = isUnlocked();
    int border;
    // Backdrop style is 3 without a rarity, 9 for "golden" and 10 for any other rarity.
    if (taunt.getRarity() == null) {
      border = 3;
    } else if (taunt.getRarity().equals("golden")) {
      border = 9;
    } else {
      border = 10;
    }

    Backdrop background = new Backdrop(getWidth() + 1.5F, getHeight() + 1.5F, 0.1F, true, border);
    background.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);
    addChild(background);

    Image icon = new Image(assets.getTexture(taunt.getCode() + "/logo", "texture/talsaren/talsaren"));
    icon.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);

    // Example: hasSlot with slot 3 and unlocked keeps full opacity, while slot 0 or a locked taunt
    // gives 0.55.
    if (hasSlot) {
      if (slot == -1 || slot > 0) {
        if (!isUnlocked) {
          icon.getColor().a = 0.55F;
        }
      } else {
        icon.getColor().a = 0.55F;
      }
    } else {
      icon.getColor().a = 0.55F;
    }

    // Without hasSlot, the 0.55 set above is overridden to 0.4.
    if (!hasSlot) {
      icon.getColor().a = 0.4F;
    }

    icon.setOrigin(1);
    icon.setScale(0.7F);
    addChild(icon);

    boolean isFavourite = app.getProfile().getChatService().getFavourites("talsaren").contains(taunt.getCode());
    if (isFavourite) {
      Image favouriteLogo = new Image(assets.getTexture("logo/favourite", "texture/game/game"));
      favouriteLogo.setOrigin(1);
      favouriteLogo.setPosition(getWidth() - 12.0F, getHeight() - 12.0F, 1);
      favouriteLogo.setScale(0.65F);
      addChild(favouriteLogo);
    }

    // The number shows only for unlocked talsaren with a slot other than -1. It is dimmed below 1
    // and moves down 22.5 under the favourite badge.
    if (hasSlot && slot != -1 && isUnlocked) {
      Label label = new Label(Integer.toString(slot), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), slot >= 1 ? Palette.TEXT : Palette.TEXT_DIM));
      label.setSize(60.0F, 30.0F);
      // Align 10 is top plus left, so the label's top-left corner sits 10 in from the left and 5
      // below the top, or 27.5 below it when the badge is shown.
      label.setPosition(10.0F, getHeight() - 5.0F - (isFavourite ? 22.5F : 0.0F), 10);
      label.setAlignment(8);
      label.setFontScale(0.45F);
      addChild(label);
    }

    addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Button 0 is the primary button, so other mouse buttons do nothing.
        if (event.getButton() != 0) {
          return;
        }

        // Touch is turned off before routing, so further clicks on this tile are ignored while it
        // stays disabled.
        TauntButton.this.setTouchable(Touchable.disabled);

        // Branch order matters: a locked taunt shows the reason popup even without hasSlot, and
        // hasSlot is checked before slot.
        if (!TauntButton.this.isUnlocked()) {
          TauntButton.this.closeParentScreen();
          ((GameScreen)TauntButton.this.parent).showDialog(new ReasonPopup("special-content"));
        } else if (!TauntButton.this.hasSlot) {
          TauntButton.this.openPurchasePrompt();
        } else if (TauntButton.this.slot != -1 && TauntButton.this.slot <= 0) {
          TauntButton.this.openTauntPreview();
        } else {
          TauntButton.this.sendTaunt();
        }
      }
    });
  }

  @Override
  public void setAudio(AudioManager host) {
    this.stage = host;
  }

  protected void openTauntPreview() {
    closeParentScreen();
    String id = TauntCatalog.getTauntKey(taunt.getCode());
    int level = TauntCatalog.getRewardLevel(id);
    ((GameScreen)parent).addWidget(new OfferDialog("talsaren", taunt.getCode(), level) {
      @Override
      protected void onComplete() {
        GameState screen = TauntButton.this.findGameScreen();
        if (screen != null) {
          screen.setSelected(true);
        }
      }
    });
  }

  protected void openPurchasePrompt() {
    closeParentScreen();
    ((GameScreen)parent).addWidget(new CautionDialog());
  }

  protected void sendTaunt() {
    closeParentScreen();
    GameState screen = findGameScreen();
    // If the state can't be found, the panel stays hidden, but no taunt is shown and no analytics
    // event or shop update happens.
    if (screen == null) {
      return;
    }

    // The target seat comes from converting the state's position with Seats.toSeat, and the sender
    // is the audio manager's own seat index.
    stage.showTaunt(taunt.getSound(), stage.getSeatIndex(), Seats.toSeat(screen.getPosition()));

    DefaultDataStore data = new DefaultDataStore();
    data.putString("taunt_code", taunt.getCode());
    stage.getContext().getAnalytics().logEvent("taunt_use", data);

    // Only talsaren that are not free are added to the shop after use.
    if (!isFree) {
      stage.getContext().getProfile().getChatService().getShop().consume(taunt.getCode());
    }
  }
}
