package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the rounds made as the only winner: 5. */
public class OnlyWinnerLevel1 extends Achievement {

  public OnlyWinnerLevel1() {
    super("only_winner_1", 5);
  }
}
