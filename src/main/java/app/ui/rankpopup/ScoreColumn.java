/*
 * One cell of the results grid: a 178 px column of signed point values for one rank and bola type,
 * split by faint lines into two rows for couples or four for singles. Values come from the
 * RankPoints passed in and are stacked from the bottom up. In both layouts first is at the top and
 * fourth at the bottom, in line with the king and kooz rows of the matching BolaTypeCard.
 */
package app.ui.rankpopup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;
import app.ranking.RankPoints;
import menu.widgets.LineSeparator;
import style.Palette;

public class ScoreColumn extends BaseWidget {
	private final RankPoints scores;
	private final boolean couple;

	public ScoreColumn(float width, RankPoints scores, boolean couple) {
		this.scores = scores;
		this.couple = couple;
		setSize(width, 178);
	}

	/**
	 * Picks colour and text by sign: 12 becomes "+12" in the positive colour, -5 stays "-5" in the
	 * negative colour, and 0 shows "0" in the neutral colour.
	 */
	private Label createScoreLabel(int score) {
		Color color = score == 0 ? Palette.neutral : score > 0 ? Palette.positive
				: Palette.negative;
		Label.LabelStyle style = new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), color);

		String text = score == 0 ? "0" : score > 0 ? "+" + score : Integer.toString(score);

		Label label = new Label(text, style);
		return label;
	}

	@Override
	protected void buildContent() {
		// Couples show only first and fourth, one per half, split by a single line at 89.
		if (couple) {
			LineSeparator divider = new LineSeparator(getWidth());
			divider.setColor(1, 1, 1, .35f);
			// Passing the line's own x keeps it in place horizontally and only moves it
			// vertically.
			divider.setPosition(divider.getX(), getHeight() / 2, Align.left);
			addChild(divider);

			Label labelA = createScoreLabel(scores.getFourth());
			labelA.setAlignment(Align.center);
			labelA.setSize(getWidth(), getHeight() / 2);
			labelA.setFontScale(.85f);
			addChild(labelA);

			Label labelB = createScoreLabel(scores.getFirst());
			labelB.setAlignment(Align.center);
			labelB.setY(labelA.getTop());
			labelB.setSize(getWidth(), getHeight() / 2);
			labelB.setFontScale(.85f);
			addChild(labelB);
		} else {
			LineSeparator divider = new LineSeparator(getWidth());
			divider.setColor(1, 1, 1, .35f);
			// Singles lines at 44.5, 89 and 133.5 cut the column into quarters.
			divider.setPosition(divider.getX(), getHeight() / 4, Align.left);
			addChild(divider);

			LineSeparator divider2 = new LineSeparator(getWidth());
			divider2.setColor(1, 1, 1, .35f);
			divider2.setPosition(divider2.getX(), getHeight() / 2, Align.left);
			addChild(divider2);

			LineSeparator divider3 = new LineSeparator(getWidth());
			divider3.setColor(1, 1, 1, .35f);
			divider3.setPosition(divider3.getX(), getHeight() - (getHeight() / 4), Align.left);
			addChild(divider3);

			// Rows stack upward from y 1, each 44.5 high and set on the previous one's top:
			// fourth, third, second, then first.
			Label labelA = createScoreLabel(scores.getFourth());
			labelA.setAlignment(Align.center);
			labelA.setSize(getWidth(), getHeight() / 4);
			labelA.setY(1);
			labelA.setFontScale(.75f);
			addChild(labelA);

			Label labelB = createScoreLabel(scores.getThird());
			labelB.setAlignment(Align.center);
			labelB.setSize(getWidth(), getHeight() / 4);
			labelB.setY(labelA.getTop());
			labelB.setFontScale(.75f);
			addChild(labelB);

			Label labelC = createScoreLabel(scores.getSecond());
			labelC.setAlignment(Align.center);
			labelC.setSize(getWidth(), getHeight() / 4);
			labelC.setY(labelB.getTop());
			labelC.setFontScale(.75f);
			addChild(labelC);

			Label labelD = createScoreLabel(scores.getFirst());
			labelD.setAlignment(Align.center);
			labelD.setSize(getWidth(), getHeight() / 4);
			labelD.setY(labelC.getTop());
			labelD.setFontScale(.75f);
			addChild(labelD);
		}
	}
}
