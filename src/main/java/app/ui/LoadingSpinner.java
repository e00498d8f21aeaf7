/*
 * Draws a fixed 134 by 134 spinner: a still center image with a ring image on top that turns
 * endlessly about its own center.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Loading spinner that rotates forever.
 */
public class LoadingSpinner extends base.BaseWidget
{

    /**
     * Construct.
     */
    public LoadingSpinner()
    {
        setSize(134, 134);
        // Centering the widget's origin makes any scale or rotation applied to the whole spinner
        // pivot around its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent()
    {
        Actor spinnerCenter = new Image(Assets.region("loading-spinner/loading-spinner-center", "texture/misc/misc"));
        spinnerCenter.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(spinnerCenter);

        Image spinner = new Image(Assets.region("loading-spinner/loading-spinner", "texture/misc/misc"));
        spinner.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        spinner.setOrigin(Align.center);
        // Turns 200 degrees each second and repeats until the action is removed.
        spinner.addAction(Actions.forever(Actions.rotateBy(200, 1)));
        addActor(spinner);
    }
}
