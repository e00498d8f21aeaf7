package achievements;

/**
 * One achievement: its id and the count that unlocks it (1 for a one-time deed). The tiers of a
 * counted deed (games_1, games_2, …) are separate achievements with growing goals over the same
 * deed.
 */
public abstract class Achievement {

  private final String id;
  private final int goal;

  protected Achievement(String id, int goal) {
    this.id = id;
    this.goal = goal;
  }

  public String getId() {
    return id;
  }

  public int getGoal() {
    return goal;
  }
}
