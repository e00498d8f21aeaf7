package popups;

import com.badlogic.gdx.utils.Align;

import app.game2.GameScreen;
import bola.ui.ModePanel;
import core.AppContext;
import game.session.GameSession;
import game.session.GameSessionFactory;
import game.table.TableScreen;
import i18n.Strings;
import loading.Callback;
import menu.widgets.LabeledButton;
import model.ModeInfo;

/**
 * The start-offline popup: the mode picker (bola.ui.ModePanel: length, type, bonus) and a Start
 * button that opens an offline game with the picked mode against three bots. An unfinished
 * offline game ("offline_game" in the preferences) is resumed instead, without the popup.
 */
public class StartOfflinePopup extends BasePopup {

  /** The mode the picker starts on: a full single game without the bonus. */
  public static final int DEFAULT_MODE = 110;

  private ModePanel modePanel;

  public StartOfflinePopup() {
    super(1260, 560);
  }

  /** The play control: resumes the saved offline game, else opens this popup over the screen. */
  public static void open(AppContext app, screen.DialogHost host) {
    if (app.getPreferences().contains("offline_game")) {
      startGame(app, DEFAULT_MODE);
    } else {
      host.showPopup(new StartOfflinePopup());
    }
  }

  /**
   * Loads the table's assets, makes the offline session through the session factory (it restores
   * a saved game) and shows its table.
   */
  public static void startGame(final AppContext app, final int mode) {
    loadTable(app, () -> {
      GameSession session = (GameSession) new GameSessionFactory()
          .createOffline(app, new ModeInfo(mode, 0), "offline", null, true);
      app.setScreen(new TableScreen(app, session));
    });
  }

  /** Loads the table's assets, then runs onLoaded. */
  static void loadTable(AppContext app, final Runnable onLoaded) {
    app.getAssets().load(GameScreen.loadAssets(null, null), new Callback() {
      @Override
      public void onLoaded() {
        onLoaded.run();
      }
    });
  }

  @Override
  protected void buildContent() {
    addBackdrop();
    addTitle(Strings.get("play-offline"));

    modePanel = new ModePanel(1240, 380, DEFAULT_MODE);
    modePanel.setPosition(getWidth() / 2F, getHeight() - 70, Align.top);
    addChild(modePanel);

    LabeledButton start = button(310, 80, "start", null, () -> {
      int mode = modePanel.getMode();
      dismiss(false);
      startGame(AppContext.getInstance(), mode);
    });
    start.setScale(0.8F);
    start.setPosition(getWidth() / 2F, 20, Align.bottom);
    addChild(start);
  }
}
