/*
 * Shows the same modal layout as the optional update prompt, but keeps a room id, and its update
 * button goes through an update screen instead of the store. Pressing update removes the dialog at
 * once, clears the current screen, creates a RequestTimer with a 7500 timeout and sends the update
 * screen's request. Only when the callback reports the load does an UpdateScreen appear, holding
 * that timer and the room id. The later button fades and scales the dialog out before removing it.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import loading.Callback;
import i18n.Strings;
import app.net.RequestTimer;
import app.screen.UpdateScreen;
import style.Palette;
import app.ui.Background;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.MenuItem;

public class UpdateRequiredDialog extends LinkedGroup implements Closable {

    private final String roomId;

    /** The running program, as the buttons reach it. */
    private final core.AppContext App = core.AppContext.getInstance();

    public UpdateRequiredDialog(String roomId) {
        this.roomId = roomId;
        setSize(900, 530);
        // Origin 1 is center alignment, so the exit scaling grows from the middle.
        setOrigin(1);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    protected void buildContent() {
        // background
        Actor background = new Background(getWidth(), getHeight(), 1);
        // Align bits: 1 is center, 2 top, 4 bottom; the image's top is 95 px below the dialog's
        // top edge.
        background.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addChild(background);

        // image
        Actor image = new Image(Assets.region("logo/caution", "texture/menu/menu"));
        image.setPosition(getWidth() / 2, getHeight() - 95, 2);
        addChild(image);

        // description
        ScaledLabel description = new ScaledLabel(Strings.get("update-required"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.textColor));
        description.setAlignment(1);
        description.setSize(getWidth() - 100, 100);
        description.setPosition(getWidth() / 2, image.getY(4) - 25, 2);
        addChild(description);

        // update button
        Actor storeButton = new MenuItem((getWidth() - 200) / 2 , 91, 5 , "update",  "logo/correct", 1.1f) {
            @Override
            protected void onPressed() {
                UpdateRequiredDialog.this.dismiss(false);
                // The screen is set to null before the request is sent. The timer is created first
                // so that the same instance reaches UpdateScreen in onLoaded.
                App.setScreen(null);
                RequestTimer timer = new RequestTimer(App);
                timer.setTimeout(7500);
                UpdateScreen.createRequest().send(new Callback() {
                    @Override
                    public void onLoaded() {
                        App.setScreen(new UpdateScreen(App, timer, roomId));
                    }
                });
            }
        };
        // Alignment 20 is bottom-right and 12 is bottom-left, which places the two buttons 20 px
        // apart, around the center.
        storeButton.setPosition(getWidth() / 2 - 10, 90, 20);
        addChild(storeButton);

        // later button
        Actor laterButton = new MenuItem((getWidth() - 200) / 2, 91, 5, "later", "logo/wrong", 1.1f) {
            @Override
            protected void onPressed() {
                UpdateRequiredDialog.this.dismiss(true);
            }
        };
        laterButton.setPosition(getWidth() / 2 + 10, 90, 12);
        addChild(laterButton);
    }

    @Override
    public void dismiss(boolean open) {
        if (open) {
            // Scale and fade run in parallel over 0.035 s, and removal follows only once both end.
            addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)),
                    Actions.removeActor())
            );
        } else {
            remove();
        }
    }

}
