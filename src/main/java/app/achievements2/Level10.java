/*
 * A one-time achievement, goal 1, stored under the id "lvl10".
 */
package app.achievements2;

import achievements.Achievement;

/** Reach level 10. */
public class Level10 extends Achievement {

  public Level10() {
    super("lvl10", 1);
  }
}
