package app.achievements2;

import achievements.Achievement;

/** Complete the avatar (tier 1). */
public class AvatarLevel1 extends Achievement {

  public AvatarLevel1() {
    super("avatar_1", 1);
  }
}
