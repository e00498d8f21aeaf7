/*
 * A modal popup that cannot be dismissed by tapping away, with a lock icon, a text field and a
 * submit button. Both the button and the field's submit action pass the field's raw text to
 * onSubmit and then dismiss forward. build slides the popup in from 400 above its resting place
 * and requests the on-screen keyboard on a later frame. dismiss always hides the keyboard, then
 * either removes the popup at once or scales and fades it out first.
 */
package ui.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;

import input.InputSpec;
import input.KeyedInputSpec;
import input.TextInputField;
import app.ui.linked.LinkedGroup;
import app.dialog.Closable;
import app.dialog.Backdrop;
import button.ActionButton;

public abstract class PasswordDialog extends LinkedGroup implements Closable {

    private TextInputField input;
    private final String initialPassword;

    /**
     * Starts with an empty field.
     */
    public PasswordDialog() {
        this(null);
    }

    private void hideKeyboard() {
        Stage stage = getStage();
        // Without a stage there is no focus to clear, so nothing is done.
        if (stage == null) return;

        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private void showKeyboard() {
        Stage stage = getStage();
        if (stage == null) return;

        Gdx.input.setOnscreenKeyboardVisible(true);
        TextField textField = input.getTextField();
        stage.setKeyboardFocus(textField);
        // libGDX clamps the cursor position to the text length, so for any text up to 99
        // characters the cursor lands at the end.
        textField.setCursorPosition(99);
    }

    protected abstract void onSubmit(String input);

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    protected void build() {
        Backdrop backdrop = new Backdrop(getWidth(),getHeight(),0.65f);
        backdrop.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
        addActor(backdrop);

        Image lockImage = new Image(Assets.getRegion("multiplayer/table-object/lock","texture/menu/menu"));
        lockImage.setOrigin(Align.center);
        lockImage.setPosition(80f, getHeight() / 2f - 7f,Align.center);
        lockImage.setScale(1.5f);
        addActor(lockImage);

        InputSpec inputSpec = new KeyedInputSpec("type-table-password");
        // onSubmit receives the text untrimmed. PasswordButton trims it when read.
        final Runnable submitAction = new Runnable() {
            @Override
            public void run() {
                onSubmit(input.getText());
                dismiss(true);
            }
        };

        // The field starts with initialPassword, which may be null.
        input = new TextInputField(inputSpec,initialPassword);
        input.setSubmitAction(submitAction);
        input.setWidth(490f);
        input.setPosition(140f,getHeight() / 2f,Align.left);
        addActor(input);
        // The grey at 0.6078 per channel is mixed halfway to black, giving about 0.304 per channel
        // with alpha kept at 1.
        input.setTextColor(new Color(0.60784316f, 0.60784316f, 0.60784316f, 1f).lerp(Color.BLACK, 0.5f));

        ActionButton actionButton = new ActionButton(190f,getHeight() - 70f) {
            @Override
            protected void onPressed() {
                onSubmit(input.getText());
                dismiss(true);
            }
        };
        actionButton.setPosition(getWidth() - 50f,getHeight() / 2f,Align.right);
        actionButton.setContentScale(0.7f);
        addActor(actionButton);

        // Starts 400 units above its resting place, which depends on the screen's offset, and slides down
        Actor parent = getParent();
        // The local `parent` shadows the inherited field, so `this.parent` here means the field.
        // For example, with a ratio of 0 and a parent 720 high, y = 720 − 37.8 = 682.2. With a
        // ratio of 0.1, the height is 792 and y = 792 − 62.37 = 729.63.
        float separation = Math.abs(this.parent.getExtraHeightRatio());
        float height = parent.getHeight() + parent.getHeight() * separation;
        float y = height - height * 0.0525f * (1f + separation * 5f);
        // The popup's top starts 400 above y and slides down to y over 0.15 seconds.
        setPosition(parent.getWidth() / 2f,y + 400f,Align.top);
        addAction(Actions.moveToAligned(parent.getWidth() / 2f,y,
                Align.top,0.15f));

        // The keyboard request runs on a later frame rather than immediately. showKeyboard does
        // nothing if the dialog has no stage by then.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    @Override
    public void dismiss(boolean forward) {
        hideKeyboard();

        if (!forward) {
            // A non-forward dismiss removes the popup instantly, with no animation.
            remove();
            return;
        }

        // The popup scales to 1.1 while fading out over 0.035 seconds, then removes itself.
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f,1.1f,0.035f),
                        Actions.alpha(0f,0.035f)),Actions.removeActor()));
    }

    public PasswordDialog(String initialPassword) {
        this.initialPassword = initialPassword;
        setSize(900f,150f);
        // The centred origin makes the closing scale-up grow evenly around the middle.
        setOrigin(Align.center);
    }
}
