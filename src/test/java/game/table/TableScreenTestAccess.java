package game.table;

import java.util.concurrent.Callable;

import com.badlogic.gdx.scenes.scene2d.Actor;

import estimation.app.EstimationGame;

/** TableScreenTest's steps (the app thread, waiting, a tap) for the tests of other packages. */
public final class TableScreenTestAccess {

  private TableScreenTestAccess() {
  }

  public static <T> T onAppThread(Callable<T> step) throws Exception {
    return TableScreenTest.onAppThread(step);
  }

  public static void waitFor(EstimationGame game, String what, Callable<Boolean> check) throws Exception {
    TableScreenTest.game = game;
    TableScreenTest.waitFor(what, check);
  }

  public static void tap(Actor actor) {
    TableScreenTest.tap(actor);
  }
}
