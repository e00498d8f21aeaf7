/*
 * A ribbon that starts hidden. show fades it in over 0.2 s, and dismiss fades it out and then
 * removes it, or removes it at once. prepare scales the ribbon with the table and centres it 10 px
 * above the bottom.
 */
package app.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import menu.widgets.InjectingGroup;
import play.PlayContext;

/**
 * The banner under the table in a game that others can join (the game's motto ribbon); it goes
 * when the first round starts.
 */
public class BannerView extends InjectingGroup {

    public BannerView() {
        setSize(924, 100);
        // With a bottom origin, the scale set in prepare grows the ribbon upward from its bottom
        // edge.
        setOrigin(Align.bottom);
        setVisible(false);
    }

    @Override
    protected void createChildren() {
        Image ribbon = new Image(assets.getRegion("home/banner", "texture/menu/menu"));
        ribbon.setSize(getWidth(), getHeight());
        addActor(ribbon);
    }

    public void show() {
        // Cancels a running dismiss fade, and alpha is then reset to 0 so the fade-in always
        // starts from transparent.
        clearActions();
        getColor().a = 0;
        setVisible(true);
        addAction(Actions.fadeIn(0.2f));
    }

    public void dismiss(boolean animated) {
        clearActions();
        if (animated) addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
        else remove();
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        // An offset of 0.5 gives a scale of 0.6 × 1.5 = 0.9.
        setScale(0.6f * (1 + context.getScaleOffset()));
        setPosition(context.getWidth() / 2, 10, Align.bottom);
    }
}
