/*
 * Keeps a process-wide list of promos loaded from the data/promos JSON, sorted by ascending sort
 * order, and serves views of it. The list starts empty and load replaces it wholesale, so the
 * other methods return nothing until load has run.
 */
package promo;

import assets.AssetReader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import assets.AssetList;
import profile.ChatService;
import java.util.Comparator;
import java.util.Iterator;

public final class PromoRegistry {
    private static final Array<Promo> promos = new Array();

    /**
     * Returns a new array of the promos visible to this profile, in the loaded order. The shared
     * list is left unchanged.
     */
    public static Array<Promo> getPromosFor(ChatService profile) {
        Array<Promo> result = new Array();
        Iterator it = promos.iterator();
        while (it.hasNext()) {
            Promo promo = (Promo) it.next();
            if (promo.isVisibleTo(profile)) {
                result.add(promo);
            }
        }
        return result;
    }

    /**
     * Collects each promo's texture path with the current language filled in, so the textures can
     * be listed as assets before any promo is displayed.
     */
    public static AssetList buildTexts() {
        AssetList list = new AssetList();
        Iterator it = promos.iterator();
        while (it.hasNext()) {
            list.add(((Promo) it.next()).getTexture());
        }
        return list.build();
    }

    public static void load(AssetReader reader) {
        // Clearing first means a reload replaces the promos rather than adding duplicates.
        promos.clear();

        Iterator it = reader.readJson("data/promos").iterator();
        while (it.hasNext()) {
            JsonValue node = (JsonValue) it.next();
            promos.add(new Promo(node));
        }

        promos.sort(new Comparator<Promo>() {
            @Override
            public int compare(Promo left, Promo right) {
                return left.getSortOrder() - right.getSortOrder();
            }
        });
    }
}
