/*
 * Launches the game in a 1280 by 720 desktop window titled "Estimation", giving it the desktop
 * platform module and purchase manager before the LWJGL3 backend runs it.
 */
package estimation.app;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;

/** Starts the game in a desktop window, with the desktop stand-ins for the platform side. */
public class DesktopLauncher {

  public static void main(String[] args) {
    Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
    config.setTitle("Estimation");
    config.setWindowedMode(1280, 720);
    EstimationGame game = new EstimationGame();
    // Set before the Lwjgl3Application is built, because its constructor creates the game and runs
    // the loop until the window closes.
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    new Lwjgl3Application(game, config);
  }
}
