package progression;

/**
 * Levels from a player's total xp. Level 1 starts at 0 xp and each level needs STEP xp more than
 * the one before it (level 1 needs 1000 to reach level 2, level 2 needs 2000, ...), up to
 * MAX_LEVEL.
 */
public final class LevelCalculator {

    public static final int STEP = 1000;
    public static final int MAX_LEVEL = 100;

    private LevelCalculator() {
    }

    /** Total xp at which the given level starts. */
    public static int xpForLevel(int level) {
        return STEP * (level - 1) * level / 2;
    }

    /** The level that the given total xp reaches, with the xp earned inside it. */
    public static LevelRange getRange(int xp) {
        int total = Math.max(0, xp);
        int level = 1;
        while (level < MAX_LEVEL && total >= xpForLevel(level + 1)) {
            level++;
        }
        if (level == MAX_LEVEL) {
            return new MaxLevelRange(total - xpForLevel(MAX_LEVEL));
        }
        return new LevelRange(level, total - xpForLevel(level), STEP * level);
    }

    public static class LevelRange {
        private final int level;
        private final int currentXp;
        private final int requiredXp;

        public LevelRange(int level, int currentXp, int requiredXp) {
            this.level = level;
            this.currentXp = currentXp;
            this.requiredXp = requiredXp;
        }

        public int getLevel() {
            return level;
        }

        /** Xp earned since the level started. */
        public int getCurrentXp() {
            return currentXp;
        }

        /** Xp the level needs in all to reach the next one. */
        public int getRequiredXp() {
            return requiredXp;
        }

        /** How far the level is done, in percent (0 to 100). */
        public float getProgress() {
            return requiredXp <= 0 ? 100f : Math.min(100f, currentXp * 100f / requiredXp);
        }
    }

    /** The last level: it has no next level, so it counts as full. */
    public static class MaxLevelRange extends LevelRange {
        public MaxLevelRange(int currentXp) {
            super(MAX_LEVEL, currentXp, 0);
        }
    }
}
