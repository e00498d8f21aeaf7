package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import app.net.RequestTimer;
import app.ui.ScaledLabel;
import core.AppContext;
import http.ResponseHandler;
import i18n.Strings;
import loading.Callback;
import menu.widgets.LabeledButton;
import navigation.NavScreen;
import net.JsonRequest;
import style.Palette;

/**
 * Shown when the server asks for newer assets than this program holds (the reason
 * "assets_update_required" of a request to the path the screen keeps). The program's assets come
 * with the program, so the screen tells the player the version the server needs (its answer to
 * GET /version) and that a new version of the program must be installed; Back goes home.
 */
public class UpdateScreen extends NavScreen {

  /** The server's answer to the last request: the least version it serves (0 before, or unknown). */
  private static int requiredVersion;

  private final RequestTimer timer;
  private final String path;

  public UpdateScreen(AppContext app, RequestTimer timer, String path) {
    super("update-required");
    this.timer = timer;
    this.path = path;
  }

  /** The request for the version the server needs; send() asks and then calls back. */
  public static VersionRequest createRequest() {
    return new VersionRequest();
  }

  /** The path of the request the server refused. */
  public String getPath() {
    return path;
  }

  @Override
  protected void buildLayout() {
    String text = Strings.get("update-required");
    if (requiredVersion > 0 && !timer.isExpired()) {
      text += "\n" + Strings.get("version") + " " + AppContext.getVersion() + " / " + requiredVersion;
    }
    ScaledLabel message = new ScaledLabel(text, new Label.LabelStyle(app.getAssets().getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    message.setAlignment(Align.center);
    message.setWrap(true);
    message.setSize(getWidth() - 200, 200);
    message.setPosition(getWidth() / 2, getHeight() / 2 + 60, Align.center);
    addActor(message);

    LabeledButton back = new LabeledButton(310, 80, 1, "back", null, 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        app.getNavigator().reset();
      }
    };
    back.setPosition(getWidth() / 2, 80, Align.bottom);
    addActor(back);
  }

  /** Asks the server (GET /version) for the least version it serves. */
  public static class VersionRequest {
    public void send(final Callback callback) {
      requiredVersion = 0;
      new JsonRequest(AppContext.getInstance().getProfile().getUrl()).get("/version", new ResponseHandler() {
        @Override
        public void onResponse(JsonValue value) {
          requiredVersion = value.getInt("min_version", 0);
          callback.onLoaded();
        }

        @Override
        public void onError(Throwable error) {
          callback.onLoaded();
        }

        @Override
        public void onErrorResponse(int status, JsonValue value) {
          callback.onLoaded();
        }
      });
    }
  }
}
