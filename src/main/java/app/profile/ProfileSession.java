/*
 * Makes the profile concrete for this game. It chooses the player model and the stats classes
 * built from profile JSON, and adds remote requests and saved filter settings. Both request
 * methods wrap a JSON response in a model object for onSuccess. A transport error or an error
 * status goes to onFailure instead. Filters are stored in the preferences as JSON, with one key
 * for each type.
 */
package app.profile;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.ranking.RankPointsTable;
import callback.ValueCallback;
import bola.DefaultPlayer;
import core.AppContext;
import http.ResponseHandler;
import log.Log2;
import net.JsonRequest;
import model.PlayerInfo;
import profiles.ChatService;
import data.ProfileData;
import profiles.RoundScreen;
import replay.ReplayLoader;

public class ProfileSession extends ProfileData {

	public ProfileSession(AppContext ctx, boolean localGame) {
		// Passes a fixed API base address to the parent.
		super(ctx, localGame, "https://api.cardgame.example");
	}

	@Override
	public PlayerInfo createModel() {
		return new DefaultPlayer();
	}

	@Override
	protected ChatService createStatsGroup(JsonValue data) {
		// Null data yields an empty StatsGroup instead of a parsed one.
		return data == null ?
			new StatsGroup() : new StatsGroup(data);
	}

	@Override
	protected RoundScreen createStatsTree(JsonValue data) {
		return new StatsTree(data);
	}
	
	@Override
	protected void clearGameModes(boolean loggedIn) {
		// The LAN and offline flags are removed before the parent clears its own modes.
		preferences.remove("lan_game");
		preferences.remove("offline_game");
		super.clearGameModes(loggedIn);
	}

	public void requestProfile(String uri, final ValueCallback<ReplayLoader> callback) {
		final JsonRequest request = new JsonRequest();
		// This uses its own JsonRequest marked external, not the api field that
		// requestCurrentMatrix uses.
		request.setExternal(true);
		request.get(uri, new ResponseHandler() {
			@Override
			public void onResponse(JsonValue value) {
				callback.onSuccess(new ReplayLoader(value));
			}
			@Override
			public void onError(Throwable error) {
				callback.onFailure(error);
			}
			@Override
			public void onErrorResponse(int status, JsonValue value) {
				// Only the status code reaches the callback, and the error body is dropped.
				callback.onFailure(new Exception("Remote response " + status));
			}
		});
	}

	public EstimationGameFilters loadGameFilters(String type) {
		try { 
			// A null type reads the bare key, the same key that saveGameFilters writes.
			final String data = preferences.getString(
					("game_filters" + (type == null ? "" : type)), null);
			// Missing data returns null, and so does a parse failure, which is logged first.
			return data == null ? null : new Json().fromJson(EstimationGameFilters.class, data);
		}catch(Exception e) {
			Log2.error(e);
			return null;
		}
	}

	public void requestCurrentMatrix(final ValueCallback<RankPointsTable> callback) {
		api.get("/rp/matrix/current", new ResponseHandler() {
			@Override
			public void onResponse(JsonValue value) {
				callback.onSuccess(new RankPointsTable(value));
			}
			@Override
			public void onError(Throwable error) {
				callback.onFailure(error);
			}
			@Override
			public void onErrorResponse(int status, JsonValue value) {
				callback.onFailure(new Exception("Remote response " + status));
			}
		});
	}

	/** Keeps the filters under "game_filters" plus the type (the bare key for a null type). */
	public void saveGameFilters(EstimationGameFilters filters, String type) {
		preferences.putString("game_filters" + (type == null ? "" : type), new Json().toJson(filters));
		// Flush writes the change to storage at once.
		preferences.flush();
	}

	/** Drops the saved filters of the type, so the next load falls back to the defaults. */
	public void clearGameFilters(String type) {
		preferences.remove("game_filters" + (type == null ? "" : type));
		preferences.flush();
	}
}
