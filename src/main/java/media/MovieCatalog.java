package media;

import app.media.Movies;
import data.ProfileData;
import store.StoreItemDef;

/**
 * The movies a player can play on their own seat, by number (what the movie packet carries; see
 * app.media.Movies for their lengths). The code names the movie's art ("<code>/logo" in
 * texture/movies/movies); golden movies are for golden subscribers.
 */
public final class MovieCatalog {

  private MovieCatalog() {
  }

  public static int[] getIds(ProfileData profile) {
    int[] ids = new int[Movies.count()];
    for (int i = 0; i < ids.length; i++) ids[i] = i;
    return ids;
  }

  public static String getCode(int id) {
    return "movie-" + id;
  }

  public static StoreItemDef getItem(String code) {
    int id = Integer.parseInt(code.substring("movie-".length()));
    boolean golden = id >= Movies.count() - 2;
    return new StoreItemDef(id, code, golden ? "golden" : null, golden ? 2 : 0);
  }
}
