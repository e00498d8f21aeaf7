/*
 * A one-time achievement, goal 1, stored under the id "lvl30".
 */
package app.achievements2;

import achievements.Achievement;

/** Reach level 30. */
public class Level30 extends Achievement {

  public Level30() {
    super("lvl30", 1);
  }
}
