/*
 * Checks the rules by which a Promo is visible to a ChatService: the release version, the active
 * window in seconds and the audience, plus the registry that loads the shipped promos and sorts
 * what a guest may see. Single promos are parsed from relaxed JSON with a fixed texture field, so
 * each test varies only the field it checks.
 */
package promo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.jupiter.api.Test;

import assets.Assets;
import core.AppContext;
import profile.ChatService;

class PromoRulesTest {

    /**
     * A ChatService built with no arguments, treated as a guest by the audience checks below.
     */
    private static final ChatService GUEST = new ChatService();

    private static Promo promo(String fields) {
        return new Promo(new JsonReader().parse("{texture: t, " + fields + "}"));
    }

    @Test
    void carouselGetsTheShippedPromosAGuestMaySeeInSortOrder() {
        // A headless application runs while the shipped promos load and is exited in finally.
        HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {});
        try {
            PromoRegistry.load(new Assets());
            Array<Promo> shown = PromoRegistry.getPromosFor(GUEST);
            StringBuilder ids = new StringBuilder();
            for (Promo p : shown) ids.append(p.getPromoId()).append(' ');
            // Three promos pass for a guest, in the order offline, lan, subscribe, each id
            // followed by a space.
            assertEquals("offline lan subscribe ", ids.toString());
            assertEquals("Play a full game against three computer players", shown.first().getText());
        } finally {
            app.exit();
        }
    }

    @Test
    void versionIsTheLastReleaseThatShowsThePromo() {
        int current = AppContext.getVersion();
        // A version equal to the running one still shows and one below it hides, so the field is
        // the last release that shows the promo.
        assertTrue(promo("version: " + current).isVisibleTo(GUEST));
        assertFalse(promo("version: " + (current - 1)).isVisibleTo(GUEST));
    }

    @Test
    void activeWindowIncludesItsStartAndExcludesItsEnd() {
        // Times are in seconds: the milliseconds divided by 1000.
        long now = TimeUtils.millis() / 1000;
        assertTrue(promo("active_from: " + (now - 60) + ", active_until: " + (now + 60)).isVisibleTo(GUEST));
        assertFalse(promo("active_from: " + (now + 60)).isVisibleTo(GUEST));
        // active_until equal to now hides the promo, so the end is excluded.
        assertFalse(promo("active_until: " + now).isVisibleTo(GUEST));
    }

    @Test
    void audienceMatchesSubscriptionAndSignIn() {
        // By the checks below this service counts as a signed-in golden subscriber: golden and
        // users match, silver and non-subscribers do not.
        ChatService golden = new ChatService(2, false);
        assertTrue(promo("audience: golden").isVisibleTo(golden));
        assertFalse(promo("audience: silver").isVisibleTo(golden));
        assertFalse(promo("audience: non-subscribers").isVisibleTo(golden));
        assertTrue(promo("audience: users").isVisibleTo(golden));
        assertFalse(promo("audience: users").isVisibleTo(GUEST));
        assertTrue(promo("audience: guests").isVisibleTo(GUEST));
        // The audience everyone hides the promo from a guest, as asserted.
        assertFalse(promo("audience: everyone").isVisibleTo(GUEST));
    }
}
