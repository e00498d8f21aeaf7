package talsaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melbeno.lordalor.packet.TauntPacket;

import app.home.HomeScreen;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.GameState;
import game.session.GameSessionFactory;
import game.table.TableScreen;
import model.ModeInfo;
import offline.OfflineSession;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.ReasonPopup;
import seat.SeatRow;

class TauntGridTest {

  static EstimationGame game;
  static HeadlessApplication app;
  static String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";

  @BeforeAll
  static void start() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = prefs;
    app = new HeadlessApplication(game, config);
    long end = System.currentTimeMillis() + 15000;
    while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);
  }

  @AfterAll
  static void stop() throws Exception {
    app.exit();
    Thread.sleep(200);
    deleteAll(new File(System.getProperty("user.home"), prefs));
  }

  static <T> T onAppThread(Callable<T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(30, TimeUnit.SECONDS);
  }

  /** The offline table, its top seat (seat 2) and a taunt grid opened on that seat. */
  static Object[] openGrid(TauntPacket[] echoed) throws Exception {
    Object[] table = onAppThread(() -> {
      game.getPreferences().remove("offline_game");
      OfflineSession session = (OfflineSession) new GameSessionFactory().createOffline(game, new ModeInfo(110, 10), "offline", null, true);
      TableScreen screen = new TableScreen(game, session) {
        @Override
        public boolean handleBack(Object packet, boolean doublePress) {
          if (packet instanceof TauntPacket && echoed[0] == null) echoed[0] = (TauntPacket) packet;
          return super.handleBack(packet, doublePress);
        }
      };
      game.setScreen(screen);
      return new Object[] {session, screen};
    });
    Thread.sleep(300);
    return onAppThread(() -> {
      TableScreen screen = (TableScreen) table[1];
      GameState seat = find(screen, SeatRow.class).getSeat(2);
      TauntGrid grid = new TauntGrid(seat);
      screen.addActor(grid);
      return new Object[] {table[0], screen, seat, grid};
    });
  }

  @Test
  void aTauntPickedFromTheGridGoesThroughTheRoomAndComesBackToTheSeatItWasThrownAt() throws Exception {
    TauntPacket[] echoed = new TauntPacket[1];
    Object[] t = openGrid(echoed);
    Thread.sleep(200);
    int before = onAppThread(() -> ((GameState) t[2]).getChildren().size);
    onAppThread(() -> click(button((TauntGrid) t[3], "kiss")));
    long end = System.currentTimeMillis() + 5000;
    while (echoed[0] == null && System.currentTimeMillis() < end) Thread.sleep(20);
    assertNotNull(echoed[0], "the room sent the taunt back to the table");
    assertEquals(3, echoed[0].taunt);
    assertEquals(0, echoed[0].source, "thrown from the player's seat");
    assertEquals(2, echoed[0].target, "at the seat whose grid was open");
    assertTrue(onAppThread(() -> ((GameState) t[2]).getChildren().size) > before, "the target seat shows it");
  }

  @Test
  void aTauntAboveThePlayersLevelOpensTheReasonPopupAndIsNotThrown() throws Exception {
    TauntPacket[] echoed = new TauntPacket[1];
    Object[] t = openGrid(echoed);
    Thread.sleep(200);
    onAppThread(() -> click(button((TauntGrid) t[3], "slipper")));
    Thread.sleep(300);
    ReasonPopup popup = onAppThread(() -> find((Group) t[1], ReasonPopup.class));
    assertNotNull(popup, "the reason popup opened");
    assertEquals("special-content", popup.getReason());
    assertNull(echoed[0], "nothing was thrown");
  }

  static TauntButton button(Group group, String code) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof TauntButton && ((TauntButton) actor).taunt.getCode().equals(code)) return (TauntButton) actor;
      if (actor instanceof Group) {
        TauntButton found = button((Group) actor, code);
        if (found != null) return found;
      }
    }
    return null;
  }

  static Object click(Actor actor) {
    for (EventListener listener : actor.getListeners()) {
      if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T> T find(Group group, Class<T> type) {
    for (Actor actor : group.getChildren()) {
      if (type.isInstance(actor)) return (T) actor;
      if (actor instanceof Group) {
        T found = find((Group) actor, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
