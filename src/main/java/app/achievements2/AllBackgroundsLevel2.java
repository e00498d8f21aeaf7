package app.achievements2;

import achievements.Achievement;

/** Own every table background (tier 2). */
public class AllBackgroundsLevel2 extends Achievement {

  public AllBackgroundsLevel2() {
    super("all_backgrounds_2", 1);
  }
}
