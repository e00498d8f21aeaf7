/*
 * A one-time achievement, goal 1, stored under the id "lvl20".
 */
package app.achievements2;

import achievements.Achievement;

/** Reach level 20. */
public class Level20 extends Achievement {

  public Level20() {
    super("lvl20", 1);
  }
}
