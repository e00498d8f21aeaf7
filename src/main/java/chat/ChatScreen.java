/*
 * The chat with one friend. The send field posts through the profile service. The history is
 * loaded once, when the content is built, and each message becomes a wrapped line.
 */
package chat;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.dialog.CautionDialog;
import app.ui.ScaledLabel;
import callback.ResultCallback;
import callback.ValueCallback;
import i18n.Strings;
import input.KeyedInputSpec;
import input.SearchTextField;
import pages.SocialPage;
import screen.DialogHost;
import style.Palette;

/**
 * The chat with one friend: the messages, oldest first (the player's own on the right), and a
 * field to send another.
 */
public class ChatScreen extends SocialPage {

    private final int userId;

    public ChatScreen(int userId, String username) {
        super(username);
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addTitle();

        // The message area is 200 shorter than the page and starts at y 100, which leaves a bottom
        // strip for the input field at (10, 10).
        content.setSize(getWidth(), getHeight() - 200);
        content.setY(100);

        SearchTextField input = new SearchTextField(new KeyedInputSpec("chat-textfield"), true) {
            @Override
            protected void onSubmit(String text) {
                // An empty submission sends nothing.
                if (text.isEmpty()) return;
                game.getProfile().sendChat(userId, text, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        // update() runs only after the server accepts the message. On failure, the
                        // screen shows a caution popup instead.
                        update();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ((DialogHost) ChatScreen.this.screen).showPopup(new CautionDialog(530, "logo/caution", Strings.get("unknown-error")));
                    }
                });
            }
        };
        input.setActionKey("send");
        input.setWidth(getWidth() - 30);
        input.setPosition(10, 10);
        addActor(input);

        game.getProfile().loadChat(userId, new ValueCallback<Array<JsonValue>>() {
            @Override
            public void onSuccess(Array<JsonValue> messages) {
                for (JsonValue message : messages) {
                    // A message counts as the player's own when its "from" is not the friend's id.
                    // A missing "from" reads as 0, so it also counts as own unless the friend's id
                    // is 0. For example, with userId 7, from 3 is shown right-aligned and
                    // highlighted, and from 7 is shown left-aligned.
                    boolean mine = message.getInt("from", 0) != userId;
                    ScaledLabel line = new ScaledLabel(message.getString("text", ""), new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), mine ? Palette.HIGHLIGHT : Palette.TEXT));
                    line.setWrap(true);
                    line.setAlignment(mine ? Align.right : Align.left);
                    body.add(line).width(getWidth() - 40).padBottom(8).row();
                }
                // The layout runs first so the scroll pane knows the new height. A scroll of 1
                // then brings the newest message into view.
                content.layout();
                content.setScrollPercentY(1);
            }

            // If loading fails, the body stays empty and no message is shown.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
