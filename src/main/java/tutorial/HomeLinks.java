package tutorial;

import com.badlogic.gdx.utils.Align;

import credits.CreditsScreen;
import screen.DialogHost;

/**
 * The home screen's way to the tutorial and the credits: one control each. The tutorial opens
 * through the tutorial module; the credits open over the home screen, scaled to fit it.
 */
public class HomeLinks extends app.ui.linked.LinkedGroup {

    public HomeLinks(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        float w = (getWidth() - 20) / 2;
        TextLink tutorial = new TextLink(w, getHeight(), "tutorial", false) {
            @Override
            protected void onClick() {
                provider.getService(TutorialModule.class).open(1);
            }
        };
        addActor(tutorial);

        TextLink credits = new TextLink(w, getHeight(), "credits", false) {
            @Override
            protected void onClick() {
                openCredits();
            }
        };
        credits.setX(getWidth() - w);
        addActor(credits);
    }

    private void openCredits() {
        CreditsScreen credits = new CreditsScreen();
        injectDependencies(credits);
        // The credits are laid out 1300 x 1020; they are scaled down to the screen.
        credits.setScale(Math.min(1, Math.min((parent.getWidth() - 20) / credits.getWidth(),
                (parent.getHeight() - 20) / credits.getHeight())));
        ((DialogHost) parent).showPopup(credits);
    }
}
