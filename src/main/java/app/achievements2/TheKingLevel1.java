package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the games ended first: 1. */
public class TheKingLevel1 extends Achievement {

  public TheKingLevel1() {
    super("the_king_1", 1);
  }
}
