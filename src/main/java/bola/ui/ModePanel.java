/*
 * Panel where the player builds a game mode from three choices and reads the result through
 * getMode. buildContent decodes the starting mode with BolaCodes to preselect one length button in
 * the upper column, one type button in the lower column and the bonus toggle. Each selection click
 * ends in refresh, which re-encodes the mode from the selections, swaps the mode icon and rewrites
 * the description. refresh relies on the columns, toggle, icon and label that buildContent
 * creates.
 */
package bola.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;

import app.ui.linked.LinkedGroup;

import app.ui.linked.LinkedTable;

import bola.BolaCodes;

import app.dialog.Backdrop;

import app.ui.widget.ClickableRow;

import game.ModeProvider;

import style.Palette;

import i18n.Strings;

import screen.DialogHost;

public class ModePanel extends LinkedGroup implements ModeProvider {

	private ScaledLabel title;
	private Image modeIcon;
	private BolaToggleButton toggle;
	private int mode;
	private LinkedTable firstColumn,
	                    secondColumn;

	private final float  x = 40,
	                     y = 360;

	public ModePanel(float width, float height, int mode) {
		setSize(width, height);
		setOrigin(Align.center);
		this.mode = mode;
	}

	/**
	 * Joins the length and type descriptions, length first, or type first when the language is
	 * arb; a length name that matches no case adds nothing.
	 */
	private String describeMode() {
		String desc = "",
		       desc1 = "";

		switch (BolaCodes.lengthName(mode)) {
		case "full-bola": 
			desc1 = Strings.get("full-bola-desc");
			break;
		case "mini-bola": 
			desc1 = Strings.get("mini-bola-desc");
			break;
		case "micro-bola":
			desc1 = Strings.get("micro-bola-desc");
		}

		if (BolaCodes.typeName(mode).equals("single-bola")) 
			desc = Strings.get("single-bola-desc");
		else 
			desc = Strings.get("couple-bola-desc");

		if (Strings.language().equals("arb")) return desc + desc1;
		return desc1 + desc;
	}

	/**
	 * Returns the key of the first selected length button, skipping the connector images between
	 * buttons; with none selected it falls back to full-bola.
	 */
	private String firstColumnKey() {
		for (Actor i : firstColumn.getChildren()) {
			if (!(i instanceof BolaTypeButton)) continue;

			BolaTypeButton b = (BolaTypeButton) i;

			if (!b.isSelected()) continue;

			switch (b.getModeValue()) {
			case 1:
				return "full-bola";
			case 2:
				return "mini-bola";
			case 3:
				return "micro-bola";
			default:
				throw new IllegalArgumentException("Invalid mode " + mode);
			}
		}
		return "full-bola";
	}

	/**
	 * Same scan over the type column, where the toggle and info image are skipped because they are
	 * not BolaTypeButtons; single-bola is the fallback.
	 */
	private String secondColumnKey() {
		for (Actor i : secondColumn.getChildren()) {
			if (!(i instanceof BolaTypeButton)) continue;

			BolaTypeButton b = (BolaTypeButton) i;

			if (!b.isSelected()) continue;

			switch (b.getModeValue()) {
			case 1:
				return "single-bola";
			case 2:
				return "couple-bola";
			default:
				throw new IllegalArgumentException("Invalid mode " + mode);
			}
		}
		return "single-bola";
	}

