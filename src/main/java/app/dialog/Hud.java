package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import account.ChatService;

/**
 * A layer of the table that holds the open dialogs (Closable actors), centred on the layer. It
 * lets touches through where no dialog is.
 */
public class Hud extends Group {

    private final Array<Closable> open = new Array<>();

    public Hud() {
        setTouchable(Touchable.childrenOnly);
    }

    /** Opens a dialog (an Actor) in the middle of the layer. */
    public void add(Closable dialog) {
        open(dialog);
    }

    public void open(Closable dialog) {
        Actor actor = (Actor) dialog;
        actor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        open.add(dialog);
        addActor(actor);
    }

    /** How many dialogs are open (a dialog that removed itself no longer counts). */
    public int getCount() {
        prune();
        return open.size;
    }

    public Array<Closable> getOpen() {
        prune();
        return open;
    }

    /** Closes every open dialog, animated or at once. */
    public void closeAll(boolean animated) {
        prune();
        for (Closable dialog : new Array<>(open)) {
            dialog.dismiss(animated);
        }
        open.clear();
    }

    private void prune() {
        for (int i = open.size - 1; i >= 0; i--) {
            if (((Actor) open.get(i)).getParent() != this) open.removeIndex(i);
        }
    }

    private ChatService chat = new ChatService();

    /** The user as the chat knows it (a guest until signed in). */
    public ChatService getChat() {
        return chat;
    }

    public void setChat(ChatService chat) {
        this.chat = chat;
    }

    /** Once a frame: forgets the dialogs that have closed themselves. */
    public void update() {
        prune();
    }
}
