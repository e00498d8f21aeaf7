// Stand-in for the platform's ad network SDK: it never has an ad to show, so every show is refused;
// load requests are counted.
package platform;

public class AdNetwork {

  public int loadRequests;

  /** Asks the network for an interstitial ad. */
  public void load() {
    loadRequests++;
  }

  public boolean isLoaded() {
    return false;
  }

  /** Shows the loaded ad; false when there is none. */
  public boolean show() {
    return false;
  }
}
