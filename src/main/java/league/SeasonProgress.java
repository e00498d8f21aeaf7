/*
 * Parses a season's played count, day list and goal list from JSON, and decides whether a goal is
 * still reachable by adding the played count to the days left.
 */
package league;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class SeasonProgress {
  private final Array<DayEntry> days = new Array<>();
  private final Array<GoalEntry> goals = new Array<>();
  private final int played;

  /**
   * "played" defaults to 0, but "days" and "goals" must be present because the loops iterate them
   * directly.
   */
  public SeasonProgress(JsonValue json) {
    played = json.getInt("played", 0);
    for (JsonValue day : json.get("days")) {
      days.add(new DayEntry(day));
    }

    for (JsonValue goal : json.get("goals")) {
      goals.add(new GoalEntry(goal));
    }
  }

  public Array<DayEntry> getDays() {
    return days;
  }

  // Subtracts the leading days whose status is neither 0 nor 3 from the total day count.
  public int getRemainingDays() {
    // Example: statuses 1, 2, 0, 1 give 4 - 2 = 2, since counting stops at the 0.
    int remaining = days.size;
    for (DayEntry day : days) {
      if (day.getStatus() == 0 || day.getStatus() == 3) {
        break;
      }
      remaining--;
    }

    return remaining;
  }

  public Array<GoalEntry> getGoals() {
    return goals;
  }

  /**
   * Example: played 5, two days left and target 8 gives 7, which is false unless the goal is
   * already complete.
   */
  public boolean canReachGoal(GoalEntry goal) {
    return goal.isComplete() || (played + getRemainingDays() >= goal.getTarget());
  }
}
