package offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import app.home.HomeScreen;
import bola.GameRoom;
import estimation.app.EstimationGame;
import i18n.Strings;
import model.ModeInfo;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;

class OfflineSessionTest {

  /** A GL that does nothing, except that shaders and programs compile and link. */
  static GL20 mockGl() {
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
      String name = method.getName();
      if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
        ((IntBuffer) args[2]).put(0, 1);
        return null;
      }
      if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
      Class<?> type = method.getReturnType();
      if (type == boolean.class) return false;
      if (type == int.class) return 0;
      if (type == float.class) return 0f;
      if (type == String.class) return "";
      return null;
    });
  }

  @Test
  void theOfflineSessionSeatsThePlayerWithThreeBotsAndWaitsForTheTable() throws Exception {
    Gdx.gl = Gdx.gl20 = mockGl();
    EstimationGame game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      long end = System.currentTimeMillis() + 15000;
      while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);
      CompletableFuture<Object[]> seen = new CompletableFuture<>();
      Gdx.app.postRunnable(() -> {
        OfflineSession session = new OfflineSession(game, new ModeInfo(110, 10), "offline", null, true);
        GameRoom room = session.getRoom();
        int round = room.getRoundNumber();
        for (int i = 0; i < 50; i++) session.update();
        seen.complete(new Object[] {session, room.isGameStarted(), room.getSeat(0).isHuman(),
            room.getSeat(0).getInfo().getName(), room.getSeat(1).isBot() && room.getSeat(2).isBot() && room.getSeat(3).isBot(),
            round == room.getRoundNumber(), session.isHost()});
      });
      Object[] r = seen.get(10, TimeUnit.SECONDS);
      assertTrue((Boolean) r[1], "the room started");
      assertTrue((Boolean) r[2], "the player sits at seat 0");
      assertEquals(Strings.get("guest"), r[3]);
      assertTrue((Boolean) r[4], "three bots");
      assertTrue((Boolean) r[5], "the room waits for the table");
      assertTrue((Boolean) r[6], "this device hosts the room");
    } finally {
      app.exit();
      Thread.sleep(200);
      deleteAll(new File(System.getProperty("user.home"), prefs));
    }
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
