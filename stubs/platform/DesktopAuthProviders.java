// Stand-in for the platform's sign-in SDKs (facebook, google, apple) and its push registration:
// every sign-in is refused, and push registrations are only counted.
package platform;

import core.AuthProvider;
import core.AuthProviderFactory;

public class DesktopAuthProviders implements AuthProviderFactory {

  /** How often the program registered the device for push. */
  public int pushRegistrations;

  @Override
  public AuthProvider createProvider(final String name) {
    return new AuthProvider() {
      @Override
      public void signIn(Listener listener) {
        listener.onFailed(new UnsupportedOperationException("No " + name + " sign-in on the desktop"));
      }

      @Override
      public void signOut() {
      }
    };
  }

  @Override
  public void register() {
    pushRegistrations++;
  }
}
