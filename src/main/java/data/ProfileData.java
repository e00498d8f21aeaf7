package data;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

import callback.ResultCallback;
import config.Config;
import connection.ConnectionModule;
import core.AppContext;
import events.EventData;
import events.EventListener;
import http.ResponseHandler;
import model.PlayerInfo;
import net.JsonRequest;
import network.ConnectListener;
import prefs.Preferences2;
import profiles.ChatService;
import profiles.RoundScreen;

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
    this.api = new JsonRequest(this.url);
  }

  /** Restores the saved sign-in, if any, and then loads the profile from the server. */
  public void initialize() {
    token = preferences.getString("token", null);
    api.setToken(token);
    player = createModel();
    statsGroup = createStatsGroup(null);
    if (isLoggedIn()) refreshProfile(null, false);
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

  // ---- session with the server: the profile load, its stats and the socket's host ------------

  /** The server's api: a relative path goes to the server's address with the sign-in token. */
  protected final JsonRequest api;
  private PlayerInfo player;
  private ChatService statsGroup;
  private RoundScreen statsTree;
  private JsonValue profileCache;
  private String socketHost;
  private long lastLoadTime;
  private final ConnectListener connectionListener = new ConnectListener() {
    @Override
    public void onConnected() {
      ConnectionModule connection = context.getService(ConnectionModule.class);
      if (connection != null) connection.setConnected(true);
    }

    @Override
    public void onFailure(Throwable t) {
      ConnectionModule connection = context.getService(ConnectionModule.class);
      if (connection != null) connection.setConnected(false);
    }
  };

  /** The signed-in player as the tables show them; subclasses make the model. */
  public PlayerInfo createModel() {
    return null;
  }

  /** The stats group of the profile's "stats" (null before the first load); subclasses make it. */
  protected ChatService createStatsGroup(JsonValue data) {
    return null;
  }

  /** The stats by mode of the profile's "modes"; subclasses make it. */
  protected RoundScreen createStatsTree(JsonValue data) {
    return null;
  }

  /**
   * Drops the games saved on this device when the signed-in player changes (a local game no longer
   * waits to be resumed); subclasses drop their own modes first.
   */
  protected void clearGameModes(boolean loggedIn) {
    preferences.remove("local_stack_running");
  }

  /**
   * Loads the profile (GET /profile with the token): the player, the stats, the stats by mode and
   * the socket's host. Then "profile_load" is posted, unless silent. The callback may be null.
   */
  public void refreshProfile(final ResultCallback callback, final boolean silent) {
    if (!isLoggedIn()) {
      if (callback != null) callback.onFailure(new IllegalStateException("Not signed in"));
      return;
    }
    api.get("/profile", new ResponseHandler() {
      @Override
      public void onResponse(JsonValue value) {
        load(value);
        if (!silent) context.getEventBus().post("profile_load", new EventData(ProfileData.this));
        if (callback != null) callback.onSuccess();
      }

      @Override
      public void onError(Throwable error) {
        if (callback != null) callback.onFailure(error);
      }

      @Override
      public void onErrorResponse(int status, JsonValue value) {
        String reason = value != null && value.has("error") ? ": " + value.getString("error") : "";
        if (callback != null) callback.onFailure(new Exception("Remote response " + status + reason));
      }
    });
  }

  private void load(JsonValue value) {
    profileCache = value;
    lastLoadTime = TimeUtils.millis();
    JsonValue user = value.get("user");
    // Another player signed in on this device: the games saved for the one before are dropped.
    int userId = user == null ? 0 : user.getInt("id", 0);
    int previous = preferences.getInteger("user_id", 0);
    if (previous != 0 && previous != userId) clearGameModes(true);
    preferences.putInteger("user_id", userId);
    if (user != null) {
      // The signed-in player is no longer a guest: to the chat, the tables and the promos.
      account.ChatService identity = context.getHud().getChat();
      identity.setUserId(userId);
      identity.setName(user.getString("name", null));
      identity.setAvatar(user.getString("avatar", null), user.getInt("frame", 0));
      context.setChatService(new profile.ChatService(user.getInt("subscription", 0), false));
    }
    if (user != null && player != null) {
      player.setId(user.getInt("id", 0));
      player.setName(user.getString("name", null));
      player.setAvatar(user.getString("avatar", null));
      player.setLevel(user.getInt("level", 1), user.getInt("level_xp", 0), user.getInt("next_level_xp", 0));
      player.setExperience(user.getInt("xp", 0));
      player.setRank(user.getInt("rank", 0));
    }
    statsGroup = createStatsGroup(value.get("stats"));
    statsTree = createStatsTree(value.get("modes"));
    socketHost = Config.get("socket_host", value.getString("socket_host", null));
  }

  /** The signed-in player (empty until the profile loads). */
  public PlayerInfo getPlayer() {
    return player;
  }

  /** The signed-in player's stats group (an empty, disabled one until the profile loads). */
  public ChatService getChatService() {
    return statsGroup;
  }

  /** The signed-in player's stats by mode (null until the profile loads). */
  public RoundScreen getStatsTree() {
    return statsTree;
  }

  /** The profile as last loaded, or null once dropped. */
  public boolean hasProfileCache() {
    return profileCache != null;
  }

  /** Replaces the loaded profile; dropping it (null) loads it again from the server. */
  public void setProfileCache(JsonValue cache) {
    profileCache = cache;
    if (cache == null && isLoggedIn()) refreshProfile(null, false);
  }

  /** When the profile last loaded (ms since the epoch; 0 before the first load). */
  public long getLastLoadTime() {
    return lastLoadTime;
  }

  /** Listens to profile events (e.g. "profile_load") under an owner key; see removeListener. */
  public void addListener(String owner, EventListener listener, String... events) {
    context.getEventBus().subscribe(owner, listener, events);
  }

  public void removeListener(String owner) {
    context.getEventBus().unsubscribe(owner);
  }

  /** The session socket's host as the profile names it (the config key "socket_host" overrides). */
  public String getSocketHost() {
    return socketHost;
  }

  /** Told when the session socket opens or fails; the connection module passes it on. */
  public ConnectListener getConnectionListener() {
    return connectionListener;
  }

  // ---- a fetched user: another player's profile as the server sends it (the profile dialog) ---

  private int id;
  private String username;
  private String avatar;
  private String tier;
  private int level = 1;
  private int rankPoints;
  private profiles.LevelSettings stats = new profiles.LevelSettings();
  private app.profile.HandStats handStats = new app.profile.HandStats(new int[0]);
  private final com.badlogic.gdx.utils.Array<String> tools = new com.badlogic.gdx.utils.Array<String>();
  private boolean friend;

  /**
   * Another player's profile from the server's answer to GET /users/{id}: "id", "username",
   * "avatar", "tier" (absent, "silver" or "golden"), "level", "rp" (rank points), "stats" (the game
   * record, see LevelSettings), "hands" (the recorded hands, see HandStats), "tools" (names) and
   * "friend" (a friend of the signed-in player). Missing keys give a new player's values.
   */
  public static ProfileData fromJson(JsonValue json) {
    ProfileData user = new ProfileData(AppContext.getInstance(), false, null);
    user.id = json.getInt("id", 0);
    user.username = json.getString("username", "");
    user.avatar = json.getString("avatar", null);
    user.tier = json.getString("tier", null);
    user.level = json.getInt("level", 1);
    user.rankPoints = json.getInt("rp", 0);
    user.stats = new profiles.LevelSettings(json.get("stats"));
    JsonValue hands = json.get("hands");
    if (hands != null) user.handStats = new app.profile.HandStats(hands.asIntArray());
    JsonValue tools = json.get("tools");
    if (tools != null) user.tools.addAll(tools.asStringArray());
    user.friend = json.getBoolean("friend", false);
    return user;
  }

  public int getId() {
    return id;
  }

  public String getUsername() {
    return username;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getTier() {
    return tier;
  }

  public int getLevel() {
    return level;
  }

  public int getRankPoints() {
    return rankPoints;
  }

  public profiles.LevelSettings getStats() {
    return stats;
  }

  public app.profile.HandStats getHandStats() {
    return handStats;
  }

  public com.badlogic.gdx.utils.Array<String> getTools() {
    return tools;
  }

  public boolean isFriend() {
    return friend;
  }
}
