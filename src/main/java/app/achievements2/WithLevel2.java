package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the with calls made: 25. */
public class WithLevel2 extends Achievement {

  public WithLevel2() {
    super("with_2", 25);
  }
}
