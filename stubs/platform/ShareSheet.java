// Stand-in for the platform's share sheet: it records the texts the program asked to share.
package platform;

import com.badlogic.gdx.utils.Array;

public class ShareSheet {

  public final Array<String> shared = new Array<>();

  public void share(String text) {
    shared.add(text);
  }
}
