package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the calls of eight or more made: 1. */
public class EightCallLevel1 extends Achievement {

  public EightCallLevel1() {
    super("eight_call_1", 1);
  }
}
