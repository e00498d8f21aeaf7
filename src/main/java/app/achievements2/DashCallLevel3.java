package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the dash calls made: 100. */
public class DashCallLevel3 extends Achievement {

  public DashCallLevel3() {
    super("dash_call_3", 100);
  }
}
