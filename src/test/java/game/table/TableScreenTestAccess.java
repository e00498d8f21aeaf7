package game.table;

import java.util.concurrent.Callable;

import com.badlogic.gdx.scenes.scene2d.Actor;

import estimation.app.EstimationGame;
import estimation.app.TestApp;

/** TestApp's steps (the app thread, waiting, a tap) under the names the tests of other packages call. */
public final class TableScreenTestAccess {

  private TableScreenTestAccess() {
  }

  public static <T> T onAppThread(Callable<T> step) throws Exception {
    return TestApp.onAppThread(step);
  }

  public static void waitFor(EstimationGame game, String what, Callable<Boolean> check) throws Exception {
    TestApp.waitFor(what, check);
  }

  public static void tap(Actor actor) {
    TestApp.tap(actor);
  }
}
