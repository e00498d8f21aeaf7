/*
 * Row with a toggle that lets golden subscribers appear offline to others. build reads the stored
 * flag and creates the table and the toggle, and refreshLabels rebuilds the table contents from
 * the current flag. A press from any other user only shows a reason popup. A press from a golden
 * user flips the flag, saves it on the profile, triggers a profile sync, and refreshes the row.
 */
package ui.social;

import analytics.EventLogger;
import app.ui.ScaledLabel;
import app.ui.UiToggle;
import menu.widgets.ThreeSliceButton;
import colors.RgbColor;
import style.Palette;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import i18n.Strings;
import popups.ReasonPopup;
import screen.DialogHost;
import subscription.HistoryUtils;
import base.BaseTable;
import data.ProfileData;

public class AppearOfflineRow extends ThreeSliceButton {
    private UiToggle toggleButton;
    private boolean offline;
    private BaseTable layoutTable;

    public AppearOfflineRow(float width, float height) {
        super(width, height, 18);
    }

    /**
     * Relies on build having created layoutTable and toggleButton. The status label takes the row
     * width minus the toggle width minus 40 of padding, so a 400-wide row with an 80-wide toggle
     * gives a 280-wide label.
     */
    private void refreshLabels() {
        layoutTable.clear();

        toggleButton.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center);
        layoutTable.add(toggleButton).padLeft(20f);

        String statusKey = offline ? "offline" : "available";
        ScaledLabel status = new ScaledLabel(Strings.get(statusKey),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        status.setWidth(getWidth() - toggleButton.getWidth() - 40f);
        status.setAlignment(Align.center);
        status.setFontScale(0.85f);
        layoutTable.add(status)
                .width(status.getWidth()).padLeft(5f);
    }

    @Override
    protected void build() {
        super.build();

        offline = app.getProfile().isAppearOffline();

        layoutTable = new BaseTable();
        layoutTable.align(Align.left);
        layoutTable.setSize(getWidth(), getHeight());
        // Disabling touch on the table lets presses reach the row itself and its onPressed.
        layoutTable.setTouchable(Touchable.disabled);
        layoutTable.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center);
        addActor(layoutTable);

        toggleButton = new UiToggle(offline);
        toggleButton.setOnTexture("ui/toggle/circle-2");
        toggleButton.setOnColor(new RgbColor(20f, 245f, 0f));

        refreshLabels();
    }

    @Override
    protected void onPressed() {
        ProfileData profile = app.getProfile();
        int subscriptionType = profile.getUser().getSubscriptionType();

        // Non-golden users see the reason popup, and the state does not
        // change.
        if (!HistoryUtils.isGolden(subscriptionType)) {
            ((DialogHost) parent).showPopup(new ReasonPopup("appear-offline"));
            return;
        }

        // The flag, the stored value and the sync are updated before the toggle and labels, so the
        // row shows the state that was just sent.
        offline = !offline;
        profile.setAppearOffline(offline);
        profile.getProfileSync().send();

        toggleButton.setChecked(offline, true);
        refreshLabels();

        // Only switching to offline is logged; switching back is not.
        if (offline) {
            EventLogger.log("appear-offline", app);
        }
    }
}
