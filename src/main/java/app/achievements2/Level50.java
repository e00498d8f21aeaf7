/*
 * A one-time achievement, goal 1, stored under the id "lvl50".
 */
package app.achievements2;

import achievements.Achievement;

/** Reach level 50. */
public class Level50 extends Achievement {

  public Level50() {
    super("lvl50", 1);
  }
}
