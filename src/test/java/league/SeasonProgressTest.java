/*
 * Checks SeasonProgress read from JSON: how many days remain and which goals can still be reached
 * from the played count.
 */
package league;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.utils.JsonReader;

class SeasonProgressTest {

  @Test
  void theDaysLeftCountFromTheFirstDayToComeAndAGoalIsReachableWithThem() {
    // The five days mon to fri, with played 5 and three goals; the expected 3 remaining days are
    // wed, thu and fri.
    SeasonProgress progress = new SeasonProgress(new JsonReader().parse("{\"played\": 5, \"days\": ["
        + "{\"name\": \"mon\", \"status\": 1}, {\"name\": \"tue\", \"status\": 2}, {\"name\": \"wed\", \"status\": 3},"
        + "{\"name\": \"thu\"}, {\"name\": \"fri\", \"status\": 1}], \"goals\": [{\"target\": 8, \"reward_coins\": 100},"
        + "{\"target\": 9, \"reward_coins\": 200}, {\"target\": 20, \"reward_coins\": 900, \"complete\": true}]}"));
    assertEquals(3, progress.getRemainingDays());
    // Target 8 equals 5 played plus 3 days, so it is reachable; 9 is one more and is not.
    assertTrue(progress.canReachGoal(progress.getGoals().get(0)));
    assertFalse(progress.canReachGoal(progress.getGoals().get(1)));
    // Target 20 is beyond 5 + 3 but is marked complete, and still counts as reachable.
    assertTrue(progress.canReachGoal(progress.getGoals().get(2)));
  }
}
