package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the dash calls made: 25. */
public class DashCallLevel2 extends Achievement {

  public DashCallLevel2() {
    super("dash_call_2", 25);
  }
}
