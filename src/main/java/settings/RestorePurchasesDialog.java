package settings;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import billing.BillingStore;
import i18n.Strings;
import popups.BasePopup;
import style.Palette;

/**
 * Asks the platform store for the purchases made before (BillingStore.restore) and tells the
 * player what came back: the ad removal restored, nothing to restore, or no store. With
 * closeWhenDone the dialog closes itself once it has told; else Okay closes it.
 */
public class RestorePurchasesDialog extends BasePopup {

    private final boolean closeWhenDone;
    private String result;

    public RestorePurchasesDialog(boolean closeWhenDone) {
        super(600, 325);
        this.closeWhenDone = closeWhenDone;
    }

    /** The text key of the answer: "purchases-restored", "nothing-to-restore" or "store-unavailable". */
    public String getResult() {
        return result;
    }

    /** Asks the store (the one the purchase module registered) and keeps its answer. */
    private String restore() {
        BillingStore store = provider.getService(BillingStore.class);
        if (store == null || !store.isInstalled()) return "store-unavailable";
        boolean before = provider.getPreferences().getBoolean("ads_removed", false);
        store.restore();
        boolean after = provider.getPreferences().getBoolean("ads_removed", false);
        return after && !before ? "purchases-restored" : "nothing-to-restore";
    }

    @Override
    protected void buildContent() {
        result = restore();

        addBackdrop();

        Label title = new Label(Strings.get("restore-purchases"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"), Palette.TEXT));
        title.setAlignment(Align.center);
        title.setPosition(getWidth() / 2f, getHeight() - 45, Align.center);
        addChild(title);

        ScaledLabel message = new ScaledLabel(Strings.get(result),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"), Palette.TEXT));
        message.setAlignment(Align.center);
        message.setWrap(true);
        message.setSize(getWidth() - 100, 100);
        message.setPosition(getWidth() / 2f, getHeight() / 2f + 20, Align.center);
        addChild(message);

        addOkay();

        if (closeWhenDone) addAction(Actions.delay(2, Actions.run(new Runnable() {
            @Override
            public void run() {
                dismiss(true);
            }
        })));
    }
}
