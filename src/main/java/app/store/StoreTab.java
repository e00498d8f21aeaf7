/*
 * Shows one half of the store, either cards or tables depending on `cards`, as a scrolling
 * three-column grid of PurchasableItem tiles built from the catalog and the player's profile.
 * buildContent builds the backdrop, the header and the scroll pane, then calls refreshItems, which
 * clears the grid and refills it from loadItems on every call. A header click flips the filter
 * that hides items not unlocked. A tile click either shows a subscription popup, selects an
 * unlocked item, or opens a purchase popup whose callbacks select the item and refresh the grid.
 * Every popup is shown through host, which attachTo sets.
 */
package app.store;

import i18n.Strings;
import data.ProfileData;
import store.StoreItemDef;
import card.CardCatalog;
import table.TableCatalog;
import callback.ResultCallback;
import purchase.PurchaseAction;
import tableshop.TablePurchaseAction;
import cardshop.CardPurchaseAction;
import screen.DialogHost;
import popup.ErrorPopup;
import notice.ShopSuccessPopup;
import popups.ReasonPopup;
import base.BaseTable;
import base.BaseWidget;
import style.Palette;
import app.ui.RadioButton;
import app.ui.ScaledLabel;
import app.dialog.Backdrop;
import app.dialog.CautionDialog;
import app.dialog.UpdateRequiredDialog;
import app.ui.linked.LinkedTable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.melbeno.pocket.profile.exception.ReasonedException;

import java.util.Iterator;

import app.ui.linked.LinkedGroup;
import play.PlayContext;

public class StoreTab extends LinkedGroup {

    private LinkedTable grid;
    private ScrollPane scroll;
    private ScaledLabel countLabel;
    private BaseTable header;
    /**
     * When true, refreshItems leaves out items that are not unlocked; the counts still cover the
     * whole catalog.
     */
    private boolean ownedOnly;

    /**
     * Chooses the card or table catalog, the matching profile lists and selection calls, the title
     * text and the purchase action type.
     */
    final boolean cards;
    /** The screen the store is on: it opens the store's popups. */
    PlayContext host;

