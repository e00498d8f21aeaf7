// Stand-in for the platform's in-app review prompt (rate the app in its store): it only counts the
// requests.
package platform;

public class StoreReview {

  public int requests;

  public void requestReview() {
    requests++;
  }
}
