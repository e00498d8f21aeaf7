package localization;

import core.Updatable;
import i18n.Strings;

/**
 * Ticked once a frame: calls onLanguageChanged once each time the language of the texts
 * (i18n.Strings) has changed since the listener was made or last called.
 */
public abstract class LocaleListener implements Updatable {

    private String language = Strings.language();

    public abstract void onLanguageChanged(String name);

    @Override
    public void update() {
        String current = Strings.language();
        if (current.equals(language)) return;
        language = current;
        onLanguageChanged(current);
    }
}
