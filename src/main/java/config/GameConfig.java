package config;

/**
 * The release version of the program (major.minor.patch). AppContext.getVersion gives it as one
 * number, major * 10000 + minor * 100 + patch, so versions compare as numbers.
 */
public class GameConfig {

  private final int major;
  private final int minor;
  private final int patch;

  /** The version of this release. */
  public GameConfig() {
    this(1, 8, 22);
  }

  public GameConfig(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
  }

  public int getVersion() {
    return major * 10000 + minor * 100 + patch;
  }

  @Override
  public String toString() {
    return major + "." + minor + "." + patch;
  }
}
