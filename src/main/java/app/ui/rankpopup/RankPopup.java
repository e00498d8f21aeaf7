/*
 * A modal popup that switches between screens on one fixed 1300 by 900 frame. The info screen
 * shows the rank legend and progress. The loading screen shows a spinner and requests the points
 * table from the session. That request leads to a results grid of points per bola type and rank,
 * or to an error screen if it fails. Every screen begins with buildFrame, which clears the last
 * one, so each switch redraws from scratch. The constructor flag picks the first screen. The info
 * and retry buttons both lead back to loading, and the mode buttons redraw the results with the
 * table already fetched.
 */
package app.ui.rankpopup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import base.BaseTable;
import callback.ValueCallback;
import app.dialog.Backdrop;
import app.dialog.Closable;
import app.profile.ProfileSession;
import app.ranking.RankPoints;
import app.ranking.RankPointsTable;
import app.ui.Background;
import app.ui.LoadingSpinner;
import app.ui.ProgressBar;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.MenuItem;
import menu.widgets.LineSeparator;
import profiles.ChatService;
import i18n.Strings;
import badge.RankBadge;
import style.Palette;
import format.Formatter;

public class RankPopup extends LinkedGroup implements Closable {
	private final boolean loading;

	public RankPopup(boolean loading) {
		this.loading = loading;

		setSize(1300, 900);
		setOrigin(Align.center);
	}

