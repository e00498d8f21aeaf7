package profile;

import level.LevelIcon;

/** The level settings of a player: the frame a level icon takes from the player's progress. */
public final class LevelSettings {

    private LevelSettings() {
    }

    /**
     * The frame style (0 to LevelIcon.FRAMES - 1) for xp earned in the current level out of the xp
     * the next level needs: one step per fifth of the way; 0 when the next level needs nothing.
     */
    public static int progressFor(int xp, int nextLevelXp) {
        if (nextLevelXp <= 0 || xp <= 0) return 0;
        return Math.min(LevelIcon.FRAMES - 1, xp * LevelIcon.FRAMES / nextLevelXp);
    }
}
