package assets;

import com.badlogic.gdx.utils.Array;

/**
 * A list of asset paths (without extension) to load together, e.g. "texture/menu/menu",
 * "font/menu/exo-bold-outline", "audio/misc/button/click-1". Paths are kept once each.
 */
public class AssetList {

    private final Array<String> paths = new Array<String>();

    public AssetList add(String path) {
        if (path != null && !paths.contains(path, false)) {
            paths.add(path);
        }
        return this;
    }

    public AssetList addPath(String path) {
        return add(path);
    }

    public AssetList addTexture(String path) {
        return add(path);
    }

    public AssetList add(AssetList other) {
        if (other != null) {
            for (String path : other.paths) {
                add(path);
            }
        }
        return this;
    }

    /** Returns the finished list. */
    public AssetList build() {
        return this;
    }

    public Array<String> getPaths() {
        return paths;
    }

    public int size() {
        return paths.size;
    }
}
