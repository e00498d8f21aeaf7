/*
 * Downloads an image from its url with Pixmap.downloadFromUrl and, on success, shows it scaled to
 * fit and centered in the widget; a failed download is only logged. init makes the download start
 * at most once. dispose frees the shown texture when it is not managed.
 */
package app.ui;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

/**
 * Downloads an image from a url and displays it.
 */
public class UrlImage extends base.BaseWidget
{

    private final String url;
    private boolean loaded;

    /**
     * Construct.
     */
    public UrlImage(float width, float height, String url)
    {
        this.url = url;
        setSize(width, height);
    }

    /**
     * Shows a pixmap as a texture image scaled into this widget.
     */
    private void showPixmap(Pixmap pixmap)
    {
        // Removes any previous children before adding the new image.
        clear();
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The Texture has already been built from the pixmap, so the pixmap is released here.
        pixmap.dispose();

        Image textureImage = new Image(texture);
        // This name is how dispose finds the image again.
        textureImage.setName("texture-image");
        // Scaling.fit keeps the aspect ratio: a 200 by 100 image in a 100 by 100 widget becomes
        // 100 by 50.
        Vector2 scaled = Scaling.fit.apply(textureImage.getWidth(), textureImage.getHeight(),
                getWidth(), getHeight());
        textureImage.setSize(scaled.x, scaled.y);
        textureImage.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(textureImage);
    }

    @Override
    protected void buildContent()
    {
        Pixmap.downloadFromUrl(url, new Pixmap.DownloadPixmapResponseListener()
        {
            @Override
            public void downloadFailed(Throwable t)
            {
                log.Log2.error(t);
            }

            @Override
            public void downloadComplete(Pixmap pixmap)
            {
                showPixmap(pixmap);
            }
        });
    }

    @Override
    public void dispose()
    {
        try
        {
            Image image = (Image) findActor("texture-image");
            if (image == null)
            {
                // No named image means no download has been shown, so there is nothing to free.
                return;
            }
            TextureRegionDrawable drawable = (TextureRegionDrawable) image.getDrawable();
            TextureRegion region = drawable.getRegion();
            Texture texture = region.getTexture();

            // Managed textures are left alone; only unmanaged ones are disposed here.
            if (!texture.isManaged())
            {
                texture.dispose();
            }
        }
        catch (Exception e)
        {
            // Any exception while reaching the texture, such as a failed cast of the drawable, is
            // logged rather than rethrown.
            log.Log2.error(e);
        }
    }

    @Override
    public void init(assets.AssetReader assetReader)
    {
        // The flag makes repeated init calls start only one download.
        if (!loaded)
        {
            loaded = true;
            super.init(assetReader);
        }
    }

}
