/*
 * A static block registers the factories that build the filter objects. buildLayout then builds a
 * card with a scaled-down filter button above a list that scrolls vertically, shows a loading text
 * and requests the open games. The query string comes from the filters' parameters, and each entry
 * of the response's "games" array is wrapped in a Listing, checked with isAllowed and shown as one
 * label row. A failed request or an empty result replaces the list with a single localized
 * message. buildLayout must run before load, show or showText, because they use the filters, list
 * and style fields it sets.
 */
package mainmenu;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.menu.filter.GameModeFilterPanel;
import app.profile.ProfileSession;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import bola.BolaCodes;
import core.AppContext;
import data.ProfileData;
import http.ResponseHandler;
import i18n.Strings;
import lobby.GameListing;
import navigation.NavScreen;
import net.JsonRequest;
import style.Palette;
import ui.filters.FilterButton;

/**
 * The online game list the filters apply to: the open games the server lists (GET /lobby/games,
 * narrowed by the filters' query parameters), each shown when the filters allow it, under the
 * filter button that opens the filter menu.
 */
public class MainScreen extends NavScreen {

    static {
        // The registration runs when the class loads, so both keys are registered before any
        // instance's buildLayout looks up "game-filters".
        registerFactories();
    }

    /**
     * The keyed factory's filter objects: "game-filters" with the platform module gives the kept
     * filters (the profile's saved ones), without arguments a new working copy; "filters-mode-panel"
     * (width, height, filters) the game mode panel.
     */
    public static void registerFactories() {
        AppContext.register("game-filters", new AppContext.Factory() {
            @Override
            public Object create(Object... args) {
                // Only the argument count matters here: any argument gives filters tied to the
                // current session when it is a ProfileSession, and filters with a null session
                // otherwise.
                if (args.length == 0) return new EstimationGameFilters();
                ProfileData profile = AppContext.getInstance().getSession();
                return new EstimationGameFilters(profile instanceof ProfileSession ? (ProfileSession) profile : null, null);
            }
        });
        AppContext.register("filters-mode-panel", new AppContext.Factory() {
            @Override
            public Object create(Object... args) {
                // The arguments must be a width Number, a height Number and the filters, in that
                // order; anything else fails with a cast or index exception.
                return new GameModeFilterPanel(((Number) args[0]).floatValue(), ((Number) args[1]).floatValue(),
                        (EstimationGameFilters) args[2]);
            }
        });
    }

    private EstimationGameFilters filters;
    private LinkedTable list;
    private Label.LabelStyle style;

    public MainScreen() {
        super("online-games");
    }

    public EstimationGameFilters getFilters() {
        return filters;
    }

    @Override
    protected void buildLayout() {
        filters = AppContext.find("game-filters", EstimationGameFilters.class, app.getModule());
        frames.CardView frame = new frames.CardView();
        frame.title = getTitleKey();
        LinkedGroup card = screens.Screens.createFrame(this, frame);
        style = new Label.LabelStyle(app.getAssets().getFont("font/menu/exo-bold-outline"), Palette.text);

        // Laid out at twice its size (its "active" badge hangs over its top) and scaled down.
        FilterButton filterButton = new FilterButton(480, 240, filters);
        // With a top-left origin, the 0.45 scale shrinks the 480 by 240 button to 216 by 108
        // toward its top-left corner, which stays pinned 30 px in from the left and 40 px below
        // the card's top.
        filterButton.setOrigin(Align.topLeft);
        filterButton.setScale(0.45f);
        filterButton.setPosition(30, card.getHeight() - 40, Align.topLeft);
        card.addActor(filterButton);

        list = new LinkedTable();
        list.align(Align.top);
        ScrollPane scroll = new ScrollPane(list);
        // Horizontal scrolling is off and vertical scrolling is on.
        scroll.setScrollingDisabled(true, false);
        // The pane keeps a 10 px margin on the left, right and bottom and ends 160 px below the
        // card's top. The scaled filter button spans from 40 to 148 px below the top, so it sits
        // clear above the list.
        scroll.setBounds(10, 10, card.getWidth() - 20, card.getHeight() - 170);
        card.addActor(scroll);
        // The loading text stays until the request's callback replaces it.
        showText("loading");
        load();
    }

