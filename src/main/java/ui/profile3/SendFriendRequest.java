/*
 * Click handler for the friend button: the first click sends one friend request through the
 * dialog's session and shows a fading notice above the dialog, then hands the button over to
 * SentFeedbackListener.
 */
package ui.profile3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import buttons.FriendButton;
import style.Palette;
import i18n.Strings;
import app.ui.widget.ClickableRow;

class SendFriendRequest extends ClickableRow {

    final ProfileDialog profile;
    final FriendButton friendButton;
    final String username;
    /**
     * Created once with its own style in Palette.notice; SentFeedbackListener reuses the same
     * label and style.
     */
    final Label sentLabel;
    boolean sent;

    SendFriendRequest(ProfileDialog profile, Actor actor, FriendButton friendButton, String username) {
        super(actor);
        this.profile = profile;
        this.friendButton = friendButton;
        this.username = username;

        sentLabel = new Label("", new Label.LabelStyle(
                profile.getAssets().getFont("font/menu/exo-medium-outline"), Palette.notice));

        sent = false;
    }

    @Override
    protected void onClick() {
        profile.getContext().playSound("audio/misc/button/click-1");
        friendButton.toggle();

        // Sized and placed on every click: centred 10 above the dialog's top, 100 narrower than
        // the dialog.
        sentLabel.setSize(profile.getWidth() - 100, 40);
        sentLabel.setOrigin(Align.center);
        sentLabel.setAlignment(Align.center);
        sentLabel.setFontScale(0.66f);
        sentLabel.setPosition(profile.getWidth() / 2f,
                profile.getHeight() + 10f,
                Align.center);

        // The request is only sent once; later clicks just replay the feedback.
        if (!sent) {
            profile.addActor(sentLabel);
            sentLabel.setText(Strings.get("friend-request-sent"));

            sentLabel.clearActions();
            // Shown at full alpha, held 3 seconds, then faded over 1 second; fadeOut leaves the
            // label attached, so later feedback can reuse it.
            sentLabel.addAction(Actions.sequence(
                    Actions.alpha(1f),
                    Actions.delay(3f),
                    Actions.fadeOut(1f)
            ));

            sentLabel.getStyle().fontColor = Palette.notice;

            sent = true;

            profile.getAudio().sendFriendRequest(profile.getUserId(), username);
        }

        // clearListeners also drops this listener, so every later click goes to
        // SentFeedbackListener instead of onClick.
        friendButton.clearListeners();
        friendButton.addListener(new SentFeedbackListener(this));
    }
}
