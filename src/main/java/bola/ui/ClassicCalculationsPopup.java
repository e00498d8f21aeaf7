/*
 * Modal, dismissible 570 by 750 popup showing a fixed scoring reference: a title and a disclaimer
 * line around a background panel. The panel holds a three-column table headed call, win and loss,
 * each header an icon with a localized caption. buildContent adds the header first and the table
 * second, so the panel, dividers and table draw above the backdrop. An animated dismissal grows
 * the popup to 1.1 while fading it out, then removes it; otherwise it is removed at once.
 */
package bola.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.ui.Background;

import menu.widgets.LineSeparator;

import app.dialog.Backdrop;

import app.dialog.Closable;

import base.BaseWidget;

import base.BaseTable;

import style.Palette;

import i18n.Strings;

public class ClassicCalculationsPopup extends BaseWidget implements Closable {

	private void addHeader() {
		// A group with disabled touch is not hit-tested, and neither are its children, so nothing
		// inside reacts to taps.
		setTouchable(Touchable.disabled);

		Backdrop bd = new Backdrop(getWidth(), getHeight());
		bd.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(bd);

		LabelStyle labelStyle = new LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.accent);
		Label title = new Label(Strings.get("classic-calculations-popup-title"), labelStyle);
		title.setAlignment(Align.center);
		title.setFontScale(0.45f);
		title.setSize(250, 50);
		// At the 750 height the title is centred at y 685; the disclaimer sits near the bottom at
		// y 62 and is 520 wide.
		title.setPosition(getWidth()/2, getHeight() - 65, Align.center);
		addActor(title);

