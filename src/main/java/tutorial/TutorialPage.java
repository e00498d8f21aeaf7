package tutorial;

import com.badlogic.gdx.utils.Align;

import app.screen.TutorialScreen;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ScaledActorGroup;
import menu.widgets.BackButton;
import navigation.NavScreen;
import screens.Screens;

/**
 * The tutorial's screen: a bar with the back button and one control for each of the tutorial's
 * three chains (the page number TutorialScreen opens with: 1 game interface, 2 multiplayer,
 * 3 game rules), over the tutorial pager, which is laid out 1920 wide and scaled to the screen.
 */
public class TutorialPage extends NavScreen {

    /** The chains' titles, by page number - 1. */
    private static final String[] CHAINS = {"game-ui-title", "multiplayer-title", "game-rules-title"};
    private static final float BAR_HEIGHT = 70;

    private int page;

    public TutorialPage(int page) {
        super("tutorial");
        this.page = page;
    }

    @Override
    protected void buildScreen() {
        LinkedGroup group = Screens.createContainer(this);

        float scale = group.getWidth() / 1920f;
        TutorialScreen tutorial = new TutorialScreen(page, (group.getHeight() - BAR_HEIGHT) / scale);
        group.addActor(new ScaledActorGroup(tutorial, scale));

        BackButton back = new BackButton() {
            @Override
            protected void onBackPressed() {
                app.getNavigator().back();
            }
        };
        back.setPosition(15, group.getHeight() - BAR_HEIGHT / 2, Align.left);
        group.addActor(back);

        float w = 260;
        float x = group.getWidth() / 2 - (CHAINS.length * w + (CHAINS.length - 1) * 15) / 2;
        for (int i = 0; i < CHAINS.length; i++) {
            final int chain = i + 1;
            TextLink link = new TextLink(w, BAR_HEIGHT - 16, CHAINS[i], chain == page) {
                @Override
                protected void onClick() {
                    if (page == chain) return;
                    page = chain;
                    rebuild();
                }
            };
            link.setPosition(x + i * (w + 15), group.getHeight() - 8, Align.topLeft);
            group.addActor(link);
        }
    }
}
