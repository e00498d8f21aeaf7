package app.game2;

/** An actor that is told the game screen it is shown on. */
public interface ThemeAware {

    void setTheme(GameScreen screen);

    /** The same as setTheme: the screen adds the actor. */
    default void setScreen(GameScreen screen) {
        setTheme(screen);
    }
}
