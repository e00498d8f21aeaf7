package data;

import config.Config;
import core.AppContext;
import prefs.Preferences2;

/**
 * The player's session with the game's server: the sign-in token kept in the preferences and the
 * server's address. Without a saved token the player is a guest and plays offline.
 * app.profile.ProfileSession extends it with the profile's server calls (replays, rank points,
 * game filters).
 */
public class ProfileData {

  protected final AppContext context;
  protected final Preferences2 preferences;
  /** True when a local (offline or LAN) game was running when the program last stopped. */
  protected final boolean localGame;
  /** The server's base address; the config key "api_url" points it elsewhere. */
  protected final String url;

  private String token;

  public ProfileData(AppContext context, boolean localGame, String url) {
    this.context = context;
    this.preferences = context.getPreferences();
    this.localGame = localGame;
    this.url = Config.get("api_url", url);
  }

  /** Restores the saved sign-in, if any. */
  public void initialize() {
    token = preferences.getString("token", null);
  }

  public boolean isLoggedIn() {
    return token != null;
  }

  public String getToken() {
    return token;
  }

  public String getUrl() {
    return url;
  }
}
