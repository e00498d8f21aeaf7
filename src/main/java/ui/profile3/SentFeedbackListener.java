/*
 * Replays the sent notice on clicks after the first: pulses the friend button and restarts the 3
 * second hold and 1 second fade on the label SendFriendRequest already added.
 */
package ui.profile3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import style.Palette;
import i18n.Strings;

class SentFeedbackListener extends ClickListener {

    final SendFriendRequest sendRequest;

    SentFeedbackListener(SendFriendRequest sendFriendRequest) {
        this.sendRequest = sendFriendRequest;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        sendRequest.friendButton.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.05f),
                Actions.scaleTo(1f, 1f, 0.05f)
        ));

        sendRequest.sentLabel.setText(Strings.get("friend-request-sent"));
        // Switches the shared label style to Palette.text, so repeat notices differ in colour from
        // the first one.
        sendRequest.sentLabel.getStyle().fontColor = Palette.text;

        sendRequest.sentLabel.clearActions();
        sendRequest.sentLabel.addAction(Actions.sequence(
                Actions.alpha(1f),
                Actions.delay(3f),
                Actions.fadeOut(1f)
        ));
    }
}
