package navigation;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.home.HomeScreen;
import app.splash.SplashScreen;
import core.AppContext;
import homepanels.ProfileButton;
import log.Log2;
import ui.profile3.ProfileDialog;

/**
 * Moves between the app's screens. The home screen is the bottom of the stack: reset() goes back
 * to it, push() opens a screen over the current one and back() returns to the one below.
 */
public class Navigator {

    /** The id of the screen shown after a game is left: the home screen. */
    public static final int SCREEN_HOME = 8;

    private final Game game;
    private final Array<NavScreen> stack = new Array<NavScreen>();

    public Navigator(Game game) {
        this.game = game;
        // The home screen's profile card, made by key so another part can replace it.
        AppContext.register("home-profile-button", new AppContext.Factory() {
            @Override
            public Object create(Object... args) {
                return new ProfileButton(((Number) args[0]).floatValue(), ((Number) args[1]).floatValue());
            }
        });
        // A player's profile popup by id, opened from the social panel's cards.
        AppContext.register("profile-popup", new AppContext.Factory() {
            @Override
            public Object create(Object... args) {
                return new ProfileDialog(((Number) args[0]).intValue());
            }
        });
    }

    /** The start: the splash, which hands over to the home screen (reset()) when it is done. */
    public void start() {
        game.setScreen(new SplashScreen(this));
    }

    /** Drops every screen and shows a new home screen. */
    public void reset() {
        clear();
        push(new HomeScreen());
    }

    public void push(NavScreen screen) {
        stack.add(screen);
        game.setScreen(screen);
    }

    /** Closes the current screen and shows the one below; on the last screen nothing happens. */
    public void back() {
        if (stack.size < 2) {
            return;
        }
        NavScreen closed = stack.pop();
        game.setScreen(stack.peek());
        disposeLater(closed);
    }

    /** Shows a screen by the id the game code uses for it. */
    public void showScreen(int id) {
        if (id == SCREEN_HOME) {
            reset();
        } else {
            Log2.warn("No screen with id %d", id);
        }
    }

    /** Opens the store: the profile page's store tab. */
    public void openStore() {
        push(new screens.profile.ProfilePage(2));
    }

    public NavScreen getCurrent() {
        return stack.size > 0 ? stack.peek() : null;
    }

    private void clear() {
        for (NavScreen screen : stack) {
            disposeLater(screen);
        }
        stack.clear();
    }

    /**
     * Disposes a screen once the current frame is over: the call that left it may still be
     * running inside its stage.
     */
    private static void disposeLater(final NavScreen screen) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
            }
        });
    }
}
