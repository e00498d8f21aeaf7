/*
 * Lets the player choose a card to call from 14 rank buttons and 5 suit buttons, then sends the
 * choice, or a pass, through game.sendCall and closes. setOptions fills availableCards, which maps
 * each rank to its allowed suits. The selection methods read that map together with selectedRow
 * and selectedCol. Choosing a row recolors the suit buttons and, if the current suit is no longer
 * allowed, moves to the first allowed one. Choosing a suit updates the call button's label. build
 * must run before setOptions, since setOptions uses the bar, buttons and highlights that build
 * creates.
 */
package app.game.ui;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.dialog.ResizeListener;
import app.game.CardUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import play.PlayContext;
import popups.Popup;
import base.BaseTable;

import java.util.ArrayList;
import java.util.HashMap;

public class CallScreen extends Popup implements Closable, ResizeListener {
  private BaseTable buttonBar;
  private Image rowHighlight, suitHighlight;
  private CallButton callButton, passButton;
  /**
   * Allowed suits keyed by rank, split from option indices with CardUtil.rankOf and suitOf; a rank
   * missing from the map has no callable card.
   */
  private final HashMap<Integer, ArrayList<Integer>> availableCards = new HashMap<>();
  private final ArrayList<RowButton> rowButtons = new ArrayList<>();
  private final ArrayList<SuitButton> suitButtons = new ArrayList<>();
  /**
   * Rank and suit of the currentCard given to setOptions; only read while hasTarget is true.
   */
  private int targetRow, targetCol;
  private int selectedRow, selectedCol;
  private boolean passAllowed, singleSuitHighlight, hasTarget;
  
  public CallScreen() {
    setSize(630, 430);
    setOrigin(Align.center);
  }
  
  private boolean hasRow(int row) {
    return availableCards.containsKey(row);
  }
  
  /**
   * Greys out suits not allowed in the selected row. It keeps the current suit if that suit is
   * still allowed, and otherwise selects the first allowed suit from suit 0 upward. If the row
   * allows no suit, nothing is selected and the highlight stays put. suitButtons.get(selectedCol)
   * works because build adds the suit buttons in suit order, 0 to 4.
   */
  private void refreshSuitSelection(boolean playSound) {
    for (SuitButton button : suitButtons)
      button.setActive(isSuitAvailable(button.getSuit()));
    if (!isSuitAvailable(selectedCol)) {
      for (SuitButton button : suitButtons) {
        int suit = button.getSuit();
        if (isSuitAvailable(suit)) {
          selectSuit(button, playSound);
          return;
        }
      }
    }
    else selectSuit(suitButtons.get(selectedCol), false);
  }
  
  /**
   * Brightens each rank button that has at least one allowed suit and dims the rest, then keeps or
   * moves the row selection the same way the suit refresh does. If no rank is allowed, it still
   * refreshes the suits so that all of them are greyed out. rowButtons is indexed by rank because
   * build adds the buttons in order 0 to 13.
   */
  private void refreshRowSelection() {
    for (RowButton button : rowButtons)
      button.setSelected(hasRow(button.getRow()));
    if (!hasRow(selectedRow)) {
      for (RowButton button : rowButtons) {
        int row = button.getRow();
        if (hasRow(row)) {
          selectRow(button, false, false);
          return;
        }
      }
      refreshSuitSelection(false);
    }
    else selectRow(rowButtons.get(selectedRow), false, false);
  }
  
  /**
   * With a target card, shows WITH when the selection equals that card and CALL otherwise. Without
   * a target, the button keeps whatever setOptions gave it.
   */
  private void updateCallButton() {
    if (!hasTarget) return;
    if (selectedRow == targetRow && selectedCol == targetCol) {
      callButton.setAction(CallButton.WITH);
    }
    else callButton.setAction(CallButton.CALL);
  }
  
  /**
   * The playSound flag chooses between a 0.1 second slide and an instant jump; no sound is played
   * here. refreshSuits becomes the same flag for the suit refresh.
   */
  private void selectRow(RowButton button, boolean playSound, boolean refreshSuits) {
    if (!hasRow(button.getRow())) return;
    float centerX = button.getX() + button.getWidth() / 2;
    float centerY = button.getY() + button.getHeight() / 2;
    rowHighlight.clearActions();
    if (playSound) rowHighlight.addAction(Actions.moveToAligned(centerX, centerY, Align.center, 0.1f));
    else rowHighlight.setPosition(centerX, centerY, Align.center);
    selectedRow = button.getRow();
    refreshSuitSelection(refreshSuits);
  }
  
