package config;

/**
 * The feature switches of the program, read from the config: the bonus-scale display (the room the
 * trick score badge keeps for the bonus multiplier), on when "bonus_scale_enabled" is true.
 */
public final class FeatureFlags {

  private FeatureFlags() {
  }

  public static boolean isEnabled() {
    return Config.getBoolean("bonus_scale_enabled", false);
  }
}
