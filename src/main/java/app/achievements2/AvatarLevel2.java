package app.achievements2;

import achievements.Achievement;

/** Complete the avatar (tier 2). */
public class AvatarLevel2 extends Achievement {

  public AvatarLevel2() {
    super("avatar_2", 1);
  }
}
