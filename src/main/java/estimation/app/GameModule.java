package estimation.app;

import core.AuthProviderFactory;

/**
 * An AuthProviderFactory that also reports whether it may be dismissed, and dismisses.
 */
public interface GameModule extends AuthProviderFactory {
  boolean isDismissable();

  void dismiss();
}
