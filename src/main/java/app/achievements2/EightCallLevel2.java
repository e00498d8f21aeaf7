package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the calls of eight or more made: 10. */
public class EightCallLevel2 extends Achievement {

  public EightCallLevel2() {
    super("eight_call_2", 10);
  }
}
