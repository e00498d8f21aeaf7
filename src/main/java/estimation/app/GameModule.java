package estimation.app;

import core.AuthProviderFactory;
import dg.PlatformHelper;

/**
 * An AuthProviderFactory that also reports whether it may be dismissed, and dismisses.
 */
public interface GameModule extends AuthProviderFactory {
  boolean isDismissable();

  void dismiss();

  /** The platform's game service (achievements). */
  PlatformHelper getPlatformHelper();

  /** Opens the calculator app (or its store page). */
  void openCalculator();

  /** Opens the makers' other game shown in the credits (or its store page). */
  void openUrbanCrooks();
}
