/*
 * Shows one taunt item. TauntFactory builds the actor from the catalog definition for itemName,
 * the actor is centred on the screen overlay, and it is disposed with the display.
 */
package taunt;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import assets.AssetList;
import tauntdata.TauntFactory;
import catalog.TauntCatalog;
import base.BaseWidget;
import views.TauntView;
import widgets.ItemDisplay;

public class TauntDisplay extends ItemDisplay {
	
	private TauntView content;
	
	public
	TauntDisplay (String itemName) {
		super (itemName);
	}

	@Override
	protected Actor createActor () {
		return content = TauntFactory.create (TauntCatalog.getDefinition (itemName));
	}
	
	@Override
	protected void dispose () {
		// content stays null until createActor has run, so disposing before that does nothing.
		if (content != null) {
			content.dispose ();
		}
	}

	@Override
	protected AssetList getAtlas () {
		// Builds a separate TauntView only to read its asset list, and falls back to an empty list
		// when the factory returns null.
		TauntView taunt = TauntFactory.create (TauntCatalog.getDefinition (itemName));
		return taunt != null ? taunt.getAssets () : new AssetList ();
	}

	@Override
	protected void placeActor (Actor actor) {
		BaseWidget widget = screen.getOverlay ();
		// Align.center makes the given point the actor's centre, so half the overlay's size puts
		// the actor in the middle.
		actor.setPosition (widget.getWidth () / 2f, widget.getHeight () / 2f, Align.center);
		widget.addActor (actor);
	}
}
