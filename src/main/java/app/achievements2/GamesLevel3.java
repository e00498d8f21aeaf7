package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the games played: 500. */
public class GamesLevel3 extends Achievement {

  public GamesLevel3() {
    super("games_3", 500);
  }
}
