package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the games played: 100. */
public class GamesLevel2 extends Achievement {

  public GamesLevel2() {
    super("games_2", 100);
  }
}
