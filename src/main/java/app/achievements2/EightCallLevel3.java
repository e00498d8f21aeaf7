package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the calls of eight or more made: 50. */
public class EightCallLevel3 extends Achievement {

  public EightCallLevel3() {
    super("eight_call_3", 50);
  }
}
