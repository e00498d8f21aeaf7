/*
 * A mode tab that shows an icon and a translated label in one table row, drawn full white when
 * selected and at 35% alpha otherwise.
 */
package app.ui.rankpopup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseTable;
import base.BaseWidget;
import app.ui.ScaledLabel;
import i18n.Strings;
import style.Palette;

public class ModeButton extends BaseWidget {
	Image icon;
	ScaledLabel label;
	Color dimColor = new Color(1, 1, 1, 0.35f);
	Color activeColor = new Color(1, 1, 1, 1);

	String labelKey;
	String textureName;
	/**
	 * Public so the owner can change it; the colours only follow after updateColors is called.
	 */
	public boolean selected;

	float width;
	float height;
	float iconX;
	float iconY;

	public ModeButton(String modeIcon, float iconX, float iconY, String label, float width, float height, boolean selected) {
		this.labelKey = label;
		this.textureName = modeIcon;
		this.selected = selected;

		this.width = width;
		this.height = height;

		this.iconX = iconX;
		this.iconY = iconY;

		setSize(width, height);
		// With a centred origin, scale pulses grow the button around its middle.
		setOrigin(Align.center);
	}

	@Override
	protected void buildContent() {

		BaseTable buttontable = new BaseTable();
		buttontable.setSize(getWidth(), getHeight());
		addChild(buttontable);

		icon = new Image(assets.texture(textureName, "texture/menu/menu"));
		icon.setOrigin(Align.center);
		icon.setScale(.85f);
		buttontable.add(icon).padRight(10);

		label = new ScaledLabel(Strings.get(labelKey), new Label.LabelStyle(assets.font("font/menu/exo-bold-1-arb"), Palette.neutral));
		label.setAlignment(Align.left);

		label.setWidth(390);
		label.setFontScale(.5f);

		// Arabic labels get 10 px of bottom padding in the row; other languages get none.
		if (Strings.language().equals("arb")) {
			buttontable.add(label).padBottom(10);
		} else {
			buttontable.add(label);
		}

		// Applies the starting selected state. icon and label are only assigned in buildContent,
		// so updateColors must not run before it.
		updateColors();
	}

	public void updateColors() {
		icon.setColor(selected ? activeColor : dimColor);
		label.setColor(selected ? activeColor : dimColor);
	}
}
