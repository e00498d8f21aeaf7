package app.online;

import championship.PlayerStateCache;
import core.Updatable;

/**
 * The signed-in player's championship side of the online session: the streak, winners and booster
 * that each profile load brings (PlayerStateCache). It is ticked while the championship parts are
 * shown; sync() loads them again with the profile.
 */
public class OnlineSession implements Updatable {

    private final PlayerStateCache cache;

    public OnlineSession(PlayerStateCache cache) {
        this.cache = cache;
    }

    public PlayerStateCache getStateCache() {
        return cache;
    }

    @Override
    public void update() {
        cache.update();
    }

    /** Loads the profile again (a championship finished since it was loaded). */
    public void sync() {
        cache.markDirty();
        cache.sendDirty();
    }
}
