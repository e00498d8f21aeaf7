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
    // Signed out: the guest (id 0) is another player than the one before, as on a profile load.
    else if (preferences.getInteger("user_id", 0) != 0) {
      clearGameModes(false);
      preferences.putInteger("user_id", 0);
      preferences.flush();
    }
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
        // The server no longer knows the token: the player is signed out, a guest again.
        if (status == 401) context.getService(social.SocialModule.class).signOut();
        if (callback != null) callback.onFailure(new Exception("Remote response " + status + reason));
      }
    });
  }

  private void load(JsonValue value) {
    profileCache = value;
    lastLoadTime = TimeUtils.millis();
    JsonValue user = value.get("user");
    // Another player signed in on this device, or a guest (id 0) signed in: the games saved for
    // the one before are dropped (the rooms keep the seats by player id).
    int userId = user == null ? 0 : user.getInt("id", 0);
    int previous = preferences.getInteger("user_id", 0);
    if (previous != userId) clearGameModes(true);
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

  // ---- championships: their api, the player's championship state and the online presence ------

  private app.online.OnlineSession onlineSession;
  private JsonValue presence;
  private sort.SortOrder sortOrder;
  private JsonValue sortOrderOf;
  private JsonValue presenceLoad;

  /**
   * Loads a championship (GET /championship/current, /next or /previous): "next", "previous", or
   * null for the current one. Its answer's "presence" becomes the sort order.
   */
  public void fetchChampionship(String which, final callback.ValueCallback<app.model.ChampionshipData> callback) {
    api.get("/championship/" + (which == null ? "current" : which), new LoadHandler(callback) {
      @Override
      public void onResponse(JsonValue value) {
        app.model.ChampionshipData data;
        try {
          data = new app.model.ChampionshipData(value);
        } catch (RuntimeException e) {
          callback.onFailure(e);
          return;
        }
        if (value.get("presence") != null) presence = value.get("presence");
        callback.onSuccess(data);
      }
    });
  }

  /**
   * The player's championship state (streak, winners, booster: championship.PlayerStateCache),
   * taken from the profile as loaded and from each later load.
   */
  public app.online.OnlineSession getSession() {
    if (onlineSession == null) {
      final championship.PlayerStateCache cache = new championship.PlayerStateCache(context, this);
      onlineSession = new app.online.OnlineSession(cache);
      if (profileCache != null) updateStateCache();
      addListener("PlayerStateCache", new EventListener() {
        @Override
        public void onEvent(EventData event) {
          if (event.getSource() == ProfileData.this) updateStateCache();
        }
      }, "profile_load");
    }
    return onlineSession;
  }

  private void updateStateCache() {
    try {
      onlineSession.getStateCache().updateFrom(profileCache);
    } catch (RuntimeException e) {
      log.Log2.error(e);
    }
  }

  /** The online presence from the last profile load or championship answer (null before). */
  public sort.SortOrder getSortOrder() {
    if (profileCache != null && profileCache != presenceLoad) {
      presenceLoad = profileCache;
      if (profileCache.get("presence") != null) presence = profileCache.get("presence");
    }
    if (presence == null) return null;
    if (sortOrder == null || sortOrderOf != presence) {
      sortOrderOf = presence;
      sortOrder = new sort.SortOrder(presence);
    }
    return sortOrder;
  }

  // ---- friends: the list with its presence, requests, appear offline and chats (social panel) ---

  /**
   * Loads the friends (GET /friends): "friends" ([{"id", "username", "avatar", "tier", "rp",
   * "online_game_win"}]) and their "presence" players, which become the sort order's places.
   */
  public void loadFriends(final callback.ValueCallback<com.badlogic.gdx.utils.Array<social.profile.UserProfile>> callback) {
    api.get("/friends", new FriendsHandler(callback) {
      @Override
      public void onResponse(JsonValue value) {
        com.badlogic.gdx.utils.Array<social.profile.UserProfile> friends = new com.badlogic.gdx.utils.Array<social.profile.UserProfile>();
        for (JsonValue friend : value.get("friends")) friends.add(new social.profile.UserProfile(friend));
        JsonValue merged = new JsonValue(JsonValue.ValueType.object);
        if (presence != null && presence.get("live") != null) merged.addChild("live", new JsonValue(presence.getBoolean("live")));
        if (presence != null && presence.get("event") != null) merged.addChild("event", copyJson(presence.get("event")));
        JsonValue players = value.get("presence");
        merged.addChild("players", players == null ? new JsonValue(JsonValue.ValueType.array) : copyJson(players));
        presence = merged;
        callback.onSuccess(friends);
      }
    });
  }

  /** Loads the friend requests (GET /friends/requests): "sent" and "received". */
  public void loadRequests(final callback.ValueCallback<social.profile.FriendRequests> callback) {
    api.get("/friends/requests", new FriendsHandler(callback) {
      @Override
      public void onResponse(JsonValue value) {
        callback.onSuccess(new social.profile.FriendRequests(value));
      }
    });
  }

  /**
   * Asks the player of that name to be a friend (POST /friends/requests with "username"). A refusal
   * fails with a ReasonedException of the server's reason ("not_found", "self_request",
   * "request_exist", "friend_exist").
   */
  public void sendFriendRequest(String username, ResultCallback callback) {
    JsonValue body = new JsonValue(JsonValue.ValueType.object);
    body.addChild("username", new JsonValue(username));
    friendsPost("/friends/requests", body, callback);
  }

  public void acceptRequest(social.profile.FriendEntry request) {
    friendsPost("/friends/requests/accept", userBody(request.getId()), null);
  }

  public void rejectRequest(social.profile.FriendEntry request) {
    friendsPost("/friends/requests/reject", userBody(request.getId()), null);
  }

  public void cancelRequest(social.profile.FriendEntry request) {
    friendsPost("/friends/requests/cancel", userBody(request.getId()), null);
  }

  public void removeFriend(social.profile.UserProfile friend) {
    friendsPost("/friends/remove", userBody(friend.getId()), null);
  }

  /** The signed-in user's account: its subscription tier. */
  public profile.ChatService getUser() {
    return context.getChatService();
  }

  /** Whether the player shows as offline to their friends (kept on this device; see ProfileSync). */
  public boolean isAppearOffline() {
    return preferences.getBoolean("appear_offline", false);
  }

  public void setAppearOffline(boolean offline) {
    preferences.putBoolean("appear_offline", offline);
  }

  private final ProfileSync profileSync = new ProfileSync();

  public ProfileSync getProfileSync() {
    return profileSync;
  }

  /** Sends the profile's settings the server keeps (appear offline) to it. */
  public class ProfileSync {
    public void send() {
      JsonValue body = new JsonValue(JsonValue.ValueType.object);
      body.addChild("appear_offline", new JsonValue(isAppearOffline()));
      friendsPost("/friends/status", body, null);
    }
  }

  /** Loads the chat with a friend (GET /friends/chat/{id}): [{"from", "text"}], oldest first. */
  public void loadChat(int userId, final callback.ValueCallback<com.badlogic.gdx.utils.Array<JsonValue>> callback) {
    api.get("/friends/chat/" + userId, new FriendsHandler(callback) {
      @Override
      public void onResponse(JsonValue value) {
        com.badlogic.gdx.utils.Array<JsonValue> messages = new com.badlogic.gdx.utils.Array<JsonValue>();
        for (JsonValue message : value.get("messages")) messages.add(message);
        callback.onSuccess(messages);
      }
    });
  }

  public void sendChat(int userId, String text, ResultCallback callback) {
    JsonValue body = userBody(userId);
    body.addChild("text", new JsonValue(text));
    friendsPost("/friends/chat", body, callback);
  }

  private static JsonValue userBody(int userId) {
    JsonValue body = new JsonValue(JsonValue.ValueType.object);
    body.addChild("user_id", new JsonValue(userId));
    return body;
  }

  private void friendsPost(final String path, JsonValue body, final ResultCallback callback) {
    api.post(path, body, new ResponseHandler() {
      @Override
      public void onResponse(JsonValue value) {
        if (callback != null) callback.onSuccess();
      }

      @Override
      public void onError(Throwable error) {
        log.Log2.warn("%s failed: %s", path, error.getMessage());
        if (callback != null) callback.onFailure(error);
      }

      @Override
      public void onErrorResponse(int status, JsonValue value) {
        log.Log2.warn("%s failed: %d", path, status);
        if (callback != null) callback.onFailure(reasonOf(status, value));
      }
    });
  }

  /** The server's refusal: its "error" code as the reason, else the status. */
  private static Exception reasonOf(int status, JsonValue value) {
    if (value != null && value.has("error")) return new com.melbeno.pocket.profile.exception.ReasonedException(value.getString("error"));
    return new Exception("Remote response " + status);
  }

  /** A load's answer: failures and refusals (by their status) go to the callback. */
  private abstract static class LoadHandler implements ResponseHandler {
    private final callback.ValueCallback<?> callback;

    LoadHandler(callback.ValueCallback<?> callback) {
      this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
      callback.onFailure(error);
    }

    @Override
    public void onErrorResponse(int status, JsonValue value) {
      refused(new Exception("Remote response " + status));
    }

    protected void refused(Exception reason) {
      callback.onFailure(reason);
    }
  }

  /** A friends load's answer: a refusal goes to the callback with the server's reason. */
  private abstract static class FriendsHandler extends LoadHandler {
    FriendsHandler(callback.ValueCallback<?> callback) {
      super(callback);
    }

    @Override
    public void onErrorResponse(int status, JsonValue value) {
      refused(reasonOf(status, value));
    }
  }

  /** Copies a parsed value, so a merged presence does not take the nodes out of their answer. */
  private static JsonValue copyJson(JsonValue value) {
    return new com.badlogic.gdx.utils.JsonReader().parse(value.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json));
  }

  // ---- the profile page: past games (recent and favourite), their reports and the charts' reset --

  /** The signed-in player's identity at the tables (their user id marks their rows). */
  public account.ChatService chat() {
    return context.getHud().getChat();
  }

  /** The player's last finished games, newest first (GET /games/recent). */
  public void loadRecent(callback.ValueCallback<com.badlogic.gdx.utils.Array<model.RoundData>> callback) {
    loadGames("/games/recent", callback);
  }

  /** The finished games the player marked as favourite (GET /games/favourites). */
  public void loadFavourites(callback.ValueCallback<com.badlogic.gdx.utils.Array<model.RoundData>> callback) {
    loadGames("/games/favourites", callback);
  }

  private void loadGames(String path, final callback.ValueCallback<com.badlogic.gdx.utils.Array<model.RoundData>> callback) {
    if (!isLoggedIn()) {
      callback.onFailure(new IllegalStateException("Not signed in"));
      return;
    }
    api.get(path, new LoadHandler(callback) {
      @Override
      public void onResponse(JsonValue value) {
        com.badlogic.gdx.utils.Array<model.RoundData> games = new com.badlogic.gdx.utils.Array<>();
        for (JsonValue game = value.getChild("games"); game != null; game = game.next) {
          games.add(new model.RoundData(game));
        }
        callback.onSuccess(games);
      }
    });
  }

  public void addFavourite(String gameId) {
    setFavourite(gameId, true);
  }

  public void removeFavourite(String gameId) {
    setFavourite(gameId, false);
  }

  /** Keeps the game's favourite mark on the server (POST /games/{id}/favourite). */
  private void setFavourite(String gameId, boolean favourite) {
    JsonValue body = new JsonValue(JsonValue.ValueType.object);
    body.addChild("favourite", new JsonValue(favourite));
    api.post("/games/" + gameId + "/favourite", body, silentHandler(null));
  }

  /**
   * Reports a finished game to the server (POST /games), which keeps it for the player's past
   * games: "game" (mode, title, subtitle), "players" (id and name by seat), "wins" (each
   * seat's final score), "place" (the player's place, 0 first) and "rounds" (the round results as
   * the replay holds them, see replay.ReplayLoader).
   */
  public void reportGame(JsonValue game, ResultCallback callback) {
    if (!isLoggedIn()) {
      if (callback != null) callback.onFailure(new IllegalStateException("Not signed in"));
      return;
    }
    api.post("/games", game, silentHandler(callback));
  }

  /** Asks the server to drop the hands the charts show, then loads the profile again. */
  public void resetChartStats(final ResultCallback callback) {
    api.post("/profile/charts/reset", null, silentHandler(new ResultCallback() {
      @Override
      public void onSuccess() {
        refreshProfile(callback, false);
      }

      @Override
      public void onFailure(Throwable t) {
        if (callback != null) callback.onFailure(t);
      }
    }));
  }

  private static ResponseHandler silentHandler(final ResultCallback callback) {
    return new ResponseHandler() {
      @Override
      public void onResponse(JsonValue value) {
        if (callback != null) callback.onSuccess();
      }

      @Override
      public void onError(Throwable error) {
        if (callback != null) callback.onFailure(error);
      }

      @Override
      public void onErrorResponse(int status, JsonValue value) {
        if (callback != null) callback.onFailure(new Exception("Remote response " + status));
      }
    };
  }

  // ---- the store: coins, the card and table designs owned and the one of each in use ----------

  /** The player's coins as the profile last loaded them (0 for a guest). */
  public int getCoins() {
    JsonValue user = profileCache == null ? null : profileCache.get("user");
    return user == null ? 0 : user.getInt("coins", 0);
  }

  /** The card designs the player owns (the profile's "items"."cards"; a guest: the free ones). */
  public com.badlogic.gdx.utils.Array<String> getOwnedCards() {
    return ownedItems("cards", card.CardCatalog.all());
  }

  /** The table designs the player owns (the profile's "items"."tables"; a guest: the free ones). */
  public com.badlogic.gdx.utils.Array<String> getOwnedTables() {
    return ownedItems("tables", table.TableCatalog.all());
  }

  private com.badlogic.gdx.utils.Array<String> ownedItems(String kind, com.badlogic.gdx.utils.Array<store.StoreItemDef> catalog) {
    com.badlogic.gdx.utils.Array<String> owned = new com.badlogic.gdx.utils.Array<String>();
    // By index: the store asks this while it runs through the same catalog.
    for (int i = 0; i < catalog.size; i++) {
      if (catalog.get(i).getPrice() == 0) owned.add(catalog.get(i).getCode());
    }
    JsonValue items = profileCache == null ? null : profileCache.get("items");
    if (items != null && items.get(kind) != null) {
      for (String code : items.get(kind).asStringArray()) {
        if (!owned.contains(code, false)) owned.add(code);
      }
    }
    return owned;
  }

  /** The card design in use: the one the cards at the tables show (app.cards.CardStyles). */
  public String getSelectedCard() {
    return app.cards.CardStyles.current();
  }

  /** The table design in use: the one the table's surface shows (store.TableStyles). */
  public String getSelectedTable() {
    return store.TableStyles.current();
  }

  /** The design kept under the key while the player owns it, else the fallback: a design not owned is never in use. */
  public String designInUse(String key, com.badlogic.gdx.utils.Array<String> owned, String fallback) {
    String code = preferences.getString(key, fallback);
    return owned.contains(code, false) ? code : fallback;
  }

  /** Puts the card design in use, when the player owns it. */
  public void selectCard(String code) {
    if (!getOwnedCards().contains(code, false)) return;
    preferences.putString("card_style", code);
    preferences.flush();
  }

  /** Puts the table design in use, when the player owns it. */
  public void selectTable(String code) {
    if (!getOwnedTables().contains(code, false)) return;
    preferences.putString("table_style", code);
    preferences.flush();
  }

  /** The player's subscription type: 0 none, 1 silver, 2 golden (subscription.HistoryUtils). */
  public int getSubscription() {
    return getUser().getSubscriptionType();
  }

  /** Logs that the player looks at a screen. */
  public void logScreen(String name) {
    app.storage.DefaultDataStore params = new app.storage.DefaultDataStore();
    params.putString("screen_name", name);
    if (context.getAnalytics() != null) context.getAnalytics().logEvent("screen_view", params);
  }

  /**
   * Buys the item with coins (POST /profile/items with "kind", "code" and the program's "version"),
   * then loads the profile again (silently), so the coins and the items owned are the server's. A
   * refusal fails with a ReasonedException of the server's reason ("not_enough_coins",
   * "assets_update_required", ...).
   */
  public void purchase(shop.ShopItem item, final ResultCallback callback) {
    if (!isLoggedIn()) {
      callback.onFailure(new com.melbeno.pocket.profile.exception.ReasonedException("not_signed_in"));
      return;
    }
    JsonValue body = new JsonValue(JsonValue.ValueType.object);
    body.addChild("kind", new JsonValue(item.getKind()));
    body.addChild("code", new JsonValue(item.getCode()));
    body.addChild("version", new JsonValue(AppContext.getVersion()));
    api.post("/profile/items", body, new ResponseHandler() {
      @Override
      public void onResponse(JsonValue value) {
        refreshProfile(callback, true);
      }

      @Override
      public void onError(Throwable error) {
        callback.onFailure(error);
      }

      @Override
      public void onErrorResponse(int status, JsonValue value) {
        callback.onFailure(reasonOf(status, value));
      }
    });
  }
}
