/*
 * Builds a 900x500 confirmation popup with a dimmed backdrop, a wrapped prompt near the top and
 * two 360x91 buttons at the bottom. Reset hands the request to the profile and waits for its
 * callback. The popup closes only when the request succeeds. On failure the prompt is replaced by
 * an error text and the popup stays open, so the player can try Reset again or Cancel.
 */
package reset;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.widget.MenuItem;
import callback.ResultCallback;
import i18n.Strings;
import popups.BasePopup;
import style.Palette;

/**
 * Asks a golden subscriber whether to reset the stats charts; Reset asks the server to drop the
 * recorded hands, and the profile then loads again (the charts start empty), Cancel closes.
 */
public class ResetChartDialog extends BasePopup {

    public ResetChartDialog() {
        super(900, 500);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.95f, true, Align.center));
        final ScaledLabel text = new ScaledLabel(Strings.get("reset-chart-confirm"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text), 1f);
        text.setWrap(true);
        text.setAlignment(Align.center);
        text.setSize(getWidth() - 80, 250);
        // The prompt's top edge is anchored 40 px below the popup's top, and it may wrap down
        // through its 250 px height.
        text.setPosition(getWidth() / 2, getHeight() - 40, Align.top);
        addActor(text);

        MenuItem reset = new MenuItem(360, 91, 1, "reset", "profile/sign-in-register-popup/reset", 0.8f) {
            @Override
            protected void onPressed() {
                // The prompt label is final so this anonymous callback can rewrite it on failure.
                app.getProfile().resetChartStats(new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        dismiss(true);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        text.setText(Strings.get("failed-to-load"));
                    }
                });
            }
        };
        // The buttons sit 20 px either side of the centre line, with Reset's bottom-right corner
        // and Cancel's bottom-left corner as anchors. This leaves a 40 px gap between them, 40 px
        // above the bottom edge.
        reset.setPosition(getWidth() / 2 - 20, 40, Align.bottomRight);
        addActor(reset);

        MenuItem cancel = new MenuItem(360, 91, 1, "cancel", "", 0.8f) {
            @Override
            protected void onPressed() {
                dismiss(true);
            }
        };
        cancel.setPosition(getWidth() / 2 + 20, 40, Align.bottomLeft);
        addActor(cancel);
    }
}
