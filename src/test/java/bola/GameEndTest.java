package bola;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import achievements.Achievement;
import achievements.AchievementTracker;
import app.achievements2.DashCallLevel1;
import app.gameresult.GameRewardResultScreen;
import app.home.HomeScreen;
import app.levels.AnimatedProgressBar;
import app.levels.LevelRewardPanel;
import controls.LeaveButton;
import menu.widgets.BackButton;
import menu.widgets.GraphIconButton;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.table.TableScreen;
import i18n.Strings;
import level.LevelIcon;
import offline.OfflineSession;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.StartOfflinePopup;
import results.RankBadge;

/** The end of an offline game, from the room's last round to the reward screen and home. */
class GameEndTest {

  static EstimationGame game;
  static HeadlessApplication app;
  static DesktopPlatformHelper platform = new DesktopPlatformHelper();
  static String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";

  @BeforeAll
  static void start() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), platform), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = prefs;
    app = new HeadlessApplication(game, config);
    waitFor(() -> game.getScreen() instanceof HomeScreen);
    assertFalse(game.getPreferences().contains("offline_game"), "the finished game is not kept");
  }

  @AfterAll
  static void stop() throws Exception {
    app.exit();
    Thread.sleep(200);
    deleteAll(new File(System.getProperty("user.home"), prefs));
  }

  @Test
  void aFinishedOfflineGameShowsTheRewardScreenAndLeaveGoesHome() throws Exception {
    onGl(() -> {
      StartOfflinePopup.startGame(game, 310);
      return null;
    });
    waitFor(() -> game.getScreen() instanceof TableScreen);
    TableScreen table = (TableScreen) game.getScreen();
    OfflineSession session = (OfflineSession) table.getSession();
    GameRoom room = session.getRoom();
    waitFor(() -> onGl(room::isGameStarted));

    // The last round is over, booked and sent as the room does: the player leads, then seats 2, 3
    // and 1. The player has 950 xp, so first place and the round made (110 xp) take them past
    // level 2 (1000 xp).
    onGl(() -> {
      RoundResolver.SuccessRound round = new RoundResolver.SuccessRound();
      round.properties = new com.melbeno.lordalor.packet.RoundPropertiesPacket(new int[] {5, 3, 4, 2},
          new boolean[4], 0, 1, -1, 0, 1);
      round.tricks = new int[] {5, 2, 4, 2};
      round.made = new boolean[] {true, false, true, true};
      round.points = new int[] {310, 40, 120, 90};
      round.totals = round.points;
      room.scorePackets.add(round);
      for (int i = 0; i < 4; i++) room.getSeat(i).addPoints(round.points[i]);
      room.eventBroadcaster.broadcast(round.toPacket());
      session.getSeat(0).getPlayer().setExperience(950);
      room.roundCounter = new SlotQueue();
      room.finishOrNextRound();
      return null;
    });
    waitFor(() -> onGl(() -> find(table.getStage().getRoot(), GameRewardResultScreen.class).size() == 1));

    // Each row: the player's name and final score, in the room's places.
    List<String> rows = onGl(() -> {
      List<String> out = new ArrayList<>();
      for (RankBadge row : find(table.getStage().getRoot(), RankBadge.class)) {
        List<Label> labels = find(row, Label.class);
        for (int i = 0; i + 1 < labels.size(); i++)
          if (labels.get(i).getText().toString().matches("Bot \\d|" + Strings.get("guest")))
            out.add(labels.get(i).getText() + " " + labels.get(i + 1).getText());
      }
      return out;
    });
    assertEquals(List.of(Strings.get("guest") + " 310", "Bot 3 120", "Bot 4 90", "Bot 2 40"), rows);
    assertEquals(1, game.getPreferences().getInteger("games_played", 0));
    assertEquals(1, game.getPreferences().getInteger("king_count", 0));
    assertTrue(platform.unlocked.contains("positive_ratio", false), "more games as king than as kooz");

    // The level bar makes one pass to the end of level 1 and levels both icons up once (1 to 2
    // beside 2 to 3), then fills to the progress in level 2.
    waitFor(() -> onGl(() -> !find(table.getStage().getRoot(), AnimatedProgressBar.class).get(0).hasActions()));
    List<Integer> levels = onGl(() -> {
      List<Integer> icons = new ArrayList<>();
      for (LevelIcon icon : find(find(table.getStage().getRoot(), LevelRewardPanel.class).get(0), LevelIcon.class))
        icons.add(icon.getLevel());
      return icons;
    });
    assertEquals(List.of(2, 3), levels);

    // The chart view and back; then Leave.
    onGl(() -> {
      click(find(table.getStage().getRoot(), GraphIconButton.class).get(0));
      click(find(table.getStage().getRoot(), BackButton.class).get(0));
      for (int i = 0; i < 120; i++) table.getStage().act(1 / 60f);
      click(find(table.getStage().getRoot(), LeaveButton.class).get(0));
      return null;
    });
    waitFor(() -> game.getScreen() instanceof HomeScreen);
    assertFalse(game.getPreferences().contains("offline_game"), "the finished game is not kept");
  }

  @Test
  void anAchievementUnlocksAtItsGoalAndIsReportedOnce() throws Exception {
    AchievementTracker achievements = game.getAchievements();
    Achievement dashCalls = new DashCallLevel1();
    for (int i = 0; i < 4; i++) achievements.increment("dash_call_1");
    assertFalse(achievements.isUnlocked(dashCalls));
    assertEquals(4, platform.progress.get("dash_call_1", 0));
    achievements.increment("dash_call_1");
    achievements.increment("dash_call_1");
    assertTrue(achievements.isUnlocked(dashCalls));
    int reported = 0;
    for (String id : platform.unlocked) if (id.equals("dash_call_1")) reported++;
    assertEquals(1, reported);
  }

  static void click(Actor actor) {
    InputEvent event = new InputEvent();
    event.setType(InputEvent.Type.touchUp);
    event.setButton(0);
    event.setListenerActor(actor);
    for (EventListener listener : actor.getListeners())
      if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event, 1, 1);
  }

  static <T extends Actor> List<T> find(Group group, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Actor child : group.getChildren()) {
      if (type.isInstance(child)) out.add(type.cast(child));
      if (child instanceof Group) out.addAll(find((Group) child, type));
    }
    return out;
  }

  static <T> T onGl(Callable<T> step) throws Exception {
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

  static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.call()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(20);
    }
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