    public StoreTab(float width, float height, boolean cards) {
        this.cards = cards;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    public void attachTo(PlayContext parent) {
        super.attachTo(parent);
        host = parent;
    }

    /**
     * Puts the filter toggle and its label at the top right and the tab title with the count at
     * the top left, then lays an invisible click area over the toggle side.
     */
    private void buildHeader(float height) {

        header = new BaseTable();
        header.align(Align.right);
        header.setSize(350, height);
        header.setPosition(getWidth()-25, getHeight(), Align.topRight);
        addChild(header);

        final RadioButton ownedToggle = new RadioButton(null, ownedOnly);
        // The toggle itself takes no touches; the click area handles clicks and keeps the toggle's
        // state in step with ownedOnly.
        ownedToggle.setTouchable(Touchable.disabled);
        header.addCell(ownedToggle).padRight(10.0F);

        header.addCell(
            new ScaledLabel(
                Strings.get("store-owned-only"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.PRIMARY), 0.75F
            )
        ).padBottom(7.0F);

        BaseTable titleContainer = new BaseTable();
        titleContainer.align(Align.left);
        titleContainer.setSize(getWidth(), height);
        titleContainer.setPosition(12.5F, getHeight(), Align.topLeft);
        titleContainer.setTouchable(Touchable.disabled);
        addChild(titleContainer);

        ScaledLabel tabName = new ScaledLabel(Strings.get(cards ? "store-cards" : "store-tables"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.PRIMARY));
        tabName.setFontScale(0.9F);
        titleContainer.addCell(tabName).padRight(10.0F);

        // Placeholder text only, since refreshItems replaces it with the real count.
        countLabel = new ScaledLabel("( 100 / 100 )", new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.SECONDARY));
        countLabel.setFontScale(0.8F);
        titleContainer.addCell(countLabel).padBottom(5.0F);

        // Invisible actor over the header that toggles the owned-only filter
        BaseWidget clickArea = new BaseWidget();
        clickArea.setSize(header.getWidth(), header.getHeight());
        clickArea.setPosition(header.getX(Align.center), header.getY(Align.center), Align.center);
        addChild(clickArea);

        clickArea.addListener(
            new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // refreshItems hides the header when every item is unlocked, and clicks are
                    // ignored then because filtering would change nothing.
                    if (!header.isVisible() || event.getButton() != 0) return;
                    ownedOnly = !ownedOnly;
                    ownedToggle.setSelected(ownedOnly);
                    refreshItems(false);
                }
            }
        );
    }

    /**
     * Rebuilds the grid from scratch on every call, so tiles always reflect the current profile.
     * For example, with 7 items of which 5 are unlocked and the filter off, rows hold 3, 3 and 1
     * tiles and the count reads "( 5 / 7 )"; with the filter on, 5 tiles fill rows of 3 and 2.
     */
    final void refreshItems(boolean scrollToSelected) {
        grid.clearChildren();
        int col = 0;
        StoreItem selected = null;
        int total = 0;
        int owned = 0;
        for (StoreItem item : loadItems()) {
            ++total;
            // The owned flag marks the profile's selected item, so this keeps the last tile with
            // that flag as the one to scroll to.
            if (item.isOwned()) selected = item;
            if (item.isUnlocked()) ++owned;
            // Counting happens before this skip, so filtered-out items still appear in the totals.
            if (ownedOnly && !item.isUnlocked()) continue;
            Cell<StoreItem> cell = grid.addCell(item);
            cell.pad(2.5f);
            // Three items per row
            ++col;
            if (col == 3) {
                col = 0;
                grid.row();
            }
        }
        grid.pack();
        countLabel.setText(String.format("( %s / %s )", owned, total));
        header.setVisible(owned != total);
        if (scrollToSelected && selected != null) {
            Cell<?> cell = grid.getCell(selected);
            // The selected tile may have been filtered out and have no cell, in which case no
            // scrolling happens.
            if (cell == null) return;
            // Scroll-pane y runs from the bottom. With a grid height of 1000, a tile height of 190
            // and the selection in row 0, this gives 1000 - 192.5 * 2 = 615.
            float y1 = grid.getHeight() - (selected.getHeight() + 2.5F) * (1 + cell.getRow() + 1);
            scroll.scrollTo(0.0F, y1, scroll.getWidth(), scroll.getHeight());
        }
    }

    private Array<StoreItem> loadItems() {
        // A third of the scroll width minus 20 leaves room for cell padding; for example, a width
        // of 600 gives tiles 180 wide.
        float w = scroll.getWidth() / 3.0F - 20;
        ProfileData profile = app.getProfile();
        ProfileData chat = profile;
        // A copy of the profile's unlocked codes, checked with equals comparison below.
        Array<String> unlockedItems = new Array<String>(cards ? chat.getOwnedCards() : chat.getOwnedTables());
        Array<StoreItem> itemWidgets = new Array<>();

        Iterator iterator = (cards ? CardCatalog.all() : TableCatalog.all()).iterator();

        while (iterator.hasNext()) {
            StoreItemDef def = (StoreItemDef) iterator.next();
            String item = def.getCode();
            String selectedItem = cards ? chat.getSelectedCard() : chat.getSelectedTable();
            boolean isUnlocked = unlockedItems.contains(item, false);
            boolean isSelected = item.equals(selectedItem);
            // The region name is "cards/<code>" or "tables/<code>", and StoreItem tests it for
            // "cards/".
            String path = String.format("%s/%s", cards ? "cards" : "tables", item);
            // A badge name is set only when the item's subscription is not covered by the
            // player's.
            String subscriptionName = def.isAvailableWith(chat.getSubscription()) ? null : def.getSubscription();
            // StoreItem's owned flag receives isSelected and its unlocked flag receives
            // isUnlocked. PurchasableItem also stores isUnlocked as equipped and isSelected as
            // selected.
            itemWidgets.add(new PurchasableItem(this,w, path, isSelected, isUnlocked, subscriptionName, profile, def, chat, isUnlocked, item, isSelected));
        }

        return itemWidgets;
    }

    @Override
    protected void buildContent() {

        // Leaves 90 at the top for the header plus a 15 margin, and sits 15 above the bottom edge.
        Actor backdrop = new Backdrop(getWidth() - 15.0F, getHeight() - 90F - 15F, 0.15F, true, 2);
        backdrop.setPosition(getWidth() / 2F, 15.0F, Align.bottom);
        addChild(backdrop);

        buildHeader(90.0F);

        grid = new LinkedTable();
        grid.align(Align.top);

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = Assets.getDrawable("scroll-knob", "texture/menu/menu");
        scroll = new ScrollPane(grid, style);
        scroll.setSize(backdrop.getWidth() - 20, backdrop.getHeight() - 10);
        scroll.setPosition(backdrop.getX(Align.center), backdrop.getY(Align.center), Align.center);
        // Only vertical scrolling is allowed, because the grid is exactly three tiles wide.
        scroll.setScrollingDisabled(true, false);
        scroll.setFadeScrollBars(false);
        scroll.setVariableSizeKnobs(false);
        addChild(scroll);

        // Only this first fill scrolls to the selected item; later refreshes pass false and do not
        // move the view.
        refreshItems(true);
    }

    /**
     * A tile that carries the profile, catalog entry and tab that onSelect and the purchase
     * callbacks need.
     */
    class PurchasableItem extends StoreItem {

        final StoreTab tab;
        final ProfileData profile;
        final StoreItemDef def;
        final ProfileData chat;
        final boolean equipped;
        final String itemId;
        final boolean selected;

        PurchasableItem(StoreTab tab, float width, String category, boolean owned, boolean unlocked, String subscription, ProfileData profile, StoreItemDef def, ProfileData chat, boolean equipped, String itemId, boolean selected) {
            super(width, category, owned, unlocked, subscription);

            this.tab = tab;
            this.profile = profile;
            this.def = def;
            this.chat = chat;
            this.equipped = equipped;
            this.itemId = itemId;
            this.selected = selected;
        }

        @Override
        protected void onSelect() {

            profile.logScreen("ProfilePage");

            // Items outside the player's subscription only show a reason popup and go no further.
            if (!def.isAvailableWith(chat.getSubscription())) {
                ((DialogHost) tab.host).showPopup(new ReasonPopup("special-content"));
                return;
            }

            // equipped holds the unlocked flag, so an item the player already has is simply
            // selected and the grid redrawn, with no purchase.
            if (equipped) {
                if (tab.cards) {
                    profile.selectCard(itemId);
                } else {
                    profile.selectTable(itemId);
                }
                tab.refreshItems(false);
                return;
            }

            // Reached only for items that are available but not unlocked.
            PurchaseAction purchase;

            if (tab.cards) {
                purchase = new CardPurchaseAction(def, false, selected);
            } else {
                purchase = new TablePurchaseAction(def, false, selected);
            }

            ((DialogHost) tab.host).showPopup(purchase);
            // The listener is attached after the popup is shown, and its callbacks drive
            // everything that follows.
            purchase.setPurchaseListener(new PurchaseCallback(this, purchase));
        }

        /**
         * Receives the purchase popup's confirm or cancel and hands the outcome to the tab.
         */
        class PurchaseCallback implements PurchaseAction.PurchaseListener {

            final PurchasableItem item;
            final PurchaseAction purchase;

            PurchaseCallback(PurchasableItem item, PurchaseAction purchase) {
                this.item = item;
                this.purchase = purchase;
            }

            @Override
            public void onConfirm() {
                // The result comes back asynchronously through PurchaseResultCallback.
                purchase.purchase(new PurchaseResultCallback(this));
            }

            @Override
            public void onCancel() {
                // Cancelling still selects the item (a design not owned is never put in use), then
                // closes the popup and redraws the grid.
                if (item.tab.cards) {
                    item.profile.selectCard(item.itemId);
                } else {
                    item.profile.selectTable(item.itemId);
                }
                purchase.close(true);
                item.tab.refreshItems(false);
            }

            /**
             * Handles the purchase outcome, and in both cases closes the purchase popup before
             * showing any other popup.
             */
            class PurchaseResultCallback implements ResultCallback {

                final PurchaseCallback callback;

                PurchaseResultCallback(PurchaseCallback callback) {
                    this.callback = callback;
                }

                @Override
                public void onFailure(Throwable e) {
                    callback.purchase.close(true);
                    // Any exception that is not a ReasonedException is reported as an unknown
                    // error.
                    if (!(e instanceof ReasonedException)) {
                        ((DialogHost) callback.item.tab.host).showPopup(new ErrorPopup("logo/wrong-popup-icon", Strings.get("unknown-error")));
                        return;
                    }
                    String reason = ((ReasonedException) e).getReason();
                    // "not_enough_coins" gets a caution dialog and "assets_update_required" gets
                    // an update prompt; any other reason falls back to the generic error popup.
                    if ("not_enough_coins".equals(reason)) {
                        ((DialogHost) callback.item.tab.host).showPopup(new CautionDialog(530.0F, "logo/caution", Strings.get("not-enough-coins")));
                    } else if ("assets_update_required".equals(reason)) {
                        ((DialogHost) callback.item.tab.host).showPopup(new UpdateRequiredDialog("/profile/items"));
                    } else {
                        ((DialogHost) callback.item.tab.host).showPopup(new ErrorPopup("logo/wrong-popup-icon", Strings.get("unknown-error")));
                    }
                }

                @Override
                public void onSuccess() {
                    callback.purchase.close(true);
                    callback.item.tab.sceneLayer.playSound("audio/misc/buy");
                    ((DialogHost) callback.item.tab.host).showPopup(new ShopSuccessPopup());
                    if (callback.item.tab.cards) {
                        callback.item.profile.selectCard(callback.item.itemId);
                    } else {
                        callback.item.profile.selectTable(callback.item.itemId);
                    }
                    callback.item.tab.refreshItems(false);
                }
            }
        }
    }
}
