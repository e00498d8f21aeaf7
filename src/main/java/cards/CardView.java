package cards;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.linked.LinkedGroup;
import avatar.editor.AvatarEditor;

/**
 * The base of the avatar editor's widgets: a LinkedGroup that also passes the editor (whose
 * choices it shows and changes) to the widgets of its kind added to it.
 */
public class CardView extends LinkedGroup {

    protected AvatarEditor editor;

    public void setEditor(AvatarEditor editor) {
        this.editor = editor;
    }

    @Override
    protected void injectDependencies(Actor actor) {
        super.injectDependencies(actor);
        if (actor instanceof CardView) ((CardView) actor).setEditor(editor);
    }
}
