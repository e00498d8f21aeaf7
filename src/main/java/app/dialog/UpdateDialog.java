/*
 * Builds a fixed-size modal that suggests an update. buildContent lays out a background, a caution
 * image, a localized message and two MenuItem buttons. dismiss either removes the group at once or
 * first fades and scales it out, then removes it. The update button removes the dialog immediately
 * and asks the app's navigator to open the store, while the later button takes the animated exit.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import i18n.Strings;
import style.Palette;
import app.ui.Background;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.MenuItem;

public class UpdateDialog extends LinkedGroup implements Closable {

    /** The running program, as the buttons reach it. */
    private final core.AppContext App = core.AppContext.getInstance();

    public UpdateDialog() {
        setSize(900, 530);
        // Origin 1 is center alignment in libGDX, so the exit scaling grows from the middle.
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
        // Position alignments are libGDX Align bits: 1 is center, 2 top and 4 bottom. So the image
        // hangs 95 px below the top edge, and the description's top sits 25 px under the image's
        // bottom.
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
                // dismiss(false) removes the dialog at once, without the animation, before the
                // store opens.
                UpdateDialog.this.dismiss(false);
                App.getNavigator().openStore();
            }
        };
        // Alignment 20 is bottom-right and 12 is bottom-left, so the two buttons sit side by side,
        // 20 px apart, around the dialog's center.
        storeButton.setPosition(getWidth() / 2 - 10, 90, 20);
        addChild(storeButton);

        // later button
        Actor laterButton = new MenuItem((getWidth() - 200) / 2, 91, 5, "later", "logo/wrong", 1.1f) {
            @Override
            protected void onPressed() {
                UpdateDialog.this.dismiss(true);
            }
        };
        laterButton.setPosition(getWidth() / 2 + 10, 90, 12);
        addChild(laterButton);
    }

    @Override
    public void dismiss(boolean open) {
        if (open) {
            // Scale and fade run together over 0.035 s, and removeActor runs only after both
            // finish.
            addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)),
                    Actions.removeActor())
            );
        } else {
            remove();
        }
    }

}
