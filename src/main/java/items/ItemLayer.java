package items;

import com.badlogic.gdx.graphics.Color;

import com.melbeno.lordalor.avatar.item.Gender;

/**
 * One picture of an avatar item, drawn over the face: its region in texture/avatars/avatars, its
 * tint (null keeps the picture's own colours) and the gender it is drawn for (ANY: both).
 */
public class ItemLayer {

    private final String path;
    private final Color color;
    private final Gender gender;

    public ItemLayer(String path, Color color, Gender gender) {
        this.path = path;
        this.color = color;
        this.gender = gender;
    }

    /** Whether the layer is drawn for the gender; null (no gender given) takes every layer. */
    public boolean appliesTo(Gender gender) {
        return gender == null || this.gender == Gender.ANY || this.gender == gender;
    }

    public Color getColor() {
        return color;
    }

    public String getPath() {
        return path;
    }
}
