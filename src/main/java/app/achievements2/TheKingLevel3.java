package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the games ended first: 50. */
public class TheKingLevel3 extends Achievement {

  public TheKingLevel3() {
    super("the_king_3", 50);
  }
}