  private void selectSuit(SuitButton button, boolean playSound) {
    if (!isSuitAvailable(button.getSuit())) return;
    float centerX = button.getX() + button.getWidth() / 2;
    float centerY = button.getY() + button.getHeight() / 2;
    if (singleSuitHighlight) {
      // In single-suit mode, the suit highlight turns red when the selected rank has exactly one
      // allowed suit.
      boolean matching = availableCards.get(selectedRow) != null &&
          availableCards.get(selectedRow).size() == 1;
      suitHighlight.setColor(matching ? Color.RED : Color.WHITE);
    }
    else suitHighlight.setColor(Color.WHITE);
    suitHighlight.clearActions();
    if (playSound) suitHighlight.addAction(Actions.moveToAligned(centerX, centerY, Align.center, 0.1f));
    else suitHighlight.setPosition(centerX, centerY, Align.center);
    selectedCol = button.getSuit();
    updateCallButton();
  }
  
  private void updatePosition() {
    // Raises the popup by up to 0.4 × 230 = 92 units as the screen's center offset grows in either
    // direction; for example, an offset of -0.1 gives 23.
    float offset = Math.min(Math.abs(screen.getCenterOffset()), 0.4f) * 230;
    Actor parent = getParent();
    setPosition(parent.getWidth() / 2, parent.getHeight() / 2 + offset, Align.center);
  }
  
  /**
   * Checks an explicit rank rather than the selected one; the call button uses it as its final
   * guard before sending.
   */
  private boolean isCallAvailable(int row, int suit) {
    if (availableCards.containsKey(row)) {
      return availableCards.get(row).contains(suit);
    }
    return false;
  }

  private boolean isSuitAvailable(int suit) {
    if (!availableCards.containsKey(selectedRow)) return false;
    return availableCards.get(selectedRow).contains(suit);
  }

  /**
   * Back and outside touches leave the popup open; the call and pass buttons close it after
   * sending.
   */
  @Override
  public boolean closesOnBack() {
    return false;
  }

  @Override
  public boolean closesOnTouchOutside() {
    return false;
  }

  @Override
  protected void build() {
    updatePosition();
    // Starts fully transparent and fades in over 0.1 seconds.
    getColor().a = 0;
    addAction(Actions.alpha(1, 0.1f));
    {
      Actor backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
      backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
      addActor(backdrop);
    }
    {
      Actor line = new Image(Assets.getTexture("texture/pixel"));
      line.setColor(1, 1, 1, 0.4f);
      line.setSize(getWidth() - 70, 1);
      line.setPosition(getWidth() / 2, getHeight() / 2 + 2, Align.center);
      addActor(line);
    }
    {
      Actor line = new Image(Assets.getTexture("texture/pixel"));
      line.setColor(1, 1, 1, 0.4f);
      line.setSize(getWidth() - 70, 1);
      line.setPosition(getWidth() / 2, getHeight() / 2 - 93, Align.center);
      addActor(line);
    }
    {
      // Both highlights are added before the buttons, so they draw underneath them.
      rowHighlight = new Image(Assets.getRegion("call/selection",
          "texture/game/game"));
      rowHighlight.setOrigin(Align.center);
      addActor(rowHighlight);
    }
    {
      suitHighlight = new Image(Assets.getRegion("call/selection",
          "texture/game/game"));
      suitHighlight.setOrigin(Align.center);
      addActor(suitHighlight);
    }
    // row buttons, seven per line
    float originX = getWidth() / 2 - 280;
    // Indices 0 to 6 fill the top line and 7 to 13 the second, 80 units apart. For example, i = 9
    // gives column 2, so x = originX + 160, and the top-left y is height − 85 − 30.
    for (int i=0; i < 14; i++) {
      float offsetY = getHeight() - 80;
      int column = i <= 6 ? i : i - 7;
      float posX = column * 80 + originX;
      float posY = i <= 6 ? getHeight() : offsetY - 5;
      Actor button = new RowButton(i) {
        @Override
        protected void onClick() {
          // Every tap resets the turn timer, even one on the row that is already selected.
          CallScreen.this.screen.resetTurnTimer();
          if (getRow() == selectedRow) return;
          selectRow(this, true, true);
          CallScreen.this.audio.play("audio/game/selector");
        }
      };
      button.setPosition(posX, posY - 30, Align.topLeft);
      addActor(button);
      rowButtons.add((RowButton) button);
    }
    // suit buttons
    {
      float posX = getWidth() / 2 - 280;
      for (int i=0; i < 5; i++) {
        Actor button = new SuitButton(i) {
          @Override
          protected void onClick() {
            CallScreen.this.screen.resetTurnTimer();
            if (getSuit() == selectedCol) return;
            selectSuit(this, true);
            CallScreen.this.audio.play("audio/game/selector");
          }
        };
        // Suits are laid out right to left: suit 0 at posX + 480 and suit 4 at posX, all at y 130.
        float column = 4.0f - i;
        button.setPosition(posX + column * 120, 130);
        addActor(button);
        suitButtons.add((SuitButton) button);
      }
    }
    // call button
    {
      // Created here but not added to the popup; setOptions places it in the button bar.
      callButton = new CallButton(CallButton.CALL) {
        @Override
        protected void onClick() {
          // Ignores the press unless the selected rank and suit form an allowed option.
          if (!isCallAvailable(selectedRow, selectedCol)) return;
          CallScreen.this.audio.play("audio/game/call");
          CallScreen.this.screen.stopTurnTimer();
          CallScreen.this.game.sendCall(CardUtil.indexOf(selectedRow, selectedCol));
          CallScreen.this.close(true);
        }
      };
    }
    // pass button
    {
      passButton = new CallButton(CallButton.PASS) {
        @Override
        protected void onClick() {
          if (!passAllowed) return;
          CallScreen.this.audio.play("audio/game/call");
          CallScreen.this.screen.stopTurnTimer();
          // A pass is sent as -1 instead of a card index.
          CallScreen.this.game.sendCall(-1);
          CallScreen.this.close(true);
        }
      };
    }
    // button bar
    {
      BaseTable table = buttonBar = new BaseTable();
      table.align(Align.center);
      table.setSize(getWidth(), 108);
      table.setOrigin(Align.center);
      table.setY(15);
      addActor(table);
    }
  }

