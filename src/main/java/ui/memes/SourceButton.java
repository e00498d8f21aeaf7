/*
 * One half of the meme/movie switch: a centred icon-and-label button for a single source that dims
 * to half alpha when not selected. Each click plays a click sound. Only if the button was not
 * already selected does it select itself and call the overridable onClick hook, so re-clicking the
 * active side does nothing more.
 */
package ui.memes;

import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import i18n.Strings;
import base.BaseTable;
import style.Palette;

public class SourceButton extends LinkedGroup {

	private final boolean memes;

	private boolean selected;

	public SourceButton(float w, float h, boolean memes) {
		this.memes = memes;

		setSize(w, h);
		setOrigin(Align.center);
	}

	@Override
	protected void build() {
		BaseTable content = new BaseTable();
		content.align(Align.center);
		content.setSize(getWidth(), getHeight());
		content.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(content);

		Actor icon = new Image(assets.getRegion("avatar/" + (memes ? "memes" : "movies"), "texture/game/game"));
		// Fits the icon into a 50x50 box and then scales it to 75%, so each side is at most 37.5
		// units.
		Vector2 size = Scaling.fit.apply(icon.getWidth(), icon.getHeight(), 50, 50).scl(0.75f);
		content.add(icon).size(size.x, size.y).spaceRight(10);

		final String label = memes ? Strings.get("store-memes") : Strings.get("store-movies");

		Label l = new Label(label, new Label.LabelStyle(assets.getFont("font/game/exo-bold-plane"), Palette.DEFAULT));
		l.setAlignment(Align.center);
		l.setFontScale(0.375f);
		content.add(l);

		addListener(new ClickableRow(this) {

			@Override
			protected void onClick() {
				sceneLayer.play("audio/misc/button/click-1");

				if (selected)
					return;

				setSelected(true);

				SourceButton.this.onClick();
			}
		});
	}

	/**
	 * Hook for subclasses; it runs after this button has marked itself selected.
	 */
	protected void onClick() {
	}

	public void setSelected(boolean selected) {
		this.selected = selected;

		getColor().a = selected ? 1 : 0.5f;
	}
}
