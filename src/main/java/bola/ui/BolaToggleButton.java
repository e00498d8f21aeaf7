/*
 * A selectable on/off control drawn as an image with a radio button at its left edge. A left click
 * flips the state, mirrors it onto the radio button and asks the ModePanel three parents up to
 * recompute its mode.
 */
package bola.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.RadioButton;

import app.ui.linked.LinkedGroup;

public class BolaToggleButton extends LinkedGroup {

	private boolean selected;
	private RadioButton bola;

	@Override
	protected void buildContent() {
		Image img = new Image(Assets.loadTexture("bola-types/classic-calculations", "texture/menu/menu"));
		img.setOrigin(Align.center);
		img.setTouchable(Touchable.disabled);
		img.setPosition(getWidth()/2 + 25, getHeight()/2, Align.center);
		img.setScale(1.2f);
		addActor(img);

		bola = new RadioButton("", selected);
		bola.setPosition(10, getHeight()/2, Align.left);
		// Both children ignore touches, so clicks reach this group's own listener.
		bola.setTouchable(Touchable.disabled);
		addActor(bola);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only button 0 (the left button) toggles; other buttons do nothing.
				if (event.getButton() != 0) return;

				sceneLayer.playSound("audio/misc/button/click-1");

				setSelected(!selected);
				((ModePanel) getParent().getParent().getParent()).refresh();
			}
		});
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Writes through to the radio button created in buildContent, so it needs that button to
	 * exist.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		bola.setSelected(selected);
	}

	public BolaToggleButton(float width, float height, boolean selected) {
		this.selected = selected;
		setSize(width, height);
		setOrigin(Align.center);
	}

}
