/*
 * Builds the taunt catalog view from one texture atlas entry. For each name listed by
 * catalog.TauntCatalog, it adds a "memes" item with the name's title and the count stored in the
 * profile's usage counter.
 */
package taunt;

import com.badlogic.gdx.utils.Array;

import assets.AssetList;
import profile.UsageCounter;
import widgets.CardView;
import widgets.CatalogItem;

public class TauntCatalog  extends CardView {
	
	public
	TauntCatalog (float width, float height) {
		super (width, height, 3);
	}

	@Override
	protected AssetList createAtlas () {
		AssetList atlas = new AssetList ();
		atlas.add ("texture/talsaren/talsaren");
		return atlas;
	}
	
	@Override
	protected Array<CatalogItem> loadTalsaren () {
		UsageCounter counts = game.getProfile ().getChatService ().getShop ();
		Array<CatalogItem> talsaren = new Array<> ();
		// Written with its full package name because this class has the same simple name.
		for (String name : catalog.TauntCatalog.getNames ()) {
			int count = counts.getCount (name);
			talsaren.add (new CatalogItem ("memes", catalog.TauntCatalog.getTitle (name), count));
		}
		return talsaren;
	}
}
