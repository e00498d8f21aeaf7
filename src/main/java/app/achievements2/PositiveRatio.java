package app.achievements2;

import achievements.Achievement;

/** Have more games won than lost. */
public class PositiveRatio extends Achievement {

  public PositiveRatio() {
    super("positive_ratio", 1);
  }
}
