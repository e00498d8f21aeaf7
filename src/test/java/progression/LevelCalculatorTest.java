/*
 * Checks LevelCalculator.getRange on three totals: below the first threshold, inside level 2, and
 * at the largest int value.
 */
package progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import progression.LevelCalculator.LevelRange;

class LevelCalculatorTest {

    @Test
    void rangesFollowTheTotalXp() {
        // 999 is still level 1, with the whole total as its current XP.
        LevelRange start = LevelCalculator.getRange(999);
        assertEquals(1, start.getLevel());
        assertEquals(999, start.getCurrentXp());

        // 1000 reaches level 2, which needs 2000 more: 1500 is a quarter of it.
        LevelRange second = LevelCalculator.getRange(1500);
        assertEquals(2, second.getLevel());
        assertEquals(2000, second.getRequiredXp());
        assertEquals(25f, second.getProgress(), 0.001f);

        // The largest total gives a MaxLevelRange, reported as progress 100.
        LevelRange top = LevelCalculator.getRange(Integer.MAX_VALUE);
        assertTrue(top instanceof LevelCalculator.MaxLevelRange);
        assertEquals(100f, top.getProgress(), 0.001f);
    }
}
