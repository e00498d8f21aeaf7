package fourthtab;

import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;

/**
 * The profile page's fifth tab (index 4). Nothing in the program says what it holds, so it shows
 * the tab's empty panel.
 */
public class FourthTabPanel extends LinkedGroup {

    public FourthTabPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Backdrop backdrop = new Backdrop(getWidth() - 35, getHeight() - 20, 0.6f, true, 8);
        backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(backdrop);
    }
}
