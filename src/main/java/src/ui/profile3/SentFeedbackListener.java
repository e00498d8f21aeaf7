package ui.profile3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import colors.Palette;
import i18n.Strings;

/**
 * Takes over the friend button after the first request. It only replays the feedback and never
 * sends anything.
 */
class SentFeedbackListener extends ClickListener {

    final SendFriendRequest sendRequest;

    SentFeedbackListener(SendFriendRequest sendFriendRequest) {
        this.sendRequest = sendFriendRequest;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        sendRequest.friendButton.addAction(Actions.U(
                Actions.Q(1.1f, 1.1f, 0.05f),
                Actions.Q(1f, 1f, 0.05f)
        ));

        sendRequest.sentLabel.N0(Strings.get("friend-request-sent"));
        sendRequest.sentLabel.F0().b = Palette.text;

        // Clearing first restarts the feedback on rapid clicks instead of stacking sequences on
        // the label.
        sendRequest.sentLabel.clearActions();
        sendRequest.sentLabel.addAction(Actions.V(
                Actions.c(1f),
                Actions.i(3f),
                Actions.l(1f)
        ));
    }
}
