/*
 * Pairs a memes button on the left with a movies button on the right, each half the width, keeping
 * one of them selected. A click on one deselects the other and reports onSideChanged with true for
 * memes and false for movies. build starts with memes selected.
 */
package ui.memes;

import app.ui.linked.LinkedGroup;
import com.badlogic.gdx.utils.Align;

public class SourceToggle extends LinkedGroup {

	private SourceButton memesButton;
	private SourceButton moviesButton;

	public SourceToggle(float w, float h) {
		setSize(w, h);
		setOrigin(Align.center);
	}

	@Override
	protected void build() {
		memesButton = new SourceButton(getWidth() / 2, getHeight(), true) {

			@Override
			protected void onClick() {
				moviesButton.setSelected(false);

				onSideChanged(true);
			}
		};
		memesButton.setPosition(0, getHeight() / 2, Align.left);
		addActor(memesButton);

		moviesButton = new SourceButton(getWidth() / 2, getHeight(), false) {

			@Override
			protected void onClick() {
				memesButton.setSelected(false);

				onSideChanged(false);
			}
		};
		moviesButton.setPosition(getWidth(), getHeight() / 2, Align.right);
		addActor(moviesButton);

		setSelected(true);
	}

	protected void onSideChanged(boolean side) {
	}

	/**
	 * Changes button state and appearance only, without calling onSideChanged. It must run after
	 * build(), because the buttons are created there.
	 */
	public void setSelected(boolean right) {
		memesButton.setSelected(right);
		moviesButton.setSelected(!right);
	}
}