	protected void refresh() {
		mode = BolaCodes.encode(firstColumnKey(), secondColumnKey(), toggle.isSelected());

		// The mode number is the texture name in the modes atlas. pack resizes the image to the
		// new texture, and it is re-anchored by its right edge at x 235, as in buildContent.
		modeIcon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.loadTexture(Integer.toString(mode), "texture/modes/modes")));
		modeIcon.pack();
		modeIcon.setPosition(235, getHeight()/2 + 40, Align.right);

		title.setText(describeMode());
	}

	@Override
	protected void buildContent() {
		// Round-trips the mode through its names to get the numeric length and type codes that
		// decide which buttons start selected.
		int lengthCode = BolaCodes.lengthCode(BolaCodes.lengthName(mode)),
		    typeCode = BolaCodes.typeCode(BolaCodes.typeName(mode));
		boolean hasBonus = BolaCodes.hasBonusFlag(mode);

		Backdrop bd = new Backdrop(getWidth(), getHeight(), 0.65f, true, Align.left);
		bd.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(bd);

		LabelStyle labelStyle = new LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.accent);
		// This caption is a local that shadows the title field; refresh updates only the
		// ScaledLabel assigned at the end.
		Label title = new Label(Strings.get("game-mode"), labelStyle);
		title.setAlignment(Align.left);
		title.setFontScale(0.55f);
		title.setSize(250, 50);
		title.setPosition(10, getHeight() + 5, Align.left);
		title.setTouchable(Touchable.disabled);
		addActor(title);

		LinkedGroup group = new LinkedGroup();
		group.setSize(Math.min(getWidth(), 1325), getHeight());
		group.setOrigin(Align.center);
		group.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(group);

		// Height maps linearly from 300..380 to 0.8..1.0 and is then clamped to at most 1. Height
		// 340 gives 0.9 and 420 gives 1.0, while 260 still gives 0.7 because only the range 0..1
		// is enforced.
		final float minSize = 300,
		            maxSize = 380,
		            minScale = 0.8f,
		            maxScale = 1.0f,
		            scale = MathUtils.map(minSize, maxSize, minScale, maxScale, getHeight()),
		            progress = MathUtils.clamp(scale, 0, 1);
		    
		group.setScale(progress);
		
		Image img = new Image(Assets.loadTexture("popups/start-offline-bola/bola-connection-line", "texture/menu/menu"));
		img.setPosition(350, getHeight()/2 + 40, Align.right);
		group.addActor(img);

		modeIcon = new Image(Assets.loadTexture(Integer.toString(mode), "texture/modes/modes"));
		modeIcon.setOrigin(Align.right);
		modeIcon.setScale(1.35f);
		modeIcon.setPosition(235, getHeight()/2 + 40, Align.right);
		group.addActor(modeIcon);

		final float innerWidth = group.getWidth() - 360 - 40,
		            btnWidth = 220,
		            columnHeight = Math.min(getHeight()/2, 170);

		firstColumn = new LinkedTable();
		firstColumn.align(Align.left);
		firstColumn.setSize(innerWidth, columnHeight);
		// Both columns hang off the line y = height/2 + 40: the length column sits above it
		// through its bottom-left anchor, and the type column below it through its top-left
		// anchor.
		firstColumn.setPosition(360, getHeight()/2 + 40, Align.bottomLeft);
		group.addActor(firstColumn);

		// Cap the button width so three buttons fit within the column
		final float columnButtonWidth = Math.min(btnWidth, firstColumn.getWidth()/3);
		// Columns start at x 360 and keep 40 clear on the right. For a 1325 wide group the inner
		// width is 925, each button is min(220, 308) = 220, and each of the two gaps is (925 −
		// 660)/2 = 132.5.
		final float itemSpacing = (firstColumn.getWidth() - 3 * columnButtonWidth)/2;

		// Left to right the order is micro, mini, full; pairMode true marks these buttons as the
		// length column for clearSelection.
		firstColumn.add(new BolaTypeButton(columnButtonWidth, firstColumn.getHeight(), 3, true, lengthCode == 3));
		firstColumn.add(new Image(Assets.loadTexture("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(itemSpacing);
		firstColumn.add(new BolaTypeButton(columnButtonWidth, firstColumn.getHeight(), 2, true, lengthCode == 2));
		firstColumn.add(new Image(Assets.loadTexture("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(itemSpacing);
		firstColumn.add(new BolaTypeButton(columnButtonWidth, firstColumn.getHeight(), 1, true, lengthCode == 1));
		
		secondColumn = new LinkedTable();
		secondColumn.align(Align.left);
		secondColumn.setSize(innerWidth, columnHeight);
		secondColumn.setPosition(360, getHeight()/2 + 40, Align.topLeft);
		group.addActor(secondColumn);

		// Cap the button width so three buttons fit within the column
		final float secondButtonWidth = Math.min(btnWidth, secondColumn.getWidth()/3);
		final float secondItemSpacing = (secondColumn.getWidth() - 3 * secondButtonWidth)/2;

		secondColumn.add(new BolaTypeButton(secondButtonWidth, secondColumn.getHeight(), 1, false, typeCode == 1));
		secondColumn.add(new Image(Assets.loadTexture("popups/start-offline-bola/bola-connection-line-pixel", "texture/menu/menu"))).width(secondItemSpacing);
		secondColumn.add(new BolaTypeButton(secondButtonWidth, secondColumn.getHeight(), 2, false, typeCode == 2));
		secondColumn.add(toggle = new BolaToggleButton(secondButtonWidth, secondColumn.getHeight(), hasBonus)).padLeft(40);
		
		Image infoButton = new Image(Assets.loadTexture("info-button", "texture/menu/menu"));
		secondColumn.add(infoButton).spaceLeft(5).padBottom(5);
		infoButton.addListener(new ClickableRow(infoButton) {
			@Override
			protected void onClick() {
				sceneLayer.playSound("audio/misc/button/click-1");
				((DialogHost) parent).showPopup(new ClassicCalculationsPopup());
			}
		});

		this.title = new ScaledLabel(describeMode(), new LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.accent));
		this.title.setSize(getWidth() - 50, 50);
		this.title.setFontScale(0.4f);
		this.title.setAlignment(Align.center);
		// The description is centred below the type column, at half that column's centre height
		// less 10.
		this.title.setPosition(getWidth()/2, secondColumn.getY(Align.center)/2 - 10, Align.center);
		addActor(this.title);
	}

	/**
	 * True clears the length column and false the type column; only BolaTypeButtons are changed.
	 */
	protected void clearSelection(boolean first) {
		for (Actor i : (first) ? firstColumn.getChildren() : secondColumn.getChildren())
			if (i instanceof BolaTypeButton) ((BolaTypeButton)i).setSelected(false);
	}

	@Override
	public int getMode() {
		return mode;
	}

}
