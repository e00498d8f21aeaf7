package app.achievements2;

import achievements.Achievement;

/** Own every table background (tier 1). */
public class AllBackgroundsLevel1 extends Achievement {

  public AllBackgroundsLevel1() {
    super("all_backgrounds_1", 1);
  }
}
