package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the rounds made as the only winner: 100. */
public class OnlyWinnerLevel3 extends Achievement {

  public OnlyWinnerLevel3() {
    super("only_winner_3", 100);
  }
}
