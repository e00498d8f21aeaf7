/*
 * One legend entry: the rank's badge image at 160 by 150 above a single line reading "name -
 * subtitle", or just the name when the subtitle is null or empty, as for the top rank's open-ended
 * range.
 */
package app.ui.rankpopup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import base.BaseTable;

public class RankLabel extends BaseTable {
	private final String subtitle;
	private final String name;

	private final int rank;

	public RankLabel(int rank, String name, String subtitle) {
		this.rank = rank;
		this.name = name;
		this.subtitle = subtitle;
	}

	@Override
	protected void rebuild() {
		// Clearing first stops a second rebuild from adding a second image and label.
		clear();

		Image img = new Image(resources.texture("ranks/r" + rank, "texture/menu/menu"));
		add(img).size(160, 150).row();

		Label nlabel = new Label("", new Label.LabelStyle(resources.font("font/menu/exo-bold-outline"), Color.WHITE));
		nlabel.setFontScale(.55f);

		if (subtitle == null || subtitle.isEmpty()) {
			nlabel.setText(name);
		} else {
			nlabel.setText(name + " - " + subtitle);
		}

		add(nlabel);
	}
}
