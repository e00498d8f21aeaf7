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
    // The player is a guest again: the profile forgets the token and drops the games saved for the
    // player who signed out, and the screens are built anew (home offers Sign in).
    context.getProfile().initialize();
    context.getHud().setChat(new account.ChatService());
    context.setChatService(new profile.ChatService());
    navigation.NavScreen.dirty = true;
  }

  // ---- other players: their profiles, friend requests and challenges ---------------------------

  /** The signed-in user as the chat knows them (a guest until signed in). */
  public account.ChatService getChat() {
    return context.getHud().getChat();
  }

  /** Loads another player's profile from the server (GET /users/{id}, see ProfileData.fromJson). */
  public void fetchProfile(int userId, final callback.ValueCallback<data.ProfileData> callback) {
    server().get("/users/" + userId, new http.ResponseHandler() {
      @Override
      public void onResponse(com.badlogic.gdx.utils.JsonValue value) {
        callback.onSuccess(data.ProfileData.fromJson(value));
      }

      @Override
      public void onError(Throwable error) {
        callback.onFailure(error);
      }

      @Override
      public void onErrorResponse(int status, com.badlogic.gdx.utils.JsonValue value) {
        callback.onFailure(new Exception("Remote response " + status));
      }
    });
  }

  /** Asks the user to be the signed-in player's friend (POST /friends/requests). */
  public void sendFriendRequest(int userId) {
    post("/friends/requests", userId);
  }

  /** Invites the user to a game against the signed-in player (POST /challenges). */
  public void challenge(int userId) {
    post("/challenges", userId);
  }

  private void post(final String path, int userId) {
    com.badlogic.gdx.utils.JsonValue body = new com.badlogic.gdx.utils.JsonValue(com.badlogic.gdx.utils.JsonValue.ValueType.object);
    body.addChild("user_id", new com.badlogic.gdx.utils.JsonValue(userId));
    server().post(path, body, new http.ResponseHandler() {
      @Override
      public void onResponse(com.badlogic.gdx.utils.JsonValue value) {
      }

      @Override
      public void onError(Throwable error) {
        Log2.warn("%s failed: %s", path, error.getMessage());
      }

      @Override
      public void onErrorResponse(int status, com.badlogic.gdx.utils.JsonValue value) {
        Log2.warn("%s failed: %d", path, status);
      }
    });
  }

  /** The server's api with the signed-in player's token. */
  private net.JsonRequest server() {
    net.JsonRequest request = new net.JsonRequest(context.getSession().getUrl());
    request.setToken(context.getSession().getToken());
    return request;
  }
}
