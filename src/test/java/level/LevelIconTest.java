package level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import profile.LevelSettings;
import progression.LevelCalculator;

/** The level icons of the reward bar and the seats: the next level and the frame stop at their ends. */
class LevelIconTest {

    @Test
    void nextLevelAndFrameStopAtTheirEnds() {
        LevelIcon from = new LevelIcon();
        from.setLevel(LevelCalculator.MAX_LEVEL - 1, 2);
        LevelIcon to = new LevelIcon();
        to.setNextLevelOf(from);
        assertTrue(to.isMaxLevel());
        to.levelUp();
        assertEquals(LevelCalculator.MAX_LEVEL, to.getLevel());

        assertEquals(0, LevelSettings.progressFor(0, 100));
        assertEquals(2, LevelSettings.progressFor(50, 100));
        assertEquals(LevelIcon.FRAMES - 1, LevelSettings.progressFor(99, 100));
    }
}
