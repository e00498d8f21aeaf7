package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the games ended first: 10. */
public class TheKingLevel2 extends Achievement {

  public TheKingLevel2() {
    super("the_king_2", 10);
  }
}
