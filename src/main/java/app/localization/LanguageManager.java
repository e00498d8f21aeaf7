/*
 * Keeps the app's active language and its text table in step with the stored preference. On
 * creation it loads the saved language, storing and using "eng" when the value is missing or
 * unsupported. setLanguage saves a change, switches Strings, posts app_set_language and resizes
 * the current screen so it rebuilds. The static helpers copy JSON text groups into Strings under
 * lowercase keys.
 */
package app.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.JsonValue;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;

import core.AppContext;
import prefs.Preferences2;
import events.EventBus;
import events.EventData;
import i18n.Strings;
import navigation.NavScreen;
import log.Log2;

public class LanguageManager {
    private final AppContext context;

  public LanguageManager(AppContext context) {
        this.context = context;
        // The language is loaded during construction, so the context must already provide its
        // preferences.
        loadLanguage();
    }

    public static void addTextGroups(JsonValue data, String prefix) {
        if (data == null || data.isEmpty()) return;
        // Each child of data is one group, and addTexts builds its keys from that group's name.
        for (JsonValue group = data.child; group != null; group = group.next) {
            addTexts(group, prefix);
        }
    }

    public static void addTexts(JsonValue data, String prefix) {
        if (data == null || data.isEmpty()) return;
        for (JsonValue text = data.child; text != null; text = text.next) {
            // The key is the prefix plus the lowercased group_text, with a null prefix treated as
            // empty: prefix "m_", group "Menu" and text "Play" give "m_menu_play". The prefix
            // itself keeps its case.
            String key = (prefix == null ? "" : prefix) + (data.name + "_" + text.name).toLowerCase();
            // Only an entry named arb, in any letter case, is passed through ArbTextResolver.
            String value = "arb".equalsIgnoreCase(text.name) ? ArbTextResolver.resolve(text.asString()) : text.asString();
            Strings.put(key, value);
        }
    }

    private void loadLanguage() {
        Preferences2 prefs = context.getPreferences();
        String lang = prefs.getString("language", "eng");
        // An unsupported stored value is overwritten, so later starts read eng as well.
        if (!SupportedLanguages.isSupported(lang)) {
            prefs.putString("language", "eng");
            lang = "eng";
        }

        Strings.setLanguage(lang);
    }

    public void setLanguage(String lang) {
        if (!SupportedLanguages.isSupported(lang)) {
            Log2.warn("Language %s is not supported", lang);
            return;
        }

        String cur = Strings.language();
        // Choosing the current language does nothing, so no event is posted and no rebuild
        // happens.
        if (cur.equals(lang)) return;

        context.getPreferences().putString("language", lang);
        Strings.setLanguage(lang);

        EventBus bus = context.getEventBus();
        EventData data = new EventData(context);
        data.putString("language", lang);
        bus.post("app_set_language", data);

        try {
            Screen s = context.getScreen();
            NavScreen.dirty = true;
            if (s instanceof NavScreen) s.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        } catch (Exception e) {
            // A failure in the rebuild is only logged; the language change made above stays in
            // place.
            Log2.error(e);
        }
    }
}
