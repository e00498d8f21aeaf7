package popups;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.game2.GameScreen;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import bola.ui.ModePanel;
import core.AppContext;
import game.session.GameSession;
import game.session.GameSessionFactory;
import game.table.TableScreen;
import i18n.Strings;
import loading.Callback;
import menu.widgets.LabeledButton;
import model.ModeInfo;
import style.Palette;

/**
 * The start-offline popup: the mode picker (bola.ui.ModePanel: length, type, bonus) and a Start
 * button that opens an offline game with the picked mode against three bots. An unfinished
 * offline game ("offline_game" in the preferences) is resumed instead, without the popup.
 */
public class StartOfflinePopup extends LinkedGroup implements Closable {

  /** The mode the picker starts on: a full single game without the bonus. */
  public static final int DEFAULT_MODE = 110;

  private ModePanel modePanel;

  public StartOfflinePopup() {
    setSize(1260, 560);
    setOrigin(Align.center);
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
    app.getAssets().load(GameScreen.loadAssets(null, null), new Callback() {
      @Override
      public void onLoaded() {
        GameSession session = (GameSession) new GameSessionFactory()
            .createOffline(app, new ModeInfo(mode, 0), "offline", null, true);
        app.setScreen(new TableScreen(app, session));
      }
    });
  }

  @Override
  public boolean isModal() {
    return true;
  }

  @Override
  public boolean isDismissible() {
    return true;
  }

  @Override
  protected void buildContent() {
    Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65F);
    backdrop.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);
    addChild(backdrop);

    ScaledLabel title = new ScaledLabel(Strings.get("play-offline"),
        new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    title.setAlignment(Align.center);
    title.setSize(getWidth(), 50);
    title.setPosition(getWidth() / 2F, getHeight() - 10, Align.top);
    addChild(title);

    modePanel = new ModePanel(1240, 380, DEFAULT_MODE);
    modePanel.setPosition(getWidth() / 2F, getHeight() - 70, Align.top);
    addChild(modePanel);

    LabeledButton start = new LabeledButton(310, 80, 1, "start", null, 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        int mode = modePanel.getMode();
        StartOfflinePopup.this.dismiss(false);
        startGame(AppContext.getInstance(), mode);
      }
    };
    start.setScale(0.8F);
    start.setPosition(getWidth() / 2F, 20, Align.bottom);
    addChild(start);
  }

  @Override
  public void dismiss(boolean animated) {
    if (!animated) {
      remove();
      return;
    }
    addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1F, 1.1F, 0.035F), Actions.alpha(0.0F, 0.035F)), Actions.removeActor()));
  }
}
