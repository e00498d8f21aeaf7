package social;

import core.AppContext;
import core.AuthProvider;
import feature.Feature;
import log.Log2;

/**
 * Signs the player in through a platform provider (facebook, google, apple; see AuthFeature) and
 * keeps the token the provider gives under "token", where the profile finds it.
 */
public class SocialModule extends Feature {

  private AppContext context;

  public SocialModule() {
    super("social");
  }

  @Override
  public void init(AppContext context) {
    this.context = context;
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  public void signIn(final String provider, final AuthProvider.Listener listener) {
    AuthProvider auth = context.getAuthProvider(provider);
    if (auth == null) {
      listener.onFailed(new IllegalStateException("No " + provider + " sign-in on this platform"));
      return;
    }
    auth.signIn(new AuthProvider.Listener() {
      @Override
      public void onSignedIn(String token) {
        context.getPreferences().putString("token", token);
        context.getPreferences().putString("token_provider", provider);
        listener.onSignedIn(token);
      }

      @Override
      public void onFailed(Throwable error) {
        Log2.warn("Sign-in with %s failed: %s", provider, error.getMessage());
        listener.onFailed(error);
      }
    });
  }

  public void signOut() {
    String provider = context.getPreferences().getString("token_provider", null);
    AuthProvider auth = provider == null ? null : context.getAuthProvider(provider);
    if (auth != null) auth.signOut();
    context.getPreferences().remove("token");
    context.getPreferences().remove("token_provider");
  }
}
