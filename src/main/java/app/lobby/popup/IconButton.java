/*
 * Builds a 75x75 clickable icon: an inner body 1.35 times the group's size, centred on it, holds a
 * scaled icon looked up by name in the social panel atlas. Clicks on the body play a click sound,
 * then call onClick.
 */
package app.lobby.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;

public class IconButton extends LinkedGroup {
	protected final String iconName;
	protected Image icon;

	public IconButton(String iconName) {
		this.iconName = iconName;
		setSize(75, 75);
		setOrigin(Align.center);
	}

	@Override protected void build() {
		var body = new BaseWidget();
		// The body is 101.25 square, so it overhangs the 75 group by about 13 on each side and
		// receives the clicks.
		body.setSize(getWidth() * 1.35f, getHeight() * 1.35f);
		body.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(body);

		icon = new Image(Assets.getRegion("multiplayer/social-panel/" + iconName, "texture/menu/menu"));
		icon.setPosition(body.getWidth() / 2, body.getHeight() / 2, Align.center);
		icon.setOrigin(Align.center);
		icon.setScale(1.2f);
		body.addActor(icon);

		body.addListener(new ClickableRow(body) {
			@Override protected void onClick() {
				// The sound plays first, so it is heard even when the overridden onClick changes
				// screens.
				IconButton.this.app.getSceneContext().play("audio/misc/button/click-1");
				IconButton.this.onClick();
			}
		});
	}

	protected void onClick() { throw null; }
}
