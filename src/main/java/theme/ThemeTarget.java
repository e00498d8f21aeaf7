package theme;

import play.PlayContext;

/** An actor that is told which screen it is shown on. */
public interface ThemeTarget {
    void attachTo(PlayContext parent);
}
