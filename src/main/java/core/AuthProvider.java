package core;

/**
 * A platform sign-in (facebook, google, apple): it signs the user in and hands back the token the
 * game's server accepts.
 */
public interface AuthProvider {

  interface Listener {
    void onSignedIn(String token);

    void onFailed(Throwable error);
  }

  void signIn(Listener listener);

  void signOut();
}
