// Stand-in for the platform side of the program (the Android or iOS activity that implements
// GameModule): on the desktop there are no other apps to open, so those calls are refused; sign-in,
// push and the game service go to the stand-ins handed in.
package platform;

import com.badlogic.gdx.utils.Array;

import core.AuthProvider;
import core.AuthProviderFactory;
import dg.PlatformHelper;
import estimation.app.GameModule;
import log.Log2;

public class DesktopModule implements GameModule {

  private final AuthProviderFactory auth;
  private final PlatformHelper platformHelper;
  /** The other apps the program asked to open, refused here. */
  public final Array<String> refusedApps = new Array<>();

  public DesktopModule(AuthProviderFactory auth, PlatformHelper platformHelper) {
    this.auth = auth;
    this.platformHelper = platformHelper;
  }

  /** No calculator app is installed on the desktop. */
  @Override
  public boolean isDismissable() {
    return false;
  }

  @Override
  public void dismiss() {
    refuse("other-game");
  }

  @Override
  public void openCalculator() {
    refuse("calculator");
  }

  @Override
  public void openUrbanCrooks() {
    refuse("crooks");
  }

  private void refuse(String app) {
    refusedApps.add(app);
    Log2.info("No %s app to open on the desktop", app);
  }

  @Override
  public PlatformHelper getPlatformHelper() {
    return platformHelper;
  }

  @Override
  public AuthProvider createProvider(String name) {
    return auth.createProvider(name);
  }

  @Override
  public void register() {
    auth.register();
  }
}
