package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the dash calls made: 5. */
public class DashCallLevel1 extends Achievement {

  public DashCallLevel1() {
    super("dash_call_1", 5);
  }
}
