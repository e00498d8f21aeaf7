/*
 * Holds one promotional banner read from a JSON node and decides whether it may be shown to a
 * given profile. The constructor reads every field once: timestamps are turned from seconds into
 * milliseconds, and object-valued text becomes a localized key. At display time isVisibleTo checks
 * the app version, then the active window, then the audience, in that order. getText and
 * getTexture resolve the localized text and the language-specific texture path on each call, so
 * they follow the current language.
 */
package promo;

import core.AppContext;
import app.localization.LanguageManager;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import i18n.Strings;
import subscription.HistoryUtils;
import profile.ChatService;

public class Promo {
    private final String promoId;
    private final String textureName;
    private final String textKey;
    private final String linkUrl;
    private final String audience;
    private final float durationSeconds;
    private final int sortOrder;
    private final int lastVersion;
    private final long activeFrom;
    private final long activeUntil;

    public Promo(JsonValue json) {
        promoId = json.getString("id", null);
        // The texture is read without a default, so the node is expected to carry it; id, url and
        // audience may be absent and then stay null.
        textureName = json.getString("texture");

        // Object-valued text is registered as localized strings and referenced by key with a leading '@'
        JsonValue textNode = json.get("text");
        if (textNode != null && textNode.isObject()) {
            String prefix = "promo-" + json.getInt("sort", 0) + "-" + textureName + "-";
            LanguageManager.addTexts(textNode, prefix);
        }
        // Plain string text is stored as given, or null when absent. Object text yields a key such
        // as "@promo-3-banner-text" for sort 3 and texture "banner", which getText resolves later.
        textKey = (textNode == null || !textNode.isObject())
                ? json.getString("text", null)
                : "@promo-" + json.getInt("sort", 0) + "-" + textureName + "-text";

        linkUrl = json.getString("url", null);
        audience = json.getString("audience", null);
        durationSeconds = json.getFloat("duration", 10.0f);
        sortOrder = json.getInt("sort", 0);
        // With no version in the JSON the running app version is used, so the version check in
        // isVisibleTo passes.
        lastVersion = json.getInt("version", AppContext.getVersion());
        // Both bounds are stored in seconds, so 90 becomes 90000 ms. Zero, the default, means
        // there is no bound on that side of the window.
        activeFrom = json.getLong("active_from", 0L) * 1000L;
        activeUntil = json.getLong("active_until", 0L) * 1000L;
    }

    /**
     * Compares the audience tag with the profile's subscription and guest status. A tag outside
     * the listed ones, or one whose condition fails, reaches the last line and returns false; for
     * example "golden" with a silver subscriber returns false.
     */
    private boolean matchesAudience(ChatService profile) {
        if (audience == null || audience.isEmpty() || audience.equals("any")) {
            return true;
        }
        if (audience.equals("non-subscribers") && !HistoryUtils.isSubscriber(profile.getSubscriptionType())) {
            return true;
        }
        if (audience.equals("subscribers") && HistoryUtils.isSubscriber(profile.getSubscriptionType())) {
            return true;
        }
        if (audience.equals("silver") && HistoryUtils.isSilver(profile.getSubscriptionType())) {
            return true;
        }
        if (audience.equals("golden") && HistoryUtils.isGolden(profile.getSubscriptionType())) {
            return true;
        }
        if (audience.equals("guests") && profile.isGuest()) {
            return true;
        }
        return audience.equals("users") && !profile.isGuest();
    }

    public float getDurationSeconds() {
        return durationSeconds;
    }

    public String getPromoId() {
        return promoId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getText() {
        if (textKey != null && textKey.startsWith("@")) {
            // Strips the '@' and looks the rest up in the current language's strings.
            return Strings.get(textKey.replace("@", ""));
        }
        return textKey;
    }

    public String getTexture() {
        // Replaces each {lang} placeholder with the current language code, so one entry can name a
        // different texture for each language.
        return textureName.replace("{lang}", Strings.language());
    }

    public String getUrl() {
        return linkUrl;
    }

    public boolean isVisibleTo(ChatService profile) {
        // Shown only while lastVersion is at least the running app version.
        if (lastVersion < AppContext.getVersion()) {
            return false;
        }
        // Before activeFrom the promo is hidden. At or after activeUntil it is also hidden, so the
        // end instant itself is excluded.
        if (activeFrom > 0L && activeFrom > TimeUtils.millis()) {
            return false;
        }
        if (activeUntil > 0L && activeUntil <= TimeUtils.millis()) {
            return false;
        }
        if (audience == null || audience.isEmpty()) {
            return true;
        }
        return matchesAudience(profile);
    }
}
