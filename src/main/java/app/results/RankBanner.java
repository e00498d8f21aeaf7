/*
 * Builds a fixed-size group showing a king or kooz emblem above a number, plus a bracket image at
 * the left edge. Its children are created in buildContent from the values fixed by the
 * constructor.
 */
package app.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import format.Formatter;

public class RankBanner extends LinkedGroup
{
	private final int rank;
	private final boolean kingWon;
	private final Color color;
	
	public RankBanner(float height, int rank, boolean kingWon, Color color)
	{
		this.rank = rank;
		this.kingWon = kingWon;
		this.color = color;
		setSize(100f, height);
		setOrigin(Align.center);
	}

	@Override protected void buildContent()
	{
		// kingWon picks which emblem region is loaded. The emblem is centred 25 units above the
		// group's middle.
		final Image label = new Image(Assets.region("avatar/call/" + (kingWon ? "king" : "kooz"), "texture/game/game"));
		label.setPosition(getWidth() / 2f, getHeight() / 2f + 25f, Align.center);
		label.setOrigin(Align.center);
		label.setScale(1f);
		addActor(label);
		
		final ScaledLabel points = new ScaledLabel(Formatter.formatInt(rank), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), color));
		points.setAlignment(Align.center);
		// The number is sized to 80% of the group width and to the emblem's height.
		points.setSize(getWidth() * .8f, label.getHeight());
		// It is right-aligned 10 units inside the right edge and sits 25 units below centre, so it
		// appears under the emblem.
		points.setPosition(getWidth() - 10f, getHeight() / 2f - 25f, Align.right);
		points.setFontScale(.75f);
		addActor(points);
		final Image bracket = new Image(Assets.region("result/couples-bracket", "texture/game/game"));
		bracket.setPosition(12.5f, getHeight() / 2f + 0f, Align.right);
		addActor(bracket);
	}

}
