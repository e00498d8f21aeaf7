package avatar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;

/**
 * A player's avatar in a square of the given side: the face (drawn in the colour its key gives),
 * a border ring around it (the frame's colour, or the colour a seat sets) and a content layer above
 * both for marks such as the level icon. It turns about its centre (the seat's pop and spin).
 */
public class RotationActor extends BaseWidget {

    /** Ring colours by avatar frame: none, silver, golden, then the rarer frames. */
    private static final Color[] FRAMES = {Color.valueOf("f4eee0"), Color.valueOf("c0c0c8"), Color.valueOf("f2c14e"),
        Color.valueOf("5aa9e6"), Color.valueOf("b56576")};

    private final BaseWidget content = new BaseWidget();
    private Image face;
    /** The avatar's items (items.ItemCatalog) drawn over the face. */
    private final com.badlogic.gdx.scenes.scene2d.Group layers = new com.badlogic.gdx.scenes.scene2d.Group();
    private Image border;
    private String avatar;
    private int frame;
    private Color borderColor;
    private boolean rounded;

    public RotationActor(float size) {
        setSize(size, size);
        setOrigin(Align.center);
        content.setSize(size, size);
    }

    /** Builds the parts now (they are also built when the avatar first reaches a stage). */
    public void load() {
        if (!ready && app != null) init(app.getAssets());
    }

    @Override
    protected void build() {
        float inset = getWidth() * .08f;
        face = new Image(assets.texture(rounded ? "avatar/face" : "avatar/face-square", "texture/game/game"));
        face.setBounds(inset, inset, getWidth() - 2 * inset, getHeight() - 2 * inset);
        addActor(face);
        layers.setBounds(inset, inset, getWidth() - 2 * inset, getHeight() - 2 * inset);
        layers.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        addActor(layers);
        border = new Image(assets.texture(rounded ? "avatar/border" : "avatar/border-square", "texture/game/game"));
        border.setSize(getWidth(), getHeight());
        addActor(border);
        addActor(content);
        show();
    }

    /** The avatar's key (null: an empty seat, drawn faded) and its frame. */
    public void setAvatar(String avatar, int frame) {
        this.avatar = avatar;
        this.frame = frame;
        show();
    }

    /** The avatar with the frame of a subscription tier ("silver", "golden"; else none). */
    public void setAvatar(String avatar, String tier) {
        setAvatar(avatar, frameOf(tier));
    }

    public static int frameOf(String tier) {
        if ("silver".equals(tier)) return 1;
        if ("golden".equals(tier)) return 2;
        return 0;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    /** A fixed border colour (e.g. the team's), over the frame's. */
    public void setBorderColor(Color color) {
        borderColor = color;
        show();
    }

    /** The layer drawn above the face. */
    public BaseWidget getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    private void show() {
        if (face == null) return;
        if (avatar == null) {
            face.setColor(1, 1, 1, .25f);
        } else if (items.ItemCatalog.parse(avatar).containsKey("gender")) {
            face.setColor(SKIN);
        } else {
            int h = avatar.hashCode();
            face.setColor(new Color(.35f + (h & 0xff) / 400f, .35f + (h >> 8 & 0xff) / 400f, .35f + (h >> 16 & 0xff) / 400f, 1));
        }
        showItems();
        border.setColor(borderColor != null ? borderColor : FRAMES[Math.max(0, Math.min(frame, FRAMES.length - 1))]);
    }

    private static final Color SKIN = Color.valueOf("f1c27d");

    /** Draws the layers of the avatar key's items for its gender, in the catalog's order. */
    private void showItems() {
        layers.clearChildren();
        com.badlogic.gdx.utils.Array<items.AvatarItem> chosen = items.ItemCatalog.itemsOf(avatar);
        if (chosen.size == 0) return;
        String gender = items.ItemCatalog.parse(avatar).get("gender", "MALE");
        for (items.AvatarItem item : chosen) {
            for (items.ItemLayer layer : item.getLayers(com.melbeno.lordalor.avatar.item.Gender.valueOf(gender))) {
                Image image = new Image(assets.getRegion(layer.getPath(), items.ItemCatalog.ATLAS));
                image.setSize(layers.getWidth(), layers.getHeight());
                if (layer.getColor() != null) image.setColor(layer.getColor());
                layers.addActor(image);
            }
        }
    }
}
