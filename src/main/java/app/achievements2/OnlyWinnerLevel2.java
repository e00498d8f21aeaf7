package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the rounds made as the only winner: 25. */
public class OnlyWinnerLevel2 extends Achievement {

  public OnlyWinnerLevel2() {
    super("only_winner_2", 25);
  }
}