		Label title2 = new Label(Strings.get("classic-x2-disclaimer"), new LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.accent));
		title2.setAlignment(Align.center);
		title2.setFontScale(0.28f);
		title2.setSize(getWidth() - 50, 40);
		title2.setPosition(getWidth()/2, 62, Align.center);
		addActor(title2);
	}

	private void addCalculationTable() {
		BaseTable table = new BaseTable();

		// At the default size the panel is 490 by 550 at (40, 90), which leaves room above it for
		// the title and below it for the disclaimer.
		Background bg = new Background(getWidth() - 80, getHeight() - 200, 2);
		bg.setPosition(40, 90);
		addActor(bg);

		LineSeparator divider = new LineSeparator(getWidth() - 100);
		// A horizontal rule 470 wide, 70 below the panel top, which is y 570 at the default size.
		divider.setPosition(50, bg.getY(Align.top) - 70);
		addActor(divider);

		LineSeparator divider2 = new LineSeparator(bg.getHeight());
		divider2.setSize(bg.getHeight() - 20, 2);
		divider2.setPosition(bg.getX() + bg.getWidth()/3f, bg.getY() + 10, Align.left);
		divider2.setOrigin(Align.left);
		divider2.setRotation(90);
		addActor(divider2);

		// The table takes the full panel width and is 10 shorter, centred on the panel, so 5 is
		// left above and below it.
		table.setSize(bg.getWidth(), bg.getHeight() - 10);
		if (Strings.language().equals("arb")) {
			table.setPosition(bg.getX(Align.center), bg.getY(Align.center), Align.center);
		} else {
			table.setPosition(bg.getX(Align.center), bg.getY(Align.center), Align.center);
		}
		addActor(table);

		LabelStyle ls1 = new LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), Palette.accent);
		LabelStyle ls2 = new LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), Color.LIGHT_GRAY);

		Image callIcon = new Image(Assets.loadTexture("logo/call-icon", "texture/menu/menu"));
		Image winArrow = new Image(Assets.loadTexture("logo/win-arrow", "texture/menu/menu"));
		Image lossArrow = new Image(Assets.loadTexture("logo/loss-arrow", "texture/menu/menu"));

		// Arabic captions use a 0.8 scale instead of 0.9; the win and loss captions make the same
		// choice.
		Label callTitle = new Label(Strings.get("classic-call-title"), ls1);
		if (Strings.language().equals("arb"))
			callTitle.setFontScale(0.8f);
		else
			callTitle.setFontScale(0.9f);
		Label madeText = new Label(Strings.get("classic-made"), ls2);
		Label call8Text = new Label(Strings.get("classic-call-title") + " 8", ls2);
		Label negDcText = new Label("-" + Strings.get("classic-dc"), ls2);
		Label posDcText = new Label("+" + Strings.get("classic-dc"), ls2);
		Label negDashText = new Label("-" + Strings.get("classic-dash"), ls2);
		Label posDashText = new Label("+" + Strings.get("classic-dash"), ls2);
		madeText.setFontScale(0.85f);
		call8Text.setFontScale(0.85f);
		negDcText.setFontScale(0.85f);
		posDcText.setFontScale(0.85f);
		negDashText.setFontScale(0.85f);
		posDashText.setFontScale(0.85f);

		Label winTitle = new Label(Strings.get("classic-win-title"), ls1);
		if (Strings.language().equals("arb"))
			winTitle.setFontScale(0.8f);
		else
			winTitle.setFontScale(0.9f);
		Label rewardTricksText = new Label("+" + Strings.get("classic-tricks"), ls2);
		// Values in the win and loss columns are literal text; only the tricks entries are
		// localized.
		Label rewardPlus42Text = new Label("+42", ls2);
		Label rewardPlus33Text = new Label("+33", ls2);
		Label rewardPlus23Text = new Label("+23", ls2);
		Label rewardPlus23Text2 = new Label("+23", ls2);
		Label rewardPlus13Text = new Label("+13", ls2);
		rewardTricksText.setFontScale(0.85f);
		rewardPlus42Text.setFontScale(0.85f);
		rewardPlus33Text.setFontScale(0.85f);
		rewardPlus23Text.setFontScale(0.85f);
		rewardPlus23Text2.setFontScale(0.85f);
		rewardPlus13Text.setFontScale(0.85f);

		Label lossTitle = new Label(Strings.get("classic-loss-title"), ls1);
		if (Strings.language().equals("arb"))
			lossTitle.setFontScale(0.8f);
		else
			lossTitle.setFontScale(0.9f);
		Label lossTricksText = new Label("-" + Strings.get("classic-tricks"), ls2);
		Label lossMinus20Text = new Label("-20", ls2);
		Label lossMinus20Text2 = new Label("-20", ls2);
		Label lossMinus10Text = new Label("-10", ls2);
		Label lossMinus10Text2 = new Label("-10", ls2);
		Label lossTricksText2 = new Label("-" + Strings.get("classic-tricks"), ls2);
		lossTricksText.setFontScale(0.85f);
		lossMinus20Text.setFontScale(0.85f);
		lossMinus20Text2.setFontScale(0.85f);
		lossMinus10Text.setFontScale(0.85f);
		lossMinus10Text2.setFontScale(0.85f);
		lossTricksText2.setFontScale(0.85f);

		// Each header cell is a plain widget holding an icon with a caption offset to the right
		// and 12 down. Its size is set by hand so the table can measure it. All three use the call
		// icon height, which gives the header cells one common height.
		BaseWidget callGroup = new BaseWidget();
		callGroup.addActor(callIcon);
		callGroup.addActor(callTitle);
		callTitle.setPosition(45, -12);
		callGroup.setSize(callIcon.getWidth() + callTitle.getWidth(), callIcon.getHeight());

		BaseWidget winGroup = new BaseWidget();
		winGroup.addActor(winArrow);
		winGroup.addActor(winTitle);
		winTitle.setPosition(40, -12);
		winArrow.setY(5);
		winGroup.setSize(winArrow.getWidth() + winTitle.getWidth() - 10, callIcon.getHeight());

		BaseWidget lossGroup = new BaseWidget();
		lossGroup.addActor(lossArrow);
		lossGroup.addActor(lossTitle);
		lossTitle.setPosition(40, -12);
		lossArrow.setY(5);
		lossGroup.setSize(lossArrow.getWidth() + lossTitle.getWidth(), callIcon.getHeight());

		// Cells go left to right, and row() ends each line: one header row, then six value rows.
		// Every cell expands to share spare space; the left-hand labels also fill their cells.
		table.add(callGroup).expand();
		table.add(winGroup).expand();
		table.add(lossGroup).expand().row();
		table.add(madeText).expand();
		table.add(rewardTricksText).expand();
		table.add(lossTricksText).expand().row();
		table.add(call8Text).expand();
		table.add(rewardPlus42Text).expand();
		table.add(lossMinus20Text).expand().row();
		table.add(negDcText).expand().fill();
		table.add(rewardPlus33Text).expand();
		table.add(lossMinus20Text2).expand().row();
		table.add(posDcText).expand().fill();
		table.add(rewardPlus23Text).expand();
		table.add(lossMinus10Text).expand().row();
		table.add(negDashText).expand().fill();
		table.add(rewardPlus23Text2).expand();
		table.add(lossMinus10Text2).expand().row();
		table.add(posDashText).expand().fill();
		table.add(rewardPlus13Text).expand();
		table.add(lossTricksText2).expand().row();
	}

	@Override
	public boolean isModal() {
		return true;
	}

	@Override
	public void dismiss(boolean show) {
		// With no animation requested, the popup leaves the stage immediately.
		if (!show) {
			remove();
			return;
		}

		final float ANIMATION_TIME = 0.035f;

		// The scale-up and the fade run together over 0.035 seconds; removeActor runs only after
		// both finish.
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.scaleTo(1.1f, 1.1f, ANIMATION_TIME),
						Actions.alpha(0, ANIMATION_TIME)
						),
						Actions.removeActor()
						));
	}

	@Override
	protected void buildContent() {
		addHeader();
		addCalculationTable();
	}

	public ClassicCalculationsPopup() {
		setSize(570, 750);
		// A centred origin makes the closing scale grow evenly about the middle.
		setOrigin(Align.center);
	}

	@Override
	public boolean isDismissible() {
		return true;
	}

}
