package bola;

import static estimation.app.TestApp.click;
import static estimation.app.TestApp.find;
import static estimation.app.TestApp.onAppThread;
import static estimation.app.TestApp.run;
import static estimation.app.TestApp.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import achievements.Achievement;
import achievements.AchievementTracker;
import app.achievements2.DashCallLevel1;
import app.gameresult.GameRewardResultScreen;
import app.home.HomeScreen;
import app.levels.AnimatedProgressBar;
import app.levels.LevelRewardPanel;
import callback.ValueCallback;
import controls.LeaveButton;
import menu.widgets.BackButton;
import menu.widgets.GraphIconButton;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.table.TableScreen;
import i18n.Strings;
import level.LevelIcon;
import offline.OfflineSession;
import platform.DesktopPlatformHelper;
import popups.StartOfflinePopup;
import results.RankBadge;
import model.RoundData;

/**
 * The end of an offline game, from the room's last round to the reward screen and home; the signed-in
 * player's game is then one of their past games.
 */
class GameEndTest {

  @RegisterExtension
  static final TestApp app = new TestApp().withServer();
  static final EstimationGame game = app.game;
  static final DesktopPlatformHelper platform = (DesktopPlatformHelper) app.platform.getPlatformHelper();

  @BeforeAll
  static void signIn() throws Exception {
    app.signIn("Nadia");
    assertFalse(game.getPreferences().contains("offline_game"), "the finished game is not kept");
  }

  @Test
  void aFinishedOfflineGameShowsTheRewardScreenAndLeaveGoesHome() throws Exception {
    onAppThread(() -> {
      StartOfflinePopup.startGame(game, 310);
      return null;
    });
    waitFor(() -> game.getScreen() instanceof TableScreen);
    TableScreen table = (TableScreen) game.getScreen();
    OfflineSession session = (OfflineSession) table.getSession();
    GameRoom room = session.getRoom();
    waitFor(() -> onAppThread(room::isGameStarted));

    // The last round is over, booked and sent as the room does: the player leads, then seats 2, 3
    // and 1. The player has 950 xp, so first place and the round made (110 xp) take them past
    // level 2 (1000 xp).
    onAppThread(() -> {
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
    waitFor(() -> onAppThread(() -> find(table.getStage().getRoot(), GameRewardResultScreen.class).size() == 1));

    // Each row: the player's name and final score, in the room's places.
    List<String> rows = onAppThread(() -> {
      List<String> out = new ArrayList<>();
      for (RankBadge row : find(table.getStage().getRoot(), RankBadge.class)) {
        List<Label> labels = find(row, Label.class);
        for (int i = 0; i + 1 < labels.size(); i++)
          if (labels.get(i).getText().toString().matches("Bot \\d|Nadia"))
            out.add(labels.get(i).getText() + " " + labels.get(i + 1).getText());
      }
      return out;
    });
    assertEquals(List.of("Nadia 310", "Bot 3 120", "Bot 4 90", "Bot 2 40"), rows);
    assertEquals(1, game.getPreferences().getInteger("games_played", 0));
    assertEquals(1, game.getPreferences().getInteger("king_count", 0));
    assertTrue(platform.unlocked.contains("positive_ratio", false), "more games as king than as kooz");

    // The level bar makes one pass to the end of level 1 and levels both icons up once (1 to 2
    // beside 2 to 3), then fills to the progress in level 2.
    waitFor(() -> onAppThread(() -> !find(table.getStage().getRoot(), AnimatedProgressBar.class).get(0).hasActions()));
    List<Integer> levels = onAppThread(() -> {
      List<Integer> icons = new ArrayList<>();
      for (LevelIcon icon : find(find(table.getStage().getRoot(), LevelRewardPanel.class).get(0), LevelIcon.class))
        icons.add(icon.getLevel());
      return icons;
    });
    assertEquals(List.of(2, 3), levels);

    // The chart view and back; then Leave.
    onAppThread(() -> {
      click(find(table.getStage().getRoot(), GraphIconButton.class).get(0));
      click(find(table.getStage().getRoot(), BackButton.class).get(0));
      for (int i = 0; i < 120; i++) table.getStage().act(1 / 60f);
      click(find(table.getStage().getRoot(), LeaveButton.class).get(0));
      return null;
    });
    waitFor(() -> game.getScreen() instanceof HomeScreen);
    assertFalse(game.getPreferences().contains("offline_game"), "the finished game is not kept");

    // The game was reported at its end: it is the player's past game.
    List<String> past = new ArrayList<>();
    run(() -> game.getProfile().loadRecent(new ValueCallback<Array<RoundData>>() {
      @Override
      public void onSuccess(Array<RoundData> games) {
        for (RoundData played : games) past.add(played.title());
      }

      @Override
      public void onFailure(Throwable error) {
        past.add(error.toString());
      }
    }));
    waitFor(() -> !past.isEmpty());
    assertEquals(List.of(Strings.get("micro-bola")), past);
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
}
