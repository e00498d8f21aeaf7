package app.achievements2;

import achievements.Achievement;

/** Win a game without losing a round. */
public class PerfectGame extends Achievement {

  public PerfectGame() {
    super("perfect_game", 1);
  }
}
