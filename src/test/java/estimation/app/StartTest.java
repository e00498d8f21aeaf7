/*
 * Starts the whole program headless and checks what its start leaves behind: the first screen, the
 * order in which the modules started, and the services, achievements, store and profile. mockGl
 * supplies the GL that the test program installs before its headless application starts, so shader
 * and program setup succeed without a graphics device.
 */
package estimation.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.GL20;

import achievements.Achievement;
import app.home.HomeScreen;
import billing.BillingStore;
import feature.Feature;

public class StartTest {

  /** A GL that does nothing, except that shaders and programs compile and link. */
  public static GL20 mockGl() {
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
      String name = method.getName();
      // Status queries write into the caller's buffer at index 0: 1 for compile and link status, 0
      // for any other parameter.
      if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
        int what = (Integer) args[1];
        ((IntBuffer) args[2]).put(0, what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
        return null;
      }
      // Every created shader and program gets the nonzero handle 1.
      if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
      // Any other call returns the zero value of its return type, empty text for strings, and null
      // for objects and void.
      Class<?> type = method.getReturnType();
      if (type == boolean.class) return false;
      if (type == int.class) return 0;
      if (type == float.class) return 0f;
      if (type == String.class) return "";
      return null;
    });
  }

  @Test
  void theStartRunsEveryModuleInPriorityOrderThenShowsTheHomeScreen() throws Exception {
    TestApp app = TestApp.start();
    EstimationGame game = app.game;
    try {
      assertTrue(game.getScreen() instanceof HomeScreen, "first screen: " + game.getScreen());

      List<String> started = new ArrayList<>();
      // getFeatures lists the modules in the order they started, and that order must match the
      // list below.
      for (Feature module : game.getFeatures()) started.add(module.getId());
      assertEquals(List.of("save", "progress", "sound", "rating", "ads", "social", "leaderboard", "share",
          "tutorial", "achievements", "auth", "replay", "items", "debug", "localization", "analytics",
          "layout", "connection", "push_notification", "purchase", "profile"), started);

      // What the modules left behind: the saved preferences (save), the achievement tracker and
      // the games count (progress), the platform's sign-ins (auth), the services, the store
      // (purchase) and the guest profile (profile).
      assertNotNull(game.getAnalytics());
      assertNotNull(game.getAds());
      assertNotNull(game.getAuthProvider("apple"));
      // Posting lan_game_complete must raise the count of the achievement at list position 10,
      // games_1, to 1.
      game.getEvents().post("lan_game_complete", null);
      Achievement games = game.getAchievements().getAchievements().get(10);
      assertEquals("games_1", games.getId());
      assertEquals(1, game.getAchievements().getCount(games));
      BillingStore billing = game.getService(BillingStore.class);
      assertTrue(billing.isInstalled());
      // The store stand-in answers unpaid: the purchase fails and no coins are handed on.
      List<String> answers = new ArrayList<>();
      // The handlers are registered before the purchase and the check follows it at once, so the
      // answer must be delivered before purchase returns.
      game.getEvents().on("purchase_failed", data -> answers.add("failed"));
      game.getEvents().on("purchase_success", data -> answers.add("paid"));
      billing.purchase("coins_1");
      assertEquals(List.of("failed"), answers);
      assertTrue(!game.getProfile().isLoggedIn());
    } finally {
      app.stop();
    }
  }
}
