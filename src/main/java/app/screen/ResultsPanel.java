/*
 * Lays out a fixed scoring table: a left column of seven rule names, and win and loss columns
 * holding the points each rule gives, with localized titles over the two value columns. Everything
 * is built once in buildContent from hard-coded coordinates, and nothing is updated afterwards.
 * Rows are chained: each rule label takes its top from the bottom of the one above, and the value
 * cells reuse those same anchors, so moving a row label moves its whole line. Horizontal and
 * vertical separators added last divide the grid into 75-unit rows and three columns.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.Background;

import menu.widgets.LineSeparator;

import base.BaseWidget;

import base.BaseTable;

import i18n.Strings;

import style.Palette;

public class ResultsPanel extends BaseWidget {

    /**
     * width and height size the background in buildContent. padding is the 15-unit inset for the
     * left column and for the top offsets of the titles and rows.
     */
    final float width, height;
    final float padding = 15f;

    public ResultsPanel(float width, float height) {
        this.width = width;
        this.height = height;
        setSize(width, height);
    }

    @Override
    protected void buildContent() {
        Background container = new Background(width, height, Align.top);
        addActor(container);

        BaseTable winTitleTable = new BaseTable();
        winTitleTable.setSize(150, 40);
        // The title's top sits padding + 5 = 20 below the panel top, centred at x 523. This lines
        // up with the win values' centre: 15 + 310 plus half of 395 is 522.5.
        winTitleTable.setPosition(523, getHeight() - padding - 5, Align.top);
        addActor(winTitleTable);
        Image winArrowImage = new Image(Assets.getDrawable("logo/win-arrow", "texture/menu/menu"));
        winTitleTable.add(winArrowImage).padRight(7);
        Label winTitleLabel = new Label(Strings.get("classic-win-title"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        // Arabic titles use scale 0.8 and every other language uses 0.9. The loss title below
        // follows the same split.
        if (Strings.language().equals("arb")) winTitleLabel.setFontScale(0.8f);
        else winTitleLabel.setFontScale(0.9f);
        winTitleTable.add(winTitleLabel).padBottom(10);

        BaseTable lossTitleTable = new BaseTable();
        lossTitleTable.setSize(150, 40);
        // Centred at x 765, over the loss values: 15 + 555 plus half of 395 is 767.5.
        lossTitleTable.setPosition(765, getHeight() - padding - 5, Align.top);
        addActor(lossTitleTable);
        Image lossArrowImage = new Image(Assets.getDrawable("logo/loss-arrow", "texture/menu/menu"));
        lossTitleTable.add(lossArrowImage).padRight(7);
        Label lossTitleLabel = new Label(Strings.get("classic-loss-title"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        if (Strings.language().equals("arb")) lossTitleLabel.setFontScale(0.8f);
        else lossTitleLabel.setFontScale(0.9f);
        lossTitleTable.add(lossTitleLabel).padBottom(10);

        ScaledLabel roundLabel = new ScaledLabel(Strings.get("round-score"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        roundLabel.setAlignment(Align.center);
        roundLabel.setFontScale(0.90f);
        roundLabel.setSize(395, 75);
        // The first row's top is padding + 60 = 75 below the panel top. With a height of 75 it
        // ends at height - 150, which becomes the next row's top.
        roundLabel.setPosition(padding, getHeight() - padding - 60, Align.topLeft);
        addActor(roundLabel);

        ScaledLabel tricksAmountLabel = new ScaledLabel(Strings.get("tricks-amount"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        tricksAmountLabel.setFontScale(0.9f);
        tricksAmountLabel.setAlignment(Align.center);
        tricksAmountLabel.setSize(395, 75);
        // getY(Align.bottom) of a label is its y, so each row starts where the one above ends.
        // This gives tops at height - 75, -150, -225, -300, -375, -450 and -525 for the seven
        // rows.
        tricksAmountLabel.setPosition(padding, roundLabel.getY(Align.bottom), Align.topLeft);
        addActor(tricksAmountLabel);

        ScaledLabel callerLabel = new ScaledLabel(Strings.get("caller"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        callerLabel.setFontScale(0.9f);
        callerLabel.setAlignment(Align.center);
        callerLabel.setSize(395, 75);
        callerLabel.setPosition(padding, tricksAmountLabel.getY(Align.bottom), Align.topLeft);
        addActor(callerLabel);

        ScaledLabel onlyWinnerAndLoserLabel = new ScaledLabel(Strings.get("only-winner-loser"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        onlyWinnerAndLoserLabel.setFontScale(0.9f);
        onlyWinnerAndLoserLabel.setAlignment(Align.center);
        onlyWinnerAndLoserLabel.setSize(395, 75);
        onlyWinnerAndLoserLabel.setPosition(padding, callerLabel.getY(Align.bottom), Align.topLeft);
        addActor(onlyWinnerAndLoserLabel);

        ScaledLabel riskLabel = new ScaledLabel(Strings.get("risk"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        riskLabel.setFontScale(0.9f);
        riskLabel.setAlignment(Align.center);
        riskLabel.setSize(395, 75);
        riskLabel.setPosition(padding, onlyWinnerAndLoserLabel.getY(Align.bottom), Align.topLeft);
        addActor(riskLabel);

        // Both dash rows share one string key and differ only by the (+) or (-) prefix added here.
        ScaledLabel dashPlusLabel = new ScaledLabel("(+) " + Strings.get("dash-call"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        dashPlusLabel.setFontScale(0.9f);
        dashPlusLabel.setAlignment(Align.center);
        dashPlusLabel.setSize(395, 75);
        dashPlusLabel.setPosition(padding, riskLabel.getY(Align.bottom), Align.topLeft);
        addActor(dashPlusLabel);

        ScaledLabel dashMinusLabel = new ScaledLabel("(-) " + Strings.get("dash-call"), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        dashMinusLabel.setFontScale(0.9f);
        dashMinusLabel.setAlignment(Align.center);
        dashMinusLabel.setSize(395, 75);
        dashMinusLabel.setPosition(padding, dashPlusLabel.getY(Align.bottom), Align.topLeft);
        addActor(dashMinusLabel);


        // Win cells start at padding + 310 = 325 and share the left column's row tops. At 80 high
        // they reach 5 below the 75-unit row they sit in.
        ScaledLabel win10RoundLabel = new ScaledLabel("+10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        win10RoundLabel.setAlignment(Align.center);
        win10RoundLabel.setSize(395, 80);
        win10RoundLabel.setPosition(padding + 310, getHeight() - padding - 60, Align.topLeft);
        addActor(win10RoundLabel);

        // By default the sign goes before the word. The Arabic branch rebuilds the text with the
        // sign after it, and the loss cell does the same with a minus.
        ScaledLabel winTricksAmountLabel = new ScaledLabel("+" + Strings.get("tricks-amount"), new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        if (Strings.language().equals("arb")) winTricksAmountLabel.setText(Strings.get("tricks-amount") + "+");
        winTricksAmountLabel.setAlignment(Align.center);
        // This cell is narrower than the others: 215 wide from x 422 puts its centre at 529.5,
        // inside the win column between the vertical lines at 410 and 650.
        winTricksAmountLabel.setSize(215, 80);
        winTricksAmountLabel.setPosition(padding + 7 + 400, roundLabel.getY(Align.bottom), Align.topLeft);
        addActor(winTricksAmountLabel);

        ScaledLabel win10CallerLabel = new ScaledLabel("+10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        win10CallerLabel.setAlignment(Align.center);
        win10CallerLabel.setSize(395, 80);
        // Anchored at the previous label's bottom, which is this row's top, so each value cell
        // sits in the row of the rule it scores.
        win10CallerLabel.setPosition(padding + 310, tricksAmountLabel.getY(Align.bottom), Align.topLeft);
        addActor(win10CallerLabel);

        ScaledLabel win10OnlyWinnerAndLoserLabel = new ScaledLabel("+10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        win10OnlyWinnerAndLoserLabel.setAlignment(Align.center);
        win10OnlyWinnerAndLoserLabel.setSize(395, 80);
        win10OnlyWinnerAndLoserLabel.setPosition(padding + 310, callerLabel.getY(Align.bottom), Align.topLeft);
        addActor(win10OnlyWinnerAndLoserLabel);

        ScaledLabel win10RiskLabel = new ScaledLabel("+10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        win10RiskLabel.setAlignment(Align.center);
        win10RiskLabel.setSize(395, 80);
        win10RiskLabel.setPosition(padding + 310, onlyWinnerAndLoserLabel.getY(Align.bottom), Align.topLeft);
        addActor(win10RiskLabel);

        // The dash rows score 25 and 33, where every other fixed-value rule scores 10.
        ScaledLabel win25DashPlusLabel = new ScaledLabel("+25", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        win25DashPlusLabel.setAlignment(Align.center);
        win25DashPlusLabel.setSize(395, 80);
        win25DashPlusLabel.setPosition(padding + 310, riskLabel.getY(Align.bottom), Align.topLeft);
        addActor(win25DashPlusLabel);

        ScaledLabel win33DashMinusLabel = new ScaledLabel("+33", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        win33DashMinusLabel.setAlignment(Align.center);
        win33DashMinusLabel.setSize(395, 80);
        win33DashMinusLabel.setPosition(padding + 310, dashPlusLabel.getY(Align.bottom), Align.topLeft);
        addActor(win33DashMinusLabel);

        ScaledLabel loss10RoundLabel = new ScaledLabel("-10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        loss10RoundLabel.setAlignment(Align.center);
        loss10RoundLabel.setSize(395, 80);
        // Loss cells start at padding + 555 = 570, which is 245 right of the win cells. They use
        // the same row anchors with mirrored signs.
        loss10RoundLabel.setPosition(padding + 555, getHeight() - padding - 60, Align.topLeft);
        addActor(loss10RoundLabel);

        ScaledLabel lossTricksAmountLabel = new ScaledLabel("-" + Strings.get("tricks-amount"), new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        if (Strings.language().equals("arb")) lossTricksAmountLabel.setText(Strings.get("tricks-amount") + "-");
        lossTricksAmountLabel.setAlignment(Align.center);
        lossTricksAmountLabel.setSize(215, 80);
        // 15 + 5 + 645 = 665 with width 215 puts the centre at 772.5, right of the vertical line
        // at 650.
        lossTricksAmountLabel.setPosition(padding + 5 + 645, roundLabel.getY(Align.bottom), Align.topLeft);
        addActor(lossTricksAmountLabel);

        ScaledLabel loss10CallerLabel = new ScaledLabel("-10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        loss10CallerLabel.setAlignment(Align.center);
        loss10CallerLabel.setSize(395, 80);
        loss10CallerLabel.setPosition(padding + 555, tricksAmountLabel.getY(Align.bottom), Align.topLeft);
        addActor(loss10CallerLabel);


        ScaledLabel loss10OnlyWinnerAndLoserLabel = new ScaledLabel("-10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        loss10OnlyWinnerAndLoserLabel.setAlignment(Align.center);
        loss10OnlyWinnerAndLoserLabel.setSize(395, 80);
        loss10OnlyWinnerAndLoserLabel.setPosition(padding + 555, callerLabel.getY(Align.bottom), Align.topLeft);
        addActor(loss10OnlyWinnerAndLoserLabel);

        ScaledLabel loss10RiskLabel = new ScaledLabel("-10", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        loss10RiskLabel.setAlignment(Align.center);
        loss10RiskLabel.setSize(395, 80);
        loss10RiskLabel.setPosition(padding + 555, onlyWinnerAndLoserLabel.getY(Align.bottom), Align.topLeft);
        addActor(loss10RiskLabel);


        ScaledLabel loss25DashPlusLabel = new ScaledLabel("-25", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        loss25DashPlusLabel.setAlignment(Align.center);
        loss25DashPlusLabel.setSize(395, 80);
        loss25DashPlusLabel.setPosition(padding + 555, riskLabel.getY(Align.bottom), Align.topLeft);
        addActor(loss25DashPlusLabel);

        ScaledLabel loss33DashMinusLabel = new ScaledLabel("-33", new LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        loss33DashMinusLabel.setAlignment(Align.center);
        loss33DashMinusLabel.setSize(395, 80);
        loss33DashMinusLabel.setPosition(padding + 555, dashPlusLabel.getY(Align.bottom), Align.topLeft);
        addActor(loss33DashMinusLabel);

        // Each of the seven horizontal lines is 30 shorter than the panel and starts at x 15,
        // leaving 15 free on both sides.
        LineSeparator divider1 = new LineSeparator(getWidth() - 30);
        // The first line sits at height - 80, 5 below the first row's top. Each following line is
        // 75 lower (height - 155, -230, and so on down to -530), matching the row pitch.
        divider1.setPosition(15f, getHeight() - 80);
        addActor(divider1);

        LineSeparator divider2 = new LineSeparator(getWidth() - 30);
        // getY(Align.bottom) is this line's y, so the gap is exactly 75 whatever the separator's
        // thickness.
        divider2.setPosition(15f, divider1.getY(Align.bottom) - 75);
        addActor(divider2);

        LineSeparator divider3 = new LineSeparator(getWidth() - 30);
        divider3.setPosition(15f, divider2.getY(Align.bottom) - 75);
        addActor(divider3);

        LineSeparator divider4 = new LineSeparator(getWidth() - 30);
        divider4.setPosition(15f, divider3.getY(Align.bottom) - 75);
        addActor(divider4);

        LineSeparator divider5 = new LineSeparator(getWidth() - 30);
        divider5.setPosition(15f, divider4.getY(Align.bottom) - 75);
        addActor(divider5);

        LineSeparator divider6 = new LineSeparator(getWidth() - 30);
        divider6.setPosition(15f, divider5.getY(Align.bottom) - 75);
        addActor(divider6);

        LineSeparator divider7 = new LineSeparator(getWidth() - 30);
        divider7.setPosition(15f, divider6.getY(Align.bottom) - 75);
        addActor(divider7);

        // Vertical lines are separators of length height - 30, turned 90 degrees counter-clockwise
        // around their left end, so each rises from y 15 to 15 below the top.
        LineSeparator dividerVertical1 = new LineSeparator(getHeight() - 30);
        dividerVertical1.setOrigin(Align.left);
        dividerVertical1.setRotation(90);
        // At x 410 this divides the rule names, which end at 15 + 395 = 410, from the win values.
        dividerVertical1.setPosition(415 - 5, 15f);
        addActor(dividerVertical1);

        LineSeparator dividerVertical2 = new LineSeparator(getHeight() - 30);
        dividerVertical2.setOrigin(Align.left);
        dividerVertical2.setRotation(90);
        // At x 650 this divides the win values from the loss values.
        dividerVertical2.setPosition(655 - 5, 15f);
        addActor(dividerVertical2);
    }
}
