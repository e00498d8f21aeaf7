package app.achievements2;

import achievements.Achievement;

/** End a game with more than 300 points. */
public class MoreThan300 extends Achievement {

  public MoreThan300() {
    super("more_than_300", 1);
  }
}
