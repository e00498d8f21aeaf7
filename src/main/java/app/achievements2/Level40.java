/*
 * A one-time achievement, goal 1, stored under the id "lvl40".
 */
package app.achievements2;

import achievements.Achievement;

/** Reach level 40. */
public class Level40 extends Achievement {

  public Level40() {
    super("lvl40", 1);
  }
}
