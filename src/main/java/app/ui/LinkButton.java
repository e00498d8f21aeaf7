/*
 * A menu item that opens its url when pressed. A constructor flag chooses between the app's own
 * browser and the platform handler reached through Gdx.net.openURI.
 */
package app.ui;

import com.badlogic.gdx.Gdx;

/**
 * A button that opens a url when clicked.
 */
public class LinkButton extends app.ui.widget.MenuItem
{

    private final String url;
    private final boolean openInBrowser;
    private boolean clicked;

    /**
     * Construct.
     */
    public LinkButton(float width, float height, String url, String image, String soundKey, float scale,
                      boolean openInBrowser)
    {
        super(width, height, 5, soundKey, image, scale);
        this.url = url;
        this.openInBrowser = openInBrowser;
    }

    @Override
    public void init(assets.AssetReader assetReader)
    {
        // The flag makes init run the superclass initialisation only on its first call.
        if (!clicked)
        {
            clicked = true;
            super.init(assetReader);
        }
    }

    @Override
    protected void onPressed()
    {
        if (openInBrowser)
        {
            app.browser.InAppBrowser browser = new app.browser.InAppBrowser(app);
            browser.open(url);
        }
        else
        {
            Gdx.net.openURI(url);
        }
    }

}
