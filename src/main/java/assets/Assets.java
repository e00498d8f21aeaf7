/*
 * Turns extensionless asset paths into files, loads them through the AssetManager and hands them
 * out, while JSON is parsed and cached here directly. fileOf remembers each path's file, chosen by
 * findFile, and typeOf picks the loader class from that file's extension. The getters load a
 * missing asset at once and wait for it. load instead queues a list's files with a Pending entry,
 * and update must be called every frame to advance the manager and run each callback once its list
 * is loaded.
 */
package assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import loading.Callback;

/**
 * The asset service: loads atlases, textures, fonts and sounds from the class path through an
 * AssetManager, by the paths the code names without extension ("texture/menu/menu" is
 * texture/menu/menu.atlas, "texture/pixel" is texture/pixel.png, fonts are .fnt, sounds .ogg or
 * .wav, data files .json). Something asked for before it was loaded is loaded at once.
 */
public class Assets implements AssetReader {

    /**
     * The first type whose file exists on the class path wins; if none exists, .ogg is assumed.
     */
    private static final String[] SOUND_TYPES = {".ogg", ".wav", ".mp3"};

    private final AssetManager manager;
    private final ObjectMap<String, JsonValue> json = new ObjectMap<String, JsonValue>();
    /**
     * Each path is resolved once and cached here, so a file that appears later under another
     * extension is not noticed.
     */
    private final ObjectMap<String, String> files = new ObjectMap<String, String>();
    private final Array<Pending> pending = new Array<Pending>();

    public Assets() {
        this(new AssetManager(new com.badlogic.gdx.assets.loaders.resolvers.ClasspathFileHandleResolver()));
    }

    public Assets(AssetManager manager) {
        this.manager = manager;
    }

    /** The file an asset path stands for, with its type. */
    private String fileOf(String path) {
        String file = files.get(path);
        if (file == null) {
            file = findFile(path);
            files.put(path, file);
        }
        return file;
    }

    /**
     * "font/" paths get .fnt without a check. Otherwise an existing .atlas wins, else .png, so
     * "texture/pixel" without an atlas becomes texture/pixel.png, and "x.png" stays as it is.
     */
    private String findFile(String path) {
        if (path.startsWith("font/")) {
            return path + ".fnt";
        }
        if (path.startsWith("audio/")) {
            for (String type : SOUND_TYPES) {
                if (Gdx.files.classpath(path + type).exists()) return path + type;
            }
            return path + SOUND_TYPES[0];
        }
        if (Gdx.files.classpath(path + ".atlas").exists()) {
            return path + ".atlas";
        }
        return path.endsWith(".png") ? path : path + ".png";
    }

    /**
     * Every other extension (.ogg, .wav, .mp3) is treated as a sound.
     */
    private Class<?> typeOf(String file) {
        if (file.endsWith(".atlas")) return TextureAtlas.class;
        if (file.endsWith(".fnt")) return BitmapFont.class;
        if (file.endsWith(".png")) return Texture.class;
        return Sound.class;
    }

    private <T> T get(String path, Class<T> type) {
        String file = fileOf(path);
        if (!manager.isLoaded(file, type)) {
            manager.load(file, type);
            // Blocks until this file and its dependencies are loaded, so a call from the render
            // thread can stall a frame.
            manager.finishLoadingAsset(file);
        }
        return manager.get(file, type);
    }

    @Override
    public TextureAtlas getAtlas(String atlas) {
        return get(atlas, TextureAtlas.class);
    }

    @Override
    public TextureRegion getRegion(String name, String atlas) {
        // findRegion gives null for an unknown name; turning that into an exception makes the
        // failure name the region and atlas.
        TextureRegion region = getAtlas(atlas).findRegion(name);
        if (region == null) {
            throw new GdxRuntimeException("No region " + name + " in " + atlas);
        }
        return region;
    }

    @Override
    public BitmapFont getFont(String path) {
        return get(path, BitmapFont.class);
    }

    @Override
    public Texture getTexture(String path) {
        return get(path, Texture.class);
    }

    @Override
    public Sound getSound(String path) {
        return get(path, Sound.class);
    }

    @Override
    public JsonValue readJson(String path) {
        // Cached under the path as given, so "data/promos" and "data/promos.json" are parsed and
        // stored separately.
        JsonValue value = json.get(path);
        if (value == null) {
            FileHandle file = Gdx.files.classpath(path.endsWith(".json") ? path : path + ".json");
            value = new JsonReader().parse(file);
            json.put(path, value);
        }
        return value;
    }

    @Override
    public boolean isLoaded(AssetList list) {
        // An empty list counts as loaded.
        for (String path : list.getPaths()) {
            String file = fileOf(path);
            if (!manager.isLoaded(file, typeOf(file))) return false;
        }
        return true;
    }

    @Override
    public void load(AssetList list, Callback callback) {
        for (String path : list.getPaths()) {
            String file = fileOf(path);
            manager.load(file, typeOf(file));
        }
        // The callback never runs here, even when everything is already loaded; it runs on a later
        // update.
        pending.add(new Pending(list, callback));
    }

    /**
     * Advances loading by one step; once a list is loaded its callback runs. Called every frame.
     */
    public void update() {
        manager.update();
        // Walks backwards so removeIndex does not skip the next entry. An entry is removed before
        // its callback, so a callback that calls load appends past the loop and is checked next
        // frame.
        for (int i = pending.size - 1; i >= 0; i--) {
            Pending p = pending.get(i);
            if (isLoaded(p.list)) {
                pending.removeIndex(i);
                // A cancelled callback is dropped without being run.
                if (p.callback != null && !p.callback.isCancelled()) {
                    p.callback.onLoaded();
                }
            }
        }
    }

    /** Whether every queued load has finished. */
    public boolean isIdle() {
        return pending.isEmpty() && manager.getQueuedAssets() == 0;
    }

    @Override
    public void playSound(String path) {
        getSound(path).play();
    }

    public void dispose() {
        manager.dispose();
    }

    private static final class Pending {
        final AssetList list;
        final Callback callback;

        Pending(AssetList list, Callback callback) {
            this.list = list;
            this.callback = callback;
        }
    }
}
