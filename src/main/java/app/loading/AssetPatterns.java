package app.loading;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.badlogic.gdx.utils.Array;

import assets.AssetList;

/**
 * Finds the assets on the class path whose paths match a pattern: "font/*" is every font under
 * font/ (at any depth), "texture/avatars" every asset under that folder. Paths are given without
 * their extension, the way the asset reader takes them (an atlas's pages are left out).
 */
public final class AssetPatterns {

    private AssetPatterns() {
    }

    public static AssetList matching(String pattern) {
        String folder = pattern.endsWith("/*") ? pattern.substring(0, pattern.length() - 2) : pattern;
        AssetList list = new AssetList();
        for (String file : listFiles(folder)) {
            String path = pathOf(file);
            if (path != null) list.add(path);
        }
        return list;
    }

    /** The asset path of a file, or null for a file that is not loaded by itself. */
    static String pathOf(String file) {
        int dot = file.lastIndexOf('.');
        if (dot < 0) return null;
        String ext = file.substring(dot + 1);
        String base = file.substring(0, dot);
        switch (ext) {
            case "atlas": case "fnt": case "ogg": case "wav": case "mp3":
                return base;
            case "png":
                // An atlas page or a font page is loaded with its atlas or font.
                if (file.startsWith("font/")) return null;
                String dir = base.contains("/") ? base.substring(0, base.lastIndexOf('/')) : "";
                String name = base.substring(base.lastIndexOf('/') + 1);
                if (AssetPatterns.class.getClassLoader().getResource(dir + "/" + name + ".atlas") != null) return null;
                if (!listFilesEnding(dir, ".atlas").isEmpty()) return null;
                return base;
            default:
                return null;
        }
    }

    private static Array<String> listFilesEnding(String folder, String ending) {
        Array<String> found = new Array<>();
        for (String f : listFiles(folder)) {
            if (f.endsWith(ending) && f.lastIndexOf('/') == folder.length()) found.add(f);
        }
        return found;
    }

    /** Every file under the folder on the class path, as paths relative to the class path. */
    static Array<String> listFiles(String folder) {
        Array<String> files = new Array<>();
        try {
            Enumeration<URL> roots = AssetPatterns.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    walk(new File(url.toURI()), folder, files);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(folder + "/") && !name.endsWith("/")) files.add(name);
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable root gives no files.
        }
        return files;
    }

    private static void walk(File dir, String path, Array<String> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String childPath = path + "/" + child.getName();
            if (child.isDirectory()) walk(child, childPath, out);
            else out.add(childPath);
        }
    }
}