    /** Asks the server for the open games, with the filters' query parameters. */
    private void load() {
        ProfileData profile = app.getProfile();
        // Without a profile, the request gets a null base URL and no token.
        JsonRequest api = new JsonRequest(profile != null ? profile.getUrl() : null);
        if (profile != null) api.setToken(profile.getToken());
        StringBuilder query = new StringBuilder();
        // Parameters are joined as "?k1=v1&k2=v2" using the values' string form; with no
        // parameters the path stays "/lobby/games".
        for (ObjectMap.Entry<String, Object> param : filters.getQueryParamsData().get()) {
            query.append(query.length() == 0 ? '?' : '&').append(param.key).append('=').append(param.value);
        }
        api.get("/lobby/games" + query, new ResponseHandler() {
            @Override
            public void onResponse(JsonValue value) {
                // A null body, or one with no "games", reaches show(null), which ends on the
                // no-games text.
                show(value == null ? null : value.get("games"));
            }

            @Override
            public void onError(Throwable error) {
                showText("connection-error");
            }

            @Override
            public void onErrorResponse(int status, JsonValue value) {
                showText("connection-error");
            }
        });
    }

    private void show(JsonValue games) {
        // This clears the loading text or the rows of an earlier response.
        list.clearChildren();
        int shown = 0;
        // The entries are walked as JsonValue's linked children, through child and next.
        for (JsonValue game = games == null ? null : games.child; game != null; game = game.next) {
            Listing listing = new Listing(game);
            // A rejected game is skipped before any label is made, so only allowed games count
            // toward shown.
            if (!filters.isAllowed(listing)) continue;
            String mode = Strings.get(BolaCodes.lengthName(listing.getMode())) + " - " + Strings.get(BolaCodes.typeName(listing.getMode()));
            // For example, a game named "Room" with rank 3 and time 10 gives "Room   <length> -
            // <type>   R3   10s", built from the localized names of the mode code's length and
            // type.
            Label row = new Label(listing.getName() + "   " + mode + "   R" + listing.getRank() + "   " + listing.getTime() + "s", style);
            row.setFontScale(0.8f);
            list.add(row).left().pad(8).row();
            shown++;
        }
        // The same text appears whether the server sent no games or the filters rejected all of
        // them.
        if (shown == 0) showText("no-games");
    }

    private void showText(String key) {
        list.clearChildren();
        // The list is cleared first, so the message always stands alone.
        list.add(new Label(Strings.get(key), style)).pad(40);
    }

    /** One open game as the server lists it. */
    static class Listing implements GameListing {
        /**
         * Each getter reads the JSON afresh. Missing keys fall back to 10 for time, 110 for mode,
         * true for can_join and "" for name, and to false or 0 for the rest.
         */
        private final JsonValue json;

        Listing(JsonValue json) {
            this.json = json;
        }

        public boolean isMine() {
            return json.getBoolean("mine", false);
        }

        public boolean isReserved() {
            return json.getBoolean("reserved", false);
        }

        public boolean isFull() {
            return json.getBoolean("full", false);
        }

        public boolean isLocked() {
            return json.getBoolean("locked", false);
        }

        public int getRank() {
            return json.getInt("rank", 0);
        }

        public int getTime() {
            return json.getInt("time", 10);
        }

        public boolean hasChat() {
            return json.getBoolean("chat", false);
        }

        public boolean canJoin() {
            return json.getBoolean("can_join", true);
        }

        public int getMode() {
            return json.getInt("mode", 110);
        }

        public String getName() {
            return json.getString("name", "");
        }
    }
}
