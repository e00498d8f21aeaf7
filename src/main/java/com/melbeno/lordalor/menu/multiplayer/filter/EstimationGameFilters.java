/*
 * Holds the lobby's game-list filter settings (selected lengths, types, ranks and time limits, a
 * classic choice and three hide flags) and decides for each listing whether it is shown. The
 * session-backed constructor loads stored settings through initialize, which falls back to reset.
 * Every setter except setSearchTerm writes the whole object back through save, so the stored copy
 * follows each change. isAllowed applies the settings to listings one at a time, while
 * getQueryParamsData turns the same settings into query parameters and leaves a key out when every
 * option for it is selected. The search term, session and key are transient, and neither
 * initialize nor set copies them.
 */
package com.melbeno.lordalor.menu.multiplayer.filter;

import bola.BolaCodes;

import lobby.GameListing;

import filters.GameFilters;

import com.badlogic.gdx.utils.Array;

import app.profile.ProfileSession;
import app.storage.DataStore;
import app.storage.DefaultDataStore;

public class EstimationGameFilters implements GameFilters {
    /**
     * Values for classic: the default admits both kinds of mode, while the other two keep only
     * listings whose mode has, or lacks, the bonus flag (see isAllowed).
     */
    public static final int CLASSIC_AND_NORMAL = 0;
    public static final int CLASSIC_ONLY = 1;
    public static final int NON_CLASSIC_ONLY = 2;

    /**
     * Selected index values for each category; the setters remove an index before they may add it,
     * so each index appears at most once.
     */
    private final Array<Integer> length = new Array<Integer>();
    private final Array<Integer> type = new Array<Integer>();
    private final Array<Integer> rank = new Array<Integer>();
    private final Array<Integer> time = new Array<Integer>();
    private int classic = CLASSIC_AND_NORMAL;
    private boolean hideLocked, hideChat, hideFull;
    private transient String searchTerm;
    private transient ProfileSession session;
    private transient String key;

    /**
     * Binds the filters to the stored slot named by key and loads that slot's settings at once.
     */
    public EstimationGameFilters(ProfileSession session, String key) {
        this.session = session;
        this.key = key;
        initialize();
    }

    /**
     * Leaves every list empty and the session null, so save does nothing and initialize falls back
     * to reset.
     */
    public EstimationGameFilters() {
    }

    public boolean isLengthSelected(int index) {
        return length.contains(index, true);
    }

    public boolean isTypeSelected(int index) {
        return type.contains(index, true);
    }

    @Override
    public boolean isRankSelected(int index) {
        return rank.contains(index, true);
    }

    @Override
    public boolean isTimeSelected(int index) {
        return time.contains(index, true);
    }

    public int getClassic() {
        return classic;
    }

    @Override
    public boolean isHideLockedSelected() {
        return hideLocked;
    }

    @Override
    public boolean isHideChat() {
        return hideChat;
    }

    @Override
    public boolean isHideFullSelected() {
        return hideFull;
    }

