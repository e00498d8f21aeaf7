package app.browser;

import com.badlogic.gdx.Gdx;

import core.AppContext;
import log.Log2;

/**
 * Opens a web page for the app. The desktop build has no embedded browser view, so the page opens
 * in the system browser.
 */
public class InAppBrowser {

    /** The browser belongs to the app that opens it. */
    public InAppBrowser(AppContext app) {
    }

    public void open(String url) {
        if (!Gdx.net.openURI(url)) {
            Log2.warn("Could not open %s", url);
        }
    }
}