	@Override
	public boolean isModal() {
		return true;
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	protected void buildContent() {
		if (loading) {
			showLoading();
		} else {
			showInfo();
		}
	}

	private void buildFrame() {
		// Removes the previous screen's actors and any listeners on the popup itself before the
		// backdrop and header line go back in; without this each screen would pile on the last.
		clearContent();
		clearListeners();

		Backdrop frame = new Backdrop(getWidth(), getHeight());
		frame.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		addChild(frame);

		LineSeparator splitter = new LineSeparator(getWidth() - 100);
		// The header line runs 1200 px from x 50, 110 px below the top, under the title or the
		// mode buttons.
		splitter.setPosition(50, getHeight() - 110);

		addChild(splitter);
	}

	private void showLoading() {
		buildFrame();

		Actor spinner = new LoadingSpinner();
		spinner.setPosition(getWidth() / 2f, getHeight() / 2f - 40, Align.center);
		addChild(spinner);

		ProfileSession session = (ProfileSession) app.getSession();
		// The callback replaces the spinner screen. On success the grid always opens in singles
		// mode.
		session.requestCurrentMatrix(new ValueCallback<RankPointsTable>() {
			@Override
			public void onSuccess(RankPointsTable value) {
				boolean couplesMode = false;
				showResults(value, couplesMode);
			}

			@Override
			public void onFailure(Throwable error) {
				showError();
			}
		});
	}

	private void showInfo() {
		buildFrame();

		Label nlabel = new Label(Strings.get("rp-info-popup-title"), new Label.LabelStyle(assets.font("font/menu/exo-bold-1-arb"), Palette.neutral));
		nlabel.setAlignment(Align.center);
		nlabel.setFontScale(0.55f);
		nlabel.setSize(250, 50);
		nlabel.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
		addChild(nlabel);

		// Five legend entries, one per rank, each labelled with its formatted point range. Rank 5
		// gets only a lower bound with "+" and no subtitle; the last two entries are padded
		// differently from the rest.
		BaseTable legendTable = new BaseTable();
		legendTable.setSize(getWidth() - 130, 180);
		legendTable.setPosition(getWidth() / 2 - 5, getHeight() - 150, Align.top);
		addChild(legendTable);

		legendTable.add(new RankLabel(1, Formatter.format(0), Formatter.format(500))).padRight(65);
		legendTable.add(new RankLabel(2, Formatter.format(500), Formatter.format(1500))).padRight(65);
		legendTable.add(new RankLabel(3, Formatter.format(1500), Formatter.format(3000))).padRight(65);
		legendTable.add(new RankLabel(4, Formatter.format(3000), Formatter.format(6000))).padRight(40);
		legendTable.add(new RankLabel(5, Formatter.format(6000) + "+", null)).padLeft(40);

		ChatService service = app.getSession().getChatService();

		// The bar spans 1150 px, is given the chat service total and hangs 20 px below the legend
		// table's y.
		Actor progressBar = new ProgressBar(getWidth() - 150, service.getTotal());
		progressBar.setPosition(getWidth() / 2, legendTable.getY() - 20, Align.top);
		addChild(progressBar);

		Background descBackground = new Background(getWidth() - 150, 350, 2);
		descBackground.setPosition(getWidth() / 2, 75, Align.bottom);
		addChild(descBackground);

		// Arabic text is built by ArLabelUtils at the given width. Wrapping is switched on only
		// for other languages, where the ScaledLabel wraps within that width.
		boolean useArabicHack = Strings.language().equals("arb");

		float width = descBackground.getWidth() - 50;
		Label desc;
		if (useArabicHack) {
			desc = ArLabelUtils.createLabel(Strings.get("rp-description-text"), new Label.LabelStyle(assets.font("font/menu/exo-medium-1-arb"), Palette.neutral), width, 100, .7f);
		} else {
			desc = new ScaledLabel(Strings.get("rp-description-text"), new Label.LabelStyle(assets.font("font/menu/exo-medium-1-arb"), Palette.neutral));
		}
		desc.setFontScale(.7f);
		desc.setWrap(!useArabicHack);

		desc.setAlignment(Align.center);
		desc.setSize(width, descBackground.getHeight());
		desc.setPosition(descBackground.getX(Align.center), descBackground.getY(Align.center) + 60, Align.center);
		addChild(desc);

		// Pressing this switches the popup to the loading screen, which fetches the table and then
		// shows the grid.
		Actor calcInfoBtn = new MenuItem(490, 91, 5, "how-rp-is-calculated", "info-button", 0.85f) {
			@Override
			protected void onPressed() {
				showLoading();
			}
		};
		calcInfoBtn.setPosition(getWidth() / 2f, descBackground.getY(Align.bottom) + 80, Align.center);
		addChild(calcInfoBtn);
	}

	private void showError() {
		buildFrame();

		Label nlabel = new Label(Strings.get("rp-info-popup-title"), new Label.LabelStyle(assets.font("font/menu/exo-bold-1-arb"), Palette.neutral));
		nlabel.setAlignment(Align.center);
		nlabel.setFontScale(0.55f);
		nlabel.setSize(250, 50);
		nlabel.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
		addChild(nlabel);

		Actor icon = new Image(assets.texture("logo/wrong-popup-icon", "texture/menu/menu"));
		icon.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
		addChild(icon);

		Label msg = new Label(Strings.get("rp-schedule-error"), new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), Palette.neutral));
		msg.setAlignment(Align.center);
		msg.setFontScale(.9f);
		msg.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 30, Align.top);
		addChild(msg);

		final String name = "profile/sign-in-register-popup/reset";
		// Retry sends the popup back to the loading screen, which makes a fresh request.
		MenuItem tryAgainButton = new MenuItem(650, 91, 5, "try-again", name, 1f) {
			@Override protected void onPressed() {
				showLoading();
			}
		};
		tryAgainButton.setPosition(getWidth() / 2, 80, Align.bottom);

		addChild(tryAgainButton);
	}

	private void showResults(RankPointsTable points, boolean couple) {
		buildFrame();

		// The grid background is 1200 by 645 with its bottom 120 px up. The bola type list fills
		// its left 250 px; the score table takes the rest less 6 px and stands 110 px shorter.
		Background tableBackground = new Background(getWidth() - 100, 645, 2);
		tableBackground.setPosition(getWidth() / 2, 120, Align.bottom);
		addChild(tableBackground);

		BolaTypeList bolaTypeList = new BolaTypeList(couple);
		bolaTypeList.setPosition(tableBackground.getX() + 2, tableBackground.getY());
		addChild(bolaTypeList);

		BaseTable scoreTable = new BaseTable();
		scoreTable.setColumns(10);
		scoreTable.setSize(tableBackground.getWidth() - bolaTypeList.getWidth() - 6, tableBackground.getHeight() - 110);
		scoreTable.setPosition(bolaTypeList.getRight() + 2, bolaTypeList.getY());
		addChild(scoreTable);

		// Five vertical lines, each rotated 90 degrees about its bottom-left corner. Each steps
		// right by a fifth of the width beside the list, (1200 - 250) / 5 = 190 px, giving one
		// lane per rank that starts at the list's right edge.
		LineSeparator splitterA = new LineSeparator(tableBackground.getHeight() - 4);
		splitterA.setOrigin(Align.bottomLeft);
		splitterA.rotateBy(90);
		splitterA.setPosition(bolaTypeList.getX(Align.right) + 2, tableBackground.getY() + 2, Align.bottomLeft);
		addChild(splitterA);

		LineSeparator splitterB = new LineSeparator(tableBackground.getHeight() - 4);
		splitterB.setOrigin(Align.bottomLeft);
		splitterB.rotateBy(90);
		splitterB.setPosition(splitterA.getX() + (tableBackground.getWidth() - bolaTypeList.getWidth()) / 5f, tableBackground.getY() + 2, Align.bottomLeft);
		addChild(splitterB);

		LineSeparator splitterC = new LineSeparator(tableBackground.getHeight() - 4);
		splitterC.setOrigin(Align.bottomLeft);
		splitterC.rotateBy(90);
		splitterC.setPosition(splitterB.getX() + (tableBackground.getWidth() - bolaTypeList.getWidth()) / 5f, tableBackground.getY() + 2, Align.bottomLeft);
		addChild(splitterC);

		LineSeparator splitterD = new LineSeparator(tableBackground.getHeight() - 4);
		splitterD.setOrigin(Align.bottomLeft);
		splitterD.rotateBy(90);
		splitterD.setPosition(splitterC.getX() + (tableBackground.getWidth() - bolaTypeList.getWidth()) / 5f, tableBackground.getY() + 2, Align.bottomLeft);
		addChild(splitterD);

		LineSeparator splitterE = new LineSeparator(tableBackground.getHeight() - 4);
		splitterE.setOrigin(Align.bottomLeft);
		splitterE.rotateBy(90);
		splitterE.setPosition(splitterD.getX() + (tableBackground.getWidth() - bolaTypeList.getWidth()) / 5f, tableBackground.getY() + 2, Align.bottomLeft);
		addChild(splitterE);

		// The three lines mark the card rows. A is at the score table's top, B a third of its
		// height lower, and C 36 px below a third of the background. That puts them about 535, 357
		// and 179 above the background's bottom, beside the card tops at 534, 356 and 178.
		LineSeparator horiDivA = new LineSeparator(tableBackground.getWidth() - bolaTypeList.getWidth() - 5);
		horiDivA.setPosition(scoreTable.getX(), scoreTable.getTop(), Align.left);
		addChild(horiDivA);

		LineSeparator horiDivB = new LineSeparator(tableBackground.getWidth() - bolaTypeList.getWidth() - 5);
		horiDivB.setPosition(scoreTable.getX(), scoreTable.getTop() - scoreTable.getHeight() / 3, Align.left);
		addChild(horiDivB);

		LineSeparator horiDivC = new LineSeparator(tableBackground.getWidth() - bolaTypeList.getWidth() - 5);
		horiDivC.setPosition(scoreTable.getX(), tableBackground.getY() + (tableBackground.getHeight() / 3) - 36, Align.left);
		addChild(horiDivC);

		ScaledLabel disclaimerText = new ScaledLabel(Strings.get("rp-disclaimer"), new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), Palette.neutral));
		disclaimerText.setAlignment(Align.center);

		// Arabic disclaimer text is drawn slightly larger, 0.75 against 0.70.
		if (Strings.language().equals("arb")) {
			disclaimerText.setFontScale(.75f);
		} else {
			disclaimerText.setFontScale(.70f);
		}

		disclaimerText.setSize(getWidth() - 120, 85);
		disclaimerText.setPosition(getWidth() / 2, 35, Align.bottom);
		addChild(disclaimerText);

		BaseTable modesTable = new BaseTable();
		modesTable.setSize(getWidth() - 100, 100);
		modesTable.setPosition(getWidth() / 2, getHeight() - 18, Align.top);
		addChild(modesTable);

		// Exactly one of the two buttons starts selected, taken from the couple flag.
		ModeButton singlesButton = new ModeButton("rp/single", 42, 45, "rp-single-calc", 520, 100, !couple);
		ModeButton couplesButton = new ModeButton("rp/couple", 63, 45, "rp-couples-calc", 520, 100, couple);

		modesTable.add(singlesButton).padRight(60);
		modesTable.add(couplesButton);

		singlesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicking the current mode only plays a quick 3% pulse; clearActions first keeps
				// rapid clicks from stacking pulses. Clicking the other mode rebuilds the whole
				// results screen with the same table and the flag flipped.
				RankPopup.this.sceneLayer.play("audio/misc/button/click-1");
				if (!couple) {
					singlesButton.clearActions();
					singlesButton.addAction(new SequenceAction(
							Actions.scaleTo(1.03f, 1.03f, 0.05f),
							Actions.scaleTo(1f, 1f, 0.05f)));
				} else {
					showResults(points, false);
				}
			}
		});
		couplesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				RankPopup.this.sceneLayer.play("audio/misc/button/click-1");
				if (couple) {
					couplesButton.clearActions();
					couplesButton.addAction(new SequenceAction(
							Actions.scaleTo(1.03f, 1.03f, 0.05f),
							Actions.scaleTo(1f, 1f, 0.05f)));
				} else {
					showResults(points, true);
				}
			}
		});

		boolean unlocked = false;
		// The current rank comes from the chat service count, raised to at least 1, so rank 1 is
		// never dimmed.
		int rankNow = Math.max(1, app.getSession().getChatService().getCount());
		int rankMax = 5;

		float scoreColumnWidth = scoreTable.getWidth() / 5;

		// Rows are added in the order full, mini, micro, matching the list, whose top card is
		// full.
		String[] bolaTypes = new String[] { "full-bola", "mini-bola", "micro-bola" };

		// ranks above the current one are shown dimmed
		for (String bolaType : bolaTypes) {

			for (int i = 1; i <= rankMax; i++) {
				unlocked = i <= rankNow ? false : true;

				// Ranks up to rankNow load their points with rankNow as the first argument; higher
				// ranks use their own index. With rankNow 2, rank 1 asks for (2, type, 1) at full
				// alpha and rank 3 asks for (3, type, 3) at 0.35.
				int unlockIdx = unlocked ? i : rankNow;
				RankPoints unlockPoints = points.loadPoints(unlockIdx, bolaType, i, couple);

				// Each column is a fifth of the score table's width, 944 / 5 = 188.8 px, and
				// builds its own two- or four-row cell from the loaded points.
				Actor column = new ScoreColumn(scoreColumnWidth, unlockPoints, couple);
				scoreTable.add(column);
				column.getColor().a = unlocked ? 0.35f : 1;
			}
			scoreTable.row();
		}

		for (int i = 1; i <= rankMax; i++) {

			unlocked = i <= rankNow ? false : true;
			int rankIndex = i;

			Image ranks = new Image(assets.texture("ranks/r" + rankIndex, "texture/menu/menu"));
			ranks.setOrigin(Align.center);
			ranks.setScale(.4f);
			// Each rank image sits in its lane, 20 px left of the list's right edge plus 190 px
			// per rank above the first, at 40% scale.
			ranks.setPosition(bolaTypeList.getRight() - 20 + ((tableBackground.getWidth() - bolaTypeList.getWidth()) / 5f) * (rankIndex - 1), getHeight() - 302);

			ranks.getColor().a = unlocked ? 0.35f : 1;

			addChild(ranks);
		}

		// The badge in the top-left corner appears only when the current rank's multiplier is
		// above 1.
		float bonus = points.playerRankMultiplier(rankNow);
		if (bonus > 1f) {
			String name = points.rankName(rankNow);
			Actor badge = new RankBadge(name);
			badge.setPosition(25, getHeight() - 10, Align.topLeft);
			addChild(badge);
		}
	}

	@Override
	public void dismiss(boolean value) {
		// Without animation the popup goes at once; with it, it grows, fades out and then goes.
		if (!value) {
			remove();
		} else {
			addAction(Actions.sequence(Actions.parallel(
				Actions.scaleTo(1.1f, 1.1f, 0.035f),
				Actions.alpha(0f, 0.035f)
			), Actions.removeActor()));
		}
	}

	/** Fits the popup into the screen it is shown on. */
	@Override
	protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
		super.setStage(stage);
		if (stage != null) {
			// Scales down only, never up. On a 1280 by 720 stage the factor is min(1280/1300,
			// 720/900) = 0.8; on any stage at least 1300 by 900 it stays 1.
			setScale(Math.min(1f, Math.min(stage.getWidth() / getWidth(), stage.getHeight() / getHeight())));
		}
	}
}