    @Override
    public boolean isModified() {
        // Compares each count and flag with what reset leaves (3 lengths, 2 types, 6 ranks, 3
        // times, classic 0, hideFull on, the other two flags off); any difference reports the
        // filters as changed. Only list sizes are compared, not which indices are in the lists.
        if (length.size != 3) {
            return true;
        }
        if (type.size != 2) {
            return true;
        }
        if (rank.size != 6) {
            return true;
        }
        if (time.size != 3) {
            return true;
        }
        if (classic != 0) {
            return true;
        }
        if (hideLocked) {
            return true;
        }
        if (hideChat) {
            return true;
        }
        if (!hideFull) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAllowed(GameListing game) {
        // Own listings, and reserved listings that are not full, pass before any other test, so no
        // hide flag or selection can hide them.
        if (game.isMine()) {
            return true;
        }
        if (game.isReserved() && !game.isFull()) {
            return true;
        }
        if (hideLocked && game.isLocked()) {
            return false;
        }
        if (!isRankSelected(game.getRank())) {
            return false;
        }
        if (!isTimeSelected(game.getTime())) {
            return false;
        }
        if (hideChat && game.hasChat()) {
            return false;
        }
        // For this flag a listing also counts as full when canJoin returns false.
        if (hideFull && (game.isFull() || !game.canJoin())) {
            return false;
        }
        // The mode is turned into a length name and back into a length code, which must be among
        // the selected lengths; the type test below works the same way.
        if (!isLengthSelected(BolaCodes.lengthCode(BolaCodes.lengthName(game.getMode())))) {
            return false;
        }
        if (!isTypeSelected(BolaCodes.typeCode(BolaCodes.typeName(game.getMode())))) {
            return false;
        }
        // CLASSIC_ONLY keeps only modes with the bonus flag, and NON_CLASSIC_ONLY keeps only modes
        // without it; CLASSIC_AND_NORMAL skips both tests.
        if (classic == CLASSIC_ONLY && !BolaCodes.hasBonusFlag(game.getMode())) {
            return false;
        }
        if (classic == NON_CLASSIC_ONLY && BolaCodes.hasBonusFlag(game.getMode())) {
            return false;
        }
        // A case-insensitive substring test on the listing name; a null or empty term lets every
        // listing that reached this point through.
        return searchTerm == null || searchTerm.isEmpty() ||
                game.getName().toLowerCase().contains(searchTerm.toLowerCase());
    }

    public void initialize() {
        // With no session, or nothing stored under key, the defaults from reset apply.
        EstimationGameFilters saved = session != null ? session.loadGameFilters(key) : null;
        if (saved == null) {
            reset();
            return;
        }
        // Values are copied into this object's own lists instead of taking the stored object's
        // lists.
        length.clear();
        length.addAll(saved.length);
        type.clear();
        type.addAll(saved.type);
        rank.clear();
        rank.addAll(saved.rank);
        time.clear();
        time.addAll(saved.time);
        classic = saved.classic;
        hideFull = saved.hideFull;
        hideLocked = saved.hideLocked;
        hideChat = saved.hideChat;
    }

    /**
     * Stores the current settings under key; with no session this is a no-op.
     */
    public void save() {
        if (session != null) {
            session.saveGameFilters(this, key);
        }
    }

    @Override
    public void reset() {
        // Defaults select lengths 1 to 3, types 1 and 2, ranks 0 to 5 and times 5, 10 and 20;
        // these are the counts isModified compares against.
        length.clear();
        length.addAll(1, 2, 3);
        type.clear();
        type.addAll(1, 2);
        rank.clear();
        rank.addAll(0, 1, 2, 3, 4, 5);
        time.clear();
        time.addAll(5, 10, 20);
        classic = CLASSIC_AND_NORMAL;
        hideFull = true;
        hideLocked = hideChat = false;
        // Also removes the stored settings, so a later initialize falls back to these defaults.
        if (session != null) {
            session.clearGameFilters(key);
        }
    }

    @Override
    public void set(GameFilters filters) {
        // Casts without a check, so the argument must be an EstimationGameFilters; any other
        // GameFilters type throws ClassCastException. It copies the same fields as initialize and
        // then stores the result.
        EstimationGameFilters ef = (EstimationGameFilters) filters;
        length.clear();
        length.addAll(ef.length);
        type.clear();
        type.addAll(ef.type);
        rank.clear();
        rank.addAll(ef.rank);
        time.clear();
        time.addAll(ef.time);
        classic = ef.classic;
        hideFull = ef.hideFull;
        hideLocked = ef.hideLocked;
        hideChat = ef.hideChat;
        save();
    }

    @Override
    public DataStore getQueryParamsData() {
        // A key is added only when the selection is narrower than everything: 12 is the count of
        // mode combinations (3 lengths × 2 types × 2 classic variants) and 6 the count of ranks.
        // For example, deselecting length 3 leaves 8 modes, so the modes key is sent as a
        // comma-joined list, while with all six ranks selected no ranks key is sent.
        DefaultDataStore data = new DefaultDataStore();
        Array<Integer> modes = getSelectedModes();
        if (modes.size < 12) {
            data.putString("modes", modes.toString(","));
        }
        if (rank.size < 6) {
            data.putString("ranks", rank.toString(","));
        }
        return data;
    }

    /**
     * The boolean argument decides selection: the index is removed first, so it never appears
     * twice, and is added back only when the argument is true; the change is stored at once.
     */
    public void setLengthSelected(int index, boolean save) {
        length.removeValue(index, true);
        if (save) {
            length.add(index);
        }
        save();
    }

    public void setTypeSelected(int index, boolean save) {
        type.removeValue(index, true);
        if (save) {
            type.add(index);
        }
        save();
    }

    public void setClassic(int classic) {
        this.classic = classic;
        save();
    }

    /**
     * Builds one mode code for each combination of selected length, selected type and allowed
     * variant. encode gets true as its third argument when classic is CLASSIC_ONLY or
     * CLASSIC_AND_NORMAL, and false when it is NON_CLASSIC_ONLY or CLASSIC_AND_NORMAL. With the
     * defaults all 12 codes are produced; with CLASSIC_ONLY and only length 1 and type 1 the
     * result holds a single code.
     */
    public Array<Integer> getSelectedModes() {
        Array<Integer> modes = new Array<Integer>();
        boolean full = isLengthSelected(1);
        boolean mini = isLengthSelected(2);
        boolean micro = isLengthSelected(3);
        boolean single = isTypeSelected(1);
        boolean couple = isTypeSelected(2);
        boolean normal = getClassic() == EstimationGameFilters.CLASSIC_ONLY || getClassic() == EstimationGameFilters.CLASSIC_AND_NORMAL;
        boolean classic = getClassic() == EstimationGameFilters.NON_CLASSIC_ONLY || getClassic() == EstimationGameFilters.CLASSIC_AND_NORMAL;
        if (full && single && classic) {
            modes.add(BolaCodes.encode("full-bola", "single-bola", false));
        }
        if (full && single && normal) {
            modes.add(BolaCodes.encode("full-bola", "single-bola", true));
        }
        if (mini && single && classic) {
            modes.add(BolaCodes.encode("mini-bola", "single-bola", false));
        }
        if (mini && single && normal) {
            modes.add(BolaCodes.encode("mini-bola", "single-bola", true));
        }
        if (micro && single && classic) {
            modes.add(BolaCodes.encode("micro-bola", "single-bola", false));
        }
        if (micro && single && normal) {
            modes.add(BolaCodes.encode("micro-bola", "single-bola", true));
        }
        if (full && couple && classic) {
            modes.add(BolaCodes.encode("full-bola", "couple-bola", false));
        }
        if (full && couple && normal) {
            modes.add(BolaCodes.encode("full-bola", "couple-bola", true));
        }
        if (mini && couple && classic) {
            modes.add(BolaCodes.encode("mini-bola", "couple-bola", false));
        }
        if (mini && couple && normal) {
            modes.add(BolaCodes.encode("mini-bola", "couple-bola", true));
        }
        if (micro && couple && classic) {
            modes.add(BolaCodes.encode("micro-bola", "couple-bola", false));
        }
        if (micro && couple && normal) {
            modes.add(BolaCodes.encode("micro-bola", "couple-bola", true));
        }
        return modes;
    }

    @Override
    public void setRankSelected(int index, boolean save) {
        rank.removeValue(index, true);
        if (save) {
            rank.add(index);
        }
        save();
    }

    @Override
    public void setTimeSelected(int index, boolean save) {
        time.removeValue(index, true);
        if (save) {
            time.add(index);
        }
        save();
    }

    @Override
    public void setHideLockedSelected(boolean hide) {
        hideLocked = hide;
        save();
    }

    @Override
    public void setHideChat(boolean hide) {
        hideChat = hide;
        save();
    }

    @Override
    public void setHideFullSelected(boolean hide) {
        hideFull = hide;
        save();
    }

    @Override
    public String getSearchTerm() {
        return searchTerm;
    }

    @Override
    public void setSearchTerm(String searchTerm) {
        // Kept only in memory: unlike the other setters this one does not call save.
        this.searchTerm = searchTerm;
    }
}
