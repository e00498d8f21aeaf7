/*
 * The chat list. It loads the friends through the profile service and adds one player card per
 * friend; a click on the card's avatar opens the chat with that friend.
 */
package chat;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.lobby.popup.PlayerCard;
import app.ui.ScaledLabel;
import callback.ValueCallback;
import i18n.Strings;
import pages.SocialPage;
import social.profile.UserProfile;
import style.Palette;

/** The chats: one row per friend; a touch on the row opens the chat with them. */
public class ConversationsPage extends SocialPage {

    public ConversationsPage() {
        super(Strings.get("chat"));
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addTitle();

        game.getProfile().loadFriends(new ValueCallback<Array<UserProfile>>() {
            @Override
            public void onSuccess(Array<UserProfile> friends) {
                for (final UserProfile friend : friends) {
                    PlayerCard row = new PlayerCard(friend) {
                        @Override
                        protected void onAvatarClick() {
                            // The friend's id and name are taken from the final loop variable that
                            // each card captures.
                            openPage(new ChatScreen(friend.getId(), friend.getUsername()));
                        }
                    };
                    body.add(row).padBottom(10).row();
                }
                // The empty-list note appears only after a successful load with no friends,
                // centred 200 below the top of the body.
                if (friends.isEmpty()) {
                    ScaledLabel message = new ScaledLabel(Strings.get("friend-list-empty"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.MUTED));
                    message.setAlignment(Align.center);
                    body.add(message).width(getWidth() - 50).padTop(200);
                }
            }

            // On failure, nothing is added, not even the empty-list note.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