  @Override
  public void close(boolean animated) {
    if (animated) {
      // An animated close grows to 1.1 scale while fading out over 0.035 seconds, then removes the
      // actor.
      addAction(Actions.sequence(
          Actions.parallel(
              Actions.scaleTo(1.1f, 1.1f, 0.035f),
              Actions.alpha(0, 0.035f)),
          Actions.removeActor()));
    }
    else remove();
  }

  @Override
  public void onResize(PlayContext ctx, int width, int height) {
    updatePosition();
  }
  
  /**
   * options holds card indices; null allows all 70 indices, 0 to 69. Passing an empty array hides
   * both highlights and shows only the pass button.
   */
  public void setOptions(int[] options, boolean passAllowed,
      boolean _singleSuitHighlight, int currentRow, int currentCard) {
    this.passAllowed = passAllowed;
    this.singleSuitHighlight = _singleSuitHighlight;
    this.availableCards.clear();
    if (options == null) {
      options = new int[70];
      for (int i=0; i < options.length; i++)
        options[i] = i;
    }
    { // buttons
      buttonBar.clearChildren();
      // An empty option list shows the pass button even when passAllowed is false.
      if (passAllowed || options.length == 0)
        buttonBar.add(passButton).space(5);
      if (options.length != 0)
        buttonBar.add(callButton).space(5);
      // CALL when passing is allowed and CONFIRM otherwise; when a target is set, updateCallButton
      // then replaces this with WITH or CALL.
      callButton.setAction(passAllowed ?
          CallButton.CALL : CallButton.CONFIRM);
    }
    // remove all highlights when no cards are available
    rowHighlight.setVisible(!(options.length == 0));
    suitHighlight.setVisible(!(options.length == 0));
    // populate options
    for (int i : options) {
      int row = CardUtil.rankOf(i);
      int col = CardUtil.suitOf(i);
      if (!availableCards.containsKey(row))
        availableCards.put(row, new ArrayList<Integer>());
      availableCards.get(row).add(col);
    }
    // Only a positive currentCard sets a target.
    if (currentCard > 0) {
      hasTarget = true;
      targetRow = CardUtil.rankOf(currentCard);
      targetCol = CardUtil.suitOf(currentCard);
    }
    else hasTarget = false;
    // call rows and columns refresh method which
    // will handle preselection of row/col
    refreshRowSelection();
    // Marks currentRow only if it is positive and has allowed suits; rowButtons.get needs a value
    // below 14.
    if (currentRow > 0) {
      RowButton current = rowButtons.get(currentRow);
      if (current != null && current.isSelected())
        current.markCurrent();
    }
  }
}
