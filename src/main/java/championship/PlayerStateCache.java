/*
 * Caches four server-provided player records (season streak, championship winner, leaderboard
 * winner, booster) in memory and mirrors each into Preferences as JSON. updateFrom fills both
 * layers from a profile response. The getters prefer the in-memory object and otherwise rebuild
 * one from the stored JSON. update, called repeatedly, asks the profile client for a refresh while
 * no streak is in memory, throttled and never overlapping; markDirty and sendDirty request one
 * more refresh on demand.
 */
package championship;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.TimeUtils;

import core.AppContext;
import core.Updatable;
import callback.ResultCallback;
import data.ProfileData;
import league.SeasonProgress;
import booster.RpBooster;
import log.Log2;

public class PlayerStateCache implements Updatable {

  private final ProfileData client;

  private final Preferences preferences;

  private SeasonProgress streak;

  private ChampionshipWinner championshipWinner;

  private RpLeaderboardWinner rpLeaderboardWinner;

  private RpBooster rpBooster;

  /**
   * Time of the last refresh request or updateFrom call; zero makes the next throttle check pass
   * at once.
   */
  private long lastRefresh;

  private boolean needsRefresh;

  /**
   * Set while a throttled refresh is in flight so update does not start a second one.
   */
  private boolean refreshing;

  /**
   * Set by markDirty and cleared only when a sendDirty refresh succeeds.
   */
  private boolean dirty;

  public PlayerStateCache(AppContext ctx, ProfileData client) {
    this.client = client;
    preferences = ctx.getPreferences();
  }

  private JsonValue readJson(String key) {
    try {
      String data = preferences.getString(key, null);
      return data != null ? new JsonReader().parse(data) : null;
    } catch (Throwable t) {
      preferences.remove(key);
      return null;
    }
  }

  @Override
  public void update() {
    if (!client.isLoggedIn()) {
      return;
    }
    // Only updateFrom sets the streak field, so a server reply with a null streak keeps this
    // requesting a refresh every ten seconds.
    if (streak == null) {
      needsRefresh = true;
    }
    // Refresh at most once every 10 seconds
    if (needsRefresh && !refreshing && (TimeUtils.timeSinceMillis(lastRefresh) >= 10000)) {
      refreshing = true;
      lastRefresh = TimeUtils.millis();
      client.refreshProfile(new ResultCallback() {

        @Override
        public void onFailure(Throwable t) {
          refreshing = false;
        }

        @Override
        public void onSuccess() {
          refreshing = false;
          needsRefresh = false;
        }
      }, false);
    }
  }

  public ChampionshipWinner getChampionshipWinner() {
    try {
      if (championshipWinner != null) {
        return championshipWinner;
      }
      // The rebuilt object is not stored in the field, so each call parses the stored JSON again
      // until updateFrom sets it; the other getters work the same way.
      JsonValue json = readJson("championship_winner");
      return json != null ? new ChampionshipWinner(json) : null;
    } catch (Throwable t) {
      preferences.remove("championship_winner");
      Log2.error(t);
      return null;
    }
  }

  public RpBooster getRpBooster() {
    try {
      if (rpBooster != null) {
        return rpBooster;
      }
      JsonValue json = readJson("rp_booster");
      return json != null ? new RpBooster(json) : null;
    } catch (Throwable t) {
      preferences.remove("rp_booster");
      Log2.error(t);
      return null;
    }
  }

  public RpLeaderboardWinner getRpLeaderboardWinner() {
    try {
      if (rpLeaderboardWinner != null) {
        return rpLeaderboardWinner;
      }
      JsonValue json = readJson("rp_leaderboard_winner");
      return json != null ? new RpLeaderboardWinner(json) : null;
    } catch (Throwable t) {
      preferences.remove("rp_leaderboard_winner");
      Log2.error(t);
      return null;
    }
  }

  public SeasonProgress getStreak() {
    try {
      if (streak != null) {
        return streak;
      }
      JsonValue json = readJson("streak");
      return json != null ? new SeasonProgress(json) : null;
    } catch (Throwable t) {
      preferences.remove("streak");
      Log2.error(t);
      return null;
    }
  }

  public void updateFrom(JsonValue json) {
    lastRefresh = TimeUtils.millis();
    JsonValue jsonStreak = json.get("streak");
    // Each of the four keys must be present in json. A JSON null clears the field but keeps the
    // older stored copy, so the getter then returns that copy.
    if (!jsonStreak.isNull()) {
      preferences.putString("streak", jsonStreak.toJson(JsonWriter.OutputType.json));
    }
    streak = jsonStreak.isNull() ? null : new SeasonProgress(jsonStreak);
    JsonValue jsonChampionshipWinner = json.get("championship_winner");
    if (!jsonChampionshipWinner.isNull()) {
      preferences.putString("championship_winner", jsonChampionshipWinner.toJson(JsonWriter.OutputType.json));
    }
    championshipWinner = jsonChampionshipWinner.isNull() ? null : new ChampionshipWinner(jsonChampionshipWinner);
    JsonValue jsonRpLeaderboardWinner = json.get("rp_leaderboard_winner");
    if (!jsonRpLeaderboardWinner.isNull()) {
      preferences.putString("rp_leaderboard_winner", jsonRpLeaderboardWinner.toJson(JsonWriter.OutputType.json));
    }
    rpLeaderboardWinner = jsonRpLeaderboardWinner.isNull() ? null : new RpLeaderboardWinner(jsonRpLeaderboardWinner);
    JsonValue jsonBooster = json.get("rp_booster");
    if (!jsonBooster.isNull()) {
      preferences.putString("rp_booster", jsonBooster.toJson(JsonWriter.OutputType.json));
    }
    rpBooster = jsonBooster.isNull() ? null : new RpBooster(jsonBooster);
  }

  public void markDirty() {
    dirty = true;
  }

  public void sendDirty() {
    if (!dirty) {
      return;
    }
    // A failure leaves dirty set, so a later sendDirty call asks again.
    client.refreshProfile(new ResultCallback() {

      @Override
      public void onFailure(Throwable t) {}

      @Override
      public void onSuccess() {
        dirty = false;
      }
    }, false);
  }

  public void clearStreak() {
    streak = null;
    preferences.remove("streak");
    // With the streak gone and lastRefresh zero, the next update refreshes at once.
    lastRefresh = 0;
  }
}
