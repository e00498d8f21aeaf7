package screens.profile;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import estimation.app.TestApp;
import ui.profile.HandChartPanel;
import ui.profile.PieChart;

/** The Statistics tab's positioning pie, signed in against the server stand-in. */
class PositioningPieTest {

  @RegisterExtension
  static final TestApp app = new TestApp().withServer();

  @Test
  void thePieOfAPlayerWithGamesOfThreePlacesIsDrawn() throws Exception {
    String token = app.signIn("Nadia");
    for (int place = 0; place < 3; place++)
      post("/games", token, "{\"game\": {\"mode\": 110}, \"players\": [], \"wins\": [], \"place\": " + place + ", \"rounds\": []}");
    run(() -> app.game.getProfile().refreshProfile(null, false));
    waitFor(() -> app.game.getProfile().getChatService().getStats().size() == 3);

    // A third of the games at each of three places: shares of 0.33 that add up to no exact 1.
    PieChart pie = onAppThread(() -> {
      app.game.getNavigator().push(new ProfilePage(1));
      return find(find(screen(), HandChartPanel.class).get(0), PieChart.class).get(0);
    });
    assertTrue(pie.getChildren().size > 0);
  }
}
