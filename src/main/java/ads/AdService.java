package ads;

import platform.AdNetwork;
import prefs.Preferences2;

/**
 * Shows the interstitial ads between games, unless the player bought "remove_ads" (saved as
 * "ads_removed").
 */
public class AdService {

  private final AdNetwork network;
  private final Preferences2 preferences;

  public AdService(AdNetwork network, Preferences2 preferences) {
    this.network = network;
    this.preferences = preferences;
  }

  public boolean isRemoved() {
    return preferences.getBoolean("ads_removed", false);
  }

  /** Asks the network for an ad if none is loaded yet. */
  public void prepare() {
    if (!isRemoved() && !network.isLoaded()) network.load();
  }

  /**
   * Shows the loaded ad; true when one was shown. An interstitial ad is asked for again once it
   * has been shown.
   */
  public boolean show(boolean interstitial) {
    if (isRemoved() || !network.isLoaded()) return false;
    boolean shown = network.show();
    if (shown && interstitial) network.load();
    return shown;
  }
}
