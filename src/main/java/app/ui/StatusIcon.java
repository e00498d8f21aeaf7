/*
 * Shows one icon from the menu atlas, centered in a widget of the given size. It is drawn at full
 * opacity when selected and at 35 percent alpha otherwise.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class StatusIcon extends base.BaseWidget
{
    Image image;
    Color dimColor = new Color(1,1,1,.35f);
    Color fullColor = new Color(1,1,1,1);
    String iconName;
    String folder;
    /**
     * Public, but read only in updateColor, so a change shows only after updateColor is called.
     */
    public boolean selected;
    float iconWidth;
    float iconHeight;

    public StatusIcon(String iconName, String folder, float iconWidth, float iconHeight, boolean selected)
    {
        this.iconName = iconName;
        this.folder = folder;
        this.selected = selected;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        setSize(iconWidth, iconHeight);
    }

    @Override
    protected void buildContent()
    {
        resetImage();
        updateColor();
    }

    /**
     * Uses the image that loadImage creates, so it works only after content has been built.
     */
    public void updateColor(){
        image.setColor( selected ? fullColor : dimColor );
    }

    public void resetImage()
    {
        loadImage(true, 1);
    }

    /**
     * Clears all children first, so each call replaces the previous image. With resize false the
     * image keeps its region size. The scale pivots on the image's center because the origin is
     * set there.
     */
    public void loadImage(boolean resize, float scale)
    {
        clearChildren();
        String file = folder + "/" + iconName;
        image = new Image(Assets.region(file, "texture/menu/menu"));
        if (resize)
            image.setSize(iconWidth, iconHeight);
        image.setOrigin(Align.center);
        image.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        image.setScale(scale);
        addActor(image);
    }

}
