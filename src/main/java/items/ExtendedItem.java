package items;

import com.badlogic.gdx.scenes.scene2d.Group;

import assets.AssetReader;

/** An avatar item that draws actors of its own over its layers (see avatar.editor.AvatarPreview). */
public interface ExtendedItem {
    void applyTo(AssetReader assets, Group target);
}
