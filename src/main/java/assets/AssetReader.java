package assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonValue;

import loading.Callback;

/**
 * Read access to the loaded assets: atlas regions, fonts, textures, sounds and JSON data, by the
 * path the code names (without extension). The other names are the ones the widgets call.
 */
public interface AssetReader {

    /** The atlas at the path (e.g. "texture/menu/menu"). */
    TextureAtlas getAtlas(String atlas);

    /** A region of an atlas; fails when the atlas has no such region. */
    TextureRegion getRegion(String name, String atlas);

    BitmapFont getFont(String path);

    /** A single texture (e.g. "texture/pixel", or a promo picture). */
    Texture getTexture(String path);

    Sound getSound(String path);

    /** Parses a JSON file under the path (e.g. "data/promos"). */
    JsonValue readJson(String path);

    /** Whether every path of the list is loaded. */
    boolean isLoaded(AssetList list);

    /** Loads the list's paths, then calls the callback on the render thread. */
    void load(AssetList list, Callback callback);

    /** Plays a short sound (e.g. "audio/misc/button/click-1"). */
    void playSound(String path);

    default TextureRegion getFlippedRegion(String name, String atlas, boolean flipX, boolean flipY) {
        TextureRegion region = new TextureRegion(getRegion(name, atlas));
        region.flip(flipX, flipY);
        return region;
    }

    default TextureRegion region(String name, String atlas) {
        return getRegion(name, atlas);
    }

    default TextureRegion getTexture(String name, String atlas) {
        return getRegion(name, atlas);
    }

    default Drawable texture(String name, String atlas) {
        return new TextureRegionDrawable(getRegion(name, atlas));
    }

    /** A whole texture (e.g. "texture/pixel") as a drawable. */
    default Drawable drawable(String path) {
        return new TextureRegionDrawable(new TextureRegion(getTexture(path)));
    }

    default Drawable getDrawable(String name, String atlas) {
        return texture(name, atlas);
    }

    default Drawable getFlippedDrawable(String name, String atlas, boolean flipX, boolean flipY) {
        return new TextureRegionDrawable(getFlippedRegion(name, atlas, flipX, flipY));
    }

    default TextureRegion flipped(String name, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(name, atlas, flipX, flipY);
    }

    default TextureRegion getFlippedTexture(String name, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(name, atlas, flipX, flipY);
    }

    default TextureRegion flippedTexture(String name, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(name, atlas, flipX, flipY);
    }

    default TextureRegion textureFlipped(String name, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(name, atlas, flipX, flipY);
    }

    default TextureRegion regionFiltered(String name, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(name, atlas, flipX, flipY);
    }

    default TextureRegion loadTexture(String name, String atlas) {
        return getRegion(name, atlas);
    }

    default TextureRegion loadRegion(String name, String atlas) {
        return getRegion(name, atlas);
    }

    default TextureRegion loadAtlasTexture(String name, String atlas) {
        return getRegion(name, atlas);
    }

    default BitmapFont font(String path) {
        return getFont(path);
    }

    default BitmapFont loadFont(String path) {
        return getFont(path);
    }

    default JsonValue getJson(String path) {
        return readJson(path);
    }
}
