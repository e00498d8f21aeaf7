package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the with calls made: 5. */
public class WithLevel1 extends Achievement {

  public WithLevel1() {
    super("with_1", 5);
  }
}
