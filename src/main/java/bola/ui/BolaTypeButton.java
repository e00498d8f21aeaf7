/*
 * One option in a ModePanel column, shown as an icon that is fully opaque when selected and at 0.4
 * alpha otherwise. Clicking an unselected button clears its column through
 * ModePanel.clearSelection, selects itself and refreshes the panel, so each column behaves like a
 * radio group.
 */
package bola.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;

import app.ui.widget.ClickableRow;

public class BolaTypeButton extends LinkedGroup {

	private Image icon;
	private final int mode;
	private boolean selected;
	private final boolean pairMode;

	/**
	 * With pairMode true, 1 and 2 give full-bola and mini-bola; otherwise they give single-bola
	 * and couple-bola; 3 is micro-bola either way.
	 */
	private String getIconKey() {
		switch (mode) {
		case 1: 
			return pairMode ? "full-bola" : "single-bola";
		case 2: 
			return pairMode ? "mini-bola" : "couple-bola";
		case 3: 
			return "micro-bola";
		default: throw new IllegalArgumentException("Invalid mode " + mode);
		}
	}

	@Override
	protected void buildContent() {
		icon = new Image(Assets.loadTexture("bola-types/" + getIconKey(), "texture/menu/menu"));
		icon.setOrigin(Align.center);
		icon.setScale(0.8f);
		icon.setTouchable(Touchable.disabled);
		icon.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(icon);

		// Applies the alpha for the starting state once the icon exists.
		this.setSelected(selected);

		addListener(new ClickableRow(this) {
			@Override
			protected void onClick() {
				sceneLayer.playSound("audio/misc/button/click-1");

				// The sound still plays, but clicking a selected button never deselects it.
				if (selected) return;

				ModePanel p = (ModePanel) getParent().getParent().getParent();
				p.clearSelection(pairMode);
				setSelected(true);
				p.refresh();
			}
		});
	}

	public int getModeValue() {
		return mode;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		icon.getColor().a = (this.selected) ? 1 : 0.4f;
	}

	public BolaTypeButton(float width, float height, int mode, boolean pairMode, boolean selected) {
		this.mode = mode;
		this.pairMode = pairMode;
		this.selected = selected;
		setSize(width, height);
		setOrigin(Align.center);
	}

}
