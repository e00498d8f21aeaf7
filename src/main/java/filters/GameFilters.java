package filters;

import app.storage.DataStore;
import lobby.GameListing;

/**
 * The filters of the online game list: which games show, and the query the server is sent.
 */
public interface GameFilters {
    boolean isAllowed(GameListing game);

    boolean isRankSelected(int index);

    boolean isTimeSelected(int index);

    boolean isHideLockedSelected();

    boolean isHideChat();

    boolean isHideFullSelected();

    boolean isModified();

    void reset();

    void set(GameFilters filters);

    DataStore getQueryParamsData();

    void setRankSelected(int index, boolean selected);

    void setTimeSelected(int index, boolean selected);

    void setHideLockedSelected(boolean hide);

    void setHideChat(boolean hide);

    void setHideFullSelected(boolean hide);

    String getSearchTerm();

    void setSearchTerm(String searchTerm);
}
