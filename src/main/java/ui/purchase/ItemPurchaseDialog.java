/*
 * Overlay that starts a purchase of one shop item as soon as its content is built, then passes the
 * outcome to the caller's callback. It removes itself from its parent before passing on either
 * success or failure. isDismissible reports false, so the overlay relies on the purchase result to
 * remove it.
 */
package ui.purchase;

import app.dialog.Closable;
import app.dialog.Overlay;
import app.ui.linked.LinkedGroup;
import callback.ResultCallback;
import shop.ShopItem;

public class ItemPurchaseDialog extends LinkedGroup implements Closable, Overlay {
    private final ShopItem item;
    private final ResultCallback callback;
    private final core.AppContext context = core.AppContext.getInstance();

    public ItemPurchaseDialog(ShopItem item, ResultCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public float getBottomInset() {
        return 0.0F;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    protected void buildContent() {
        // A purchase starts when the overlay is shown. The overlay removes itself before the result is passed
        // on, so the caller sees it gone.
        context.getProfile().purchase(item, new ResultCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // Removing the overlay before notifying means the caller can show the next screen
                // or popup without this overlay still on top.
                dismiss(false);
                callback.onFailure(throwable);
            }

            @Override
            public void onSuccess() {
                dismiss(false);
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onClose() {}

    @Override
    public void dismiss(boolean silent) {
        remove();
    }
}
