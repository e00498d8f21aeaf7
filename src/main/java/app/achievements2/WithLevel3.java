package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the with calls made: 100. */
public class WithLevel3 extends Achievement {

  public WithLevel3() {
    super("with_3", 100);
  }
}
