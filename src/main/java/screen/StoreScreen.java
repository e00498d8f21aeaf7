package screen;

import com.badlogic.gdx.utils.Align;

import app.store.StoreTab;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import billing.BillingStore;
import events.EventData;
import events.EventListener;
import frames.CardView;
import i18n.Strings;
import menu.widgets.LabeledButton;
import navigation.NavScreen;
import news.StoreNews;
import notice.ShopSuccessPopup;
import popup.ErrorPopup;
import screens.Screens;
import settings.RestorePurchasesDialog;
import store.StoreProducts;
import ui.store.CategoryInfo;
import ui.store.CategoryPanel;

/**
 * The store by category (ui.store.CategoryInfo): the category's offers, and at the right the column
 * of categories (ui.store.CategoryPanel), where another category opens over this one. Card and
 * table designs are bought with coins (app.store.StoreTab); coin packs, subscriptions and the ad
 * removal are bought through the platform's store (billing.BillingStore), which answers with an
 * event: a failure shows the error popup.
 */
public class StoreScreen extends NavScreen {

    /** The height of the six category tiles (five 140 high and the selected one 180). */
    private static final float CATEGORIES_HEIGHT = 5 * 140 + 180;

    private final int category;

    public StoreScreen(int category) {
        super(CategoryInfo.iconName(category));
        this.category = category;
    }

    public int getSelectedCategory() {
        return category;
    }

    /** The scale of the category tiles, so that the six fit the screen's height. */
    public float getSlideOffset() {
        return Math.min(1f, (getHeight() - 40) / CATEGORIES_HEIGHT);
    }

    @Override
    protected void onShow() {
        super.onShow();
        StoreNews.markSeen(CategoryInfo.iconName(category).replace("store-", ""));
        context.getEventBus().subscribe("StoreScreen", new EventListener() {
            @Override
            public void onEvent(EventData data) {
                if (!hasParent()) return;
                if (data.has("error")) {
                    showPopup(new ErrorPopup("logo/wrong-popup-icon", Strings.get("purchase-failed")));
                } else {
                    showPopup(new ShopSuccessPopup());
                }
            }
        }, "purchase_failed", "purchase_success");
    }

    @Override
    protected void onHide() {
        context.getEventBus().unsubscribe("StoreScreen");
    }

    @Override
    protected void buildLayout() {
        CardView frame = new CardView();
        frame.title = getTitleKey();
        LinkedGroup card = Screens.createFrame(this, frame);

        float columnWidth = 188 * getSlideOffset() + 40;
        card.setWidth(card.getWidth() - columnWidth);
        LinkedGroup column = new LinkedGroup();
        column.setAssets(app.getAssets());
        column.attachTo(this);
        column.setBounds(getWidth() - columnWidth, 0, columnWidth, getHeight());
        addActor(column);
        column.addActor(new CategoryPanel());

        if (category == CategoryInfo.CARDS || category == CategoryInfo.TABLES) {
            card.addActor(new StoreTab(card.getWidth(), card.getHeight(), category == CategoryInfo.CARDS));
            return;
        }
        LinkedTable offers = new LinkedTable();
        offers.setSize(card.getWidth(), card.getHeight());
        offers.align(Align.center);
        card.addActor(offers);
        final BillingStore billing = context.getService(BillingStore.class);
        if (category == CategoryInfo.RESTORE) {
            offers.add(new LabeledButton(400, 80, 1, "restore-purchases", null, 0.9f, 0.75f) {
                @Override
                protected void onPressed() {
                    showPopup(new RestorePurchasesDialog(false));
                }
            });
            return;
        }
        String[] products = category == CategoryInfo.COINS ? billing.getCoinProductIds()
                : category == CategoryInfo.SUBSCRIPTIONS ? billing.getSubscriptionIds() : new String[] {billing.getAdsProductId()};
        for (final String product : products) {
            String text = category == CategoryInfo.COINS
                    ? "@" + ((StoreProducts) billing).getCoinAmount(product) + " " + Strings.get("coins") : product;
            offers.add(new LabeledButton(400, 70, 1, text, null, 0.9f, 0.7f) {
                @Override
                protected void onPressed() {
                    billing.purchase(product);
                }
            }).pad(5).row();
        }
    }
}
