package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the games played: 10. */
public class GamesLevel1 extends Achievement {

  public GamesLevel1() {
    super("games_1", 10);
  }
}
