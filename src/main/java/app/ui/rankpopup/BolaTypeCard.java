/*
 * Draws one 250 by 178 card for a single bola type: its picture on the left with a singles or
 * couples marker under it, and a narrow right strip split into rows by thin lines. buildContent
 * adds every child once, then the couple flag sets the strip's layout. Singles get four rows
 * (king, 2ND, 3RD, kooz); couples get two (king, kooz), made by hiding both labels and two of the
 * three row lines. The card is as tall as a ScoreColumn, so it lines up with one row of scores.
 */
package app.ui.rankpopup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;
import app.ui.ScaledLabel;
import menu.widgets.LineSeparator;
import style.Palette;

public class BolaTypeCard extends BaseWidget {
	String textureName;
	boolean couple;

	public BolaTypeCard(String textureName, boolean couple) {
		this.textureName = textureName;
		this.couple = couple;

		setSize(250, 178);
	}

	@Override
	protected void buildContent() {
		LineSeparator splitter = new LineSeparator(getHeight());
		// Rotating a line as long as the card is tall about its bottom-left corner makes it
		// vertical; at x 250 - 60 = 190 it leaves a 60 px strip on the right.
		splitter.rotateBy(90);
		splitter.setOrigin(Align.bottomLeft);
		splitter.setX(getWidth() - 60);
		addChild(splitter);

		// The three row lines span only that strip. At a height of 178 they sit at 89 (A), 133.5
		// (B) and 44.5 (C), cutting it into quarters.
		LineSeparator splitterA = new LineSeparator(getWidth() - splitter.getX());
		splitterA.setColor(1, 1, 1, 0.35f);
		splitterA.setPosition(splitter.getX(), getHeight() / 2, Align.left);
		addChild(splitterA);

		LineSeparator splitterB = new LineSeparator(getWidth() - splitter.getX());
		splitterB.setColor(1, 1, 1, 0.35f);
		splitterB.setPosition(splitter.getX(), getHeight() - (getHeight() / 4), Align.left);
		addChild(splitterB);

		LineSeparator splitterC = new LineSeparator(getWidth() - splitter.getX());
		splitterC.setColor(1, 1, 1, 0.35f);
		splitterC.setPosition(splitter.getX(), getHeight() / 4, Align.left);
		addChild(splitterC);

		Image bolaImage = new Image(assets.texture(textureName, "texture/menu/menu"));
		bolaImage.setOrigin(Align.center);
		bolaImage.setScale(.55f);
		bolaImage.setPosition(-33, getHeight() - 60, Align.left);
		addChild(bolaImage);

		ScaledLabel secondLabel = new ScaledLabel("2ND", new Label.LabelStyle(assets.font("font/menu/exo-bold-plane"), Palette.neutral));
		secondLabel.setSize(getWidth() - splitter.getX() - 25, getHeight() / 4);
		// Each label is centred in the strip at x 220 and hangs from 5 px above a line: 2ND from B
		// into the band above A, 3RD from A into the band above C.
		secondLabel.setPosition(getWidth() - (getWidth() - splitter.getX()) / 2, splitterB.getY() + 5, Align.top);
		addChild(secondLabel);

		ScaledLabel thirdLabel = new ScaledLabel("3RD", new Label.LabelStyle(assets.font("font/menu/exo-bold-plane"), Palette.neutral));
		thirdLabel.setSize(getWidth() - splitter.getX() - 25, getHeight() / 4);
		thirdLabel.setPosition(getWidth() - (getWidth() - splitter.getX()) / 2, splitterA.getY() + 5, Align.top);
		addChild(thirdLabel);

		Image king = new Image(assets.texture("logo/king", "texture/menu/menu"));
		king.setOrigin(Align.center);
		king.setScale(.25f);
		addChild(king);

		Image kooz = new Image(assets.texture("logo/kooz", "texture/menu/menu"));
		kooz.setOrigin(Align.center);
		kooz.setScale(.25f);
		addChild(kooz);

		Image bolaTypeImage;

		if (couple) {
			// Couples: the logos are centred in the two halves on either side of line A, at 133.5
			// and 44.5.
			king.setPosition(getWidth() - ((getWidth() - splitter.getX()) / 2), getHeight() - (getHeight() / 4), Align.center);
			kooz.setPosition(getWidth() - ((getWidth() - splitter.getX()) / 2), getHeight() / 4, Align.center);

			secondLabel.setVisible(false);
			thirdLabel.setVisible(false);
			splitterB.setVisible(false);
			splitterC.setVisible(false);

			bolaTypeImage = new Image(assets.texture("bola-types/couple-bola", "texture/menu/menu"));
		} else {

			// Singles: the logos move 22 px outward into the top and bottom quarters, at 155.5 and
			// 22.5, leaving the middle two for 2ND and 3RD.
			king.setPosition(getWidth() - ((getWidth() - splitter.getX()) / 2), getHeight() - (getHeight() / 4) + 22, Align.center);
			kooz.setPosition(getWidth() - ((getWidth() - splitter.getX()) / 2), getHeight() / 4 - 22, Align.center);

			secondLabel.setVisible(true);
			thirdLabel.setVisible(true);
			splitterB.setVisible(true);
			splitterC.setVisible(true);

			bolaTypeImage = new Image(assets.texture("bola-types/single-bola", "texture/menu/menu"));
		}

		bolaTypeImage.setOrigin(Align.center);
		bolaTypeImage.setScale(.55f);
		// The marker goes straight under the bola picture, dropped by its own height times its
		// 0.55 scale.
		bolaTypeImage.setPosition(bolaImage.getX(), bolaImage.getY() - bolaTypeImage.getHeight() * bolaTypeImage.getScaleX());
		addChild(bolaTypeImage);
	}
}
