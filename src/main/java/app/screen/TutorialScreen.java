/*
 * Builds a paged tutorial screen 1920 units wide. Every page is drawn into one shared content
 * widget and shown through a scroll pane that is created anew for each page. buildContent reads
 * the current language once, creates that widget and the shared body style, then hands control to
 * one starting page builder. Each page builder runs the same sequence: clear the shared widget,
 * fix its height, drop the previous arrows and scroll pane, add arrow buttons whose click handlers
 * call a neighbouring builder, stack the page's actors from the top down, and finally wrap the
 * widget in a new scroll pane. Pages change only through those click handlers, and each change
 * rebuilds the page from scratch.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import base.BaseTable;
import base.BaseWidget;
import i18n.Strings;
import legend.LegendItem;
import app.ui.linked.LinkedGroup;
import app.ui.rankpopup.RankLabel;
import style.Palette;
import app.ui.ScaledLabel;
import app.ui.widget.ClickableRow;

/**
 * Tutorial pager. Each build method clears the shared content widget, swaps in new arrow buttons
 * and lays its page out from the top down. There are three separate chains, chosen by page in
 * buildContent. The first runs game UI → caller panel → levels → rules. The second runs multiplayer →
 * table objects → player stats → notes. The third runs game rules → card values → bids → game flow
 * → score calculation. Arrows only link pages within one chain. The first page of a chain has no
 * left arrow and the last has no right arrow.
 */
public class TutorialScreen extends LinkedGroup {
    private final int page; //Indicate what section of the how to play page we are in.
    /**
     * The single actor every page draws into. buildContent creates it once with width 1920 − 250 =
     * 1670, and each page builder clears and refills it. Every build method therefore needs
     * buildContent to have run first, or its first call, content.clear(), throws on null.
     */
    private BaseWidget content;
    /**
     * Names the scroll pane of the page now on screen. Each builder replaces it only after
     * removeNavButtons has detached the previous one, so this field must keep pointing at the pane
     * that is actually attached to this group.
     */
    private ScrollPane scrollPane;
    /**
     * The arrow images are children of their buttons and have touch disabled. A press over an
     * arrow is therefore not taken by the image and falls to the button under it, which carries
     * the click listener.
     */
    private Image leftArrow, rightArrow;
    /**
     * Only the buttons these fields name can be detached on the next page change. That is why
     * every builder reassigns them after calling removeNavButtons and never before.
     */
    private BaseWidget rightButton, leftButton;
    /**
     * Set once in buildContent, from whether Strings.language() equals "arb". It picks the body
     * and footnote scales, an argument of the label helpers and several page heights. Many
     * headings instead compare Strings.language() directly rather than reading this flag.
     */
    private boolean arabic;
    /**
     * One style shared by every label made through createBodyLabel and createCaptionLabel. It must
     * exist before any page is built, which buildContent ensures by creating it before choosing a
     * page.
     */
    private Label.LabelStyle bodyStyle;


    //Constants -------
    final private float gap = 20;
    /**
     * Titles use 0.7 and section headings 0.65. Body text uses 0.9, dropping to 0.85 when the
     * arabic flag is set. Footnote scales are literals inside createBodyLabel.
     */
    final private float titleScale = .7f;
    final private float headerScale = .65f;
    final private float bodyScale = .9f;
    final private float arabicBodyScale = .85f;
    /**
     * Distance from the top edge of content to the top of each page title. With a content height
     * of 745, the title's top lands at 725.
     */
    final private float topInset = 20;

    /**
     * The width is fixed at 1920 and the height comes from the caller. Every horizontal position
     * below is derived from that width, for example the right arrow's edge at 1920 − 50 = 1870.
     * The constructor only stores the page number; no page is built until buildContent runs.
     */
    public TutorialScreen(int page, float height) {
        super();
        setSize(1920, height);
        // Scaling and rotation applied to this group pivot around its centre.
        setOrigin(Align.center);
        this.page = page;
    }


    /**
     * The last page of the first chain; its only arrow leads back to the levels page. Content is
     * 745 high, so the title's top sits at 725, and each further actor is placed by measuring the
     * one placed just before it.
     */
    private void buildRulePage() {
        content.clear();
        // The height must be set before the title is placed, because the title's y is derived from
        // it. It is a fixed number, not measured from the text, so longer strings or larger gaps
        // need this value raised by hand for the scroll pane to reach the last actor.
        content.setHeight(745f);

        // Runs while the fields still name the previous page's buttons and pane, so those can
        // still be found and detached before the new ones are assigned.
        removeNavButtons();
        // Every page loads its arrow images afresh from the same atlas region. The right arrow is
        // made with textureFlipped on that region.
        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        // Align.left puts the button's left edge at x 50 and its vertical centre at half this
        // group's height, so the 80 × 180 button spans x 50 to 130.
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        // Centres the arrow at (40, 90) in the button's own coordinates.
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                // Rebuilds the whole screen as the levels page. Nothing from this page survives
                // except the shared content widget, which the next builder clears first.
                buildLevelsPage();
            }
        });
        addActor(leftButton);

        //Title
        Label label = new Label(Strings.get("rp-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        // The title is centred horizontally at 1670 / 2 = 835, with its top topInset below
        // content's top edge. Its centre alignment inside the 800-wide label keeps short text
        // centred on that point.
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        float scale = arabic ? arabicBodyScale : bodyScale;
        // The arguments match those createBodyLabel uses for non-footnote text: a width of 1670 −
        // 130 = 1540, the same second number chosen by the arabic flag, and the same scale.
        Label actor = ArLabelUtils.createLabel(Strings.get("rp-body"), bodyStyle, content.getWidth() - 130f, arabic ? 150 : 30f, scale);
        // The height is fixed at preferred height times scale; for example, 200 × 0.9 = 180. The
        // rank table below finds this label's bottom edge from that stored height.
        actor.setHeight(actor.getPrefHeight() * scale);
        // Only non-arabic text gets top-left alignment here. With the arabic flag set, the label
        // keeps whatever alignment the helper gave it.
        if (!arabic) actor.setAlignment(Align.top | Align.left);
        actor.setFontScale(scale);
        // The top-left corner sits at x 80, 80 below the title's bottom edge.
        actor.setPosition(80f, label.getY(Align.bottom) - 80, Align.top | Align.left);
        content.addActor(actor);


        BaseTable table = new BaseTable();
        table.setSize(content.getWidth() - 130f, 180f);
        // The table's top centre sits at x 835, 120 below the body label's bottom, and its 180
        // height extends downward from there.
        table.setPosition(content.getWidth() / 2f, actor.getY(Align.bottom) - 120, Align.top);
        // Five entries whose second string repeats as the next entry's first. The fifth gets
        // "6000+" and an empty second string, and its cell has no right padding, while the others
        // keep 50, 50, 50 and 70 to their right.
        RankLabel row = new RankLabel(1, "0", "500");
        table.add(row).padRight(50);
        row = new RankLabel(2, "500", "1500");
        table.add(row).padRight(50);
        row = new RankLabel(3, "1500", "3000");
        table.add(row).padRight(50);
        row = new RankLabel(4, "3000", "6000");
        table.add(row).padRight(70);
        row = new RankLabel(5, "6000+", "");
        table.add(row);
        content.addActor(table);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        // The pane is 1920 − 250 = 1670 wide, the same as content, and as tall as this group.
        // Centring it at (960, height / 2) puts its left and right edges at x 125 and 1795.
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        // Adding content to this new container moves it out of the previous page's container,
        // because a libGDX actor has only one parent at a time.
        container.add(content);

    }

    // Footnotes use a smaller scale than body text.
    private Label createBodyLabel(String key, boolean foot) {
        // The four cases give: footnote with the arabic flag 0.65, other footnotes 0.7, body text
        // with the arabic flag 0.85 (arabicBodyScale), and other body text 0.9 (bodyScale).
        float scale = foot ? (arabic ? 0.65f : 0.7f) : (arabic ? arabicBodyScale : bodyScale);
        // Wraps at content width minus 130, which is 1540 for the usual 1670. Content must
        // therefore already have its width, which buildContent sets before any page is built.
        Label actor = ArLabelUtils.createLabel(Strings.get(key), bodyStyle, content.getWidth() - 130f, arabic ? 150 : 30f, scale);
        // The stored height is preferred height times scale; for example, a preferred height of
        // 300 at footnote scale 0.7 gives 210. Callers stack the next actor from the bottom edge
        // this height implies.
        actor.setHeight(actor.getPrefHeight() * scale);
        if (!arabic) actor.setAlignment(Align.top | Align.left);
        actor.setFontScale(scale);
        // The label is returned without a position or parent. Each caller must set its position
        // before adding it to content, because the peek() lookups that follow depend on the order
        // of those addActor calls.
        return actor;
    }

    private Label createCaptionLabel(String key) {
        // Same scale rule as body text in createBodyLabel, with the footnote branch absent.
        float scale = arabic ? arabicBodyScale : bodyScale;
        // Unlike createBodyLabel, the width is fixed at 705, and the second number is 180 rather
        // than 150 when the arabic flag is set. It is used only for the captions beside the caller
        // panel image.
        Label actor = ArLabelUtils.createLabel(Strings.get(key), bodyStyle, 705f, arabic ? 180 : 30f, scale);
        actor.setHeight(actor.getPrefHeight() * scale);
        if (!arabic) actor.setAlignment(Align.top | Align.left);
        actor.setFontScale(scale);
        return actor;
    }


    /**
     * The second page of the second chain: the left arrow goes to multiplayer and the right to
     * player stats. An example image sits at the right, and a ten-row legend table sits at the
     * left, tied vertically to the image's centre.
     */
    private void buildTableObjectPage() {
        content.clear();
        content.setHeight(825f);

        removeNavButtons();

        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildMultiplayerPage();
            }
        });
        addActor(leftButton);

        // The right button is added to this group before its arrow is attached, the reverse of the
        // left button's order. Both orders produce the same actor tree.
        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        // Align.right puts the button's right edge at 1920 − 50 = 1870, so it spans x 1790 to
        // 1870.
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildPlayerStatsPage();
            }
        });

        //Title
        Label label = new Label(Strings.get("table-object-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        Actor actor = new Image(Assets.texture("examples/game-object", "texture/tutorial/tutorial"));
        actor.setOrigin(Align.center);
        // The image's top-right corner sits at x 1670 − 150 = 1520, 50 below the title's bottom.
        // The legend table reads this image's centre only after this position is set.
        actor.setPosition(content.getWidth() - 150f, label.getY(Align.bottom) - 50, Align.topRight);
        content.addActor(actor);

        //Table
        BaseTable table = new BaseTable();
        table.setSize(490f, 600f);
        // Align.left puts the table's left edge at x 200 and its vertical centre 50 below the
        // image's centre.
        table.setPosition(200f, actor.getY(Align.center) - 50f, Align.left);
        LegendItem listLabel = new LegendItem(1, "game-legend-1");
        // Each row is forced to 490 × (600 / 10) = 490 × 60, so the ten rows fill the table's
        // height exactly. The divisor must match the row count for that to hold.
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(2, "game-legend-2");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(3, "game-legend-3");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(4, "game-legend-4");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(5, "game-legend-5");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(6, "game-legend-6");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(7, "game-legend-7");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(8, "game-legend-8");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(9, "game-legend-9");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(10, "game-legend-10");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        content.addActor(table);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }

    /**
     * The last page of the second chain, with only a left arrow back to player stats. Five
     * paragraphs are stacked below the title, each 20 below the one before it.
     */
    private void buildNotesPage() {
        content.clear();

        // With the language code "frn" the page is 1000 high instead of 825. This also moves the
        // title, whose top is always placed topInset below content's top.
        if (Strings.language().equals("frn")) {
            content.setHeight(1000f);
        } else {
            content.setHeight(825f);
        }

        removeNavButtons();
        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildPlayerStatsPage();
            }
        });
        addActor(leftButton);

        //Title
        Label label = new Label(Strings.get("notes-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);


        Label actor = createBodyLabel("notes-body-01", false);

        // The first paragraph is measured from the title, 25 below it. Later paragraphs measure
        // from content.getChildren().peek(), the most recently added child.
        actor.setPosition(60f, label.getY(Align.bottom) - 25, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("notes-body-02", false);
        // peek() runs before this label is added, so it returns the previous paragraph. Calling
        // addActor before setPosition would make the label measure from itself.
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("notes-body-03", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("notes-body-04", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("notes-body-05", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);


        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }

    /**
     * The third page of the second chain, linking back to table objects and on to notes. One
     * paragraph is followed by a centred example image.
     */
    private void buildPlayerStatsPage() {
        content.clear();

        content.setHeight(900f);

        removeNavButtons();

        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildTableObjectPage();
            }
        });
        addActor(leftButton);

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildNotesPage();
            }
        });


        //Title
        Label label = new Label(Strings.get("player-stats-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);


        Label actor = createBodyLabel("player-stats-body", false);
        // 30 below the title's bottom, at x 60 like the other body paragraphs built through
        // createBodyLabel.
        actor.setPosition(60f, label.getY(Align.bottom) - 30, Align.top | Align.left);
        content.addActor(actor);

        Actor actorImg = new Image(Assets.texture("examples/player-profile-popup", "texture/tutorial/tutorial"));
        actorImg.setOrigin(Align.center);
        // The image's top centre sits at x 835, 70 below the paragraph's bottom. The fixed 900
        // height of content must leave room for the image beneath.
        actorImg.setPosition(content.getWidth() / 2f, actor.getY(Align.bottom) - 70, Align.top);
        content.addActor(actorImg);


        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }

    /**
     * The first page of the second chain, with only a right arrow to table objects. An example
     * image on the right is paired with a ten-row legend whose height is copied from that image.
     */
    private void buildMultiplayerPage() {
        content.clear();
        content.setHeight(825f);

        removeNavButtons();

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildTableObjectPage();
            }
        });

        //Title
        Label label = new Label(Strings.get("multiplayer-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        Actor actor = new Image(Assets.texture("examples/multiplayer-menu", "texture/tutorial/tutorial"));
        actor.setOrigin(Align.center);
        // The image's top-right corner sits at x 1670 − 80 = 1590, 50 below the title.
        actor.setPosition(content.getWidth() - 80, label.getY(Align.bottom) - 50, Align.topRight);
        content.addActor(actor);

        //Table
        BaseTable table = new BaseTable();
        // The table takes the image's height, so each of the ten rows gets a tenth of it; for
        // example, an image 500 high gives rows of 50.
        table.setSize(490f, actor.getHeight());
        // The table's left edge is at x 40, and its vertical centre is 10 below the image's
        // centre.
        table.setPosition(40f, actor.getY(Align.center) - 10, Align.left);
        LegendItem listLabel = new LegendItem(1, "legend-1");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(2, "legend-2");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(3, "legend-3");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(4, "legend-4");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(5, "legend-5");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(6, "legend-6");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(7, "legend-7");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(8, "legend-8");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(9, "legend-9");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        listLabel = new LegendItem(10, "legend-10");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 10f).row();
        content.addActor(table);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }

    /**
     * On the first build the fields are still null. After a page with only one arrow, the other
     * field still points at a button that is no longer a child. In both cases removeActor finds
     * nothing and leaves the group unchanged. This has to run before the fields are reassigned, or
     * the old buttons and the old page's scroll pane stay on screen with no reference left to
     * remove them.
     */
    private void removeNavButtons() {
        removeActor(rightButton);
        removeActor(leftButton);
        // The scroll pane is detached here as well, since every builder creates a new one. The
        // content widget inside it is not cleared here; each builder does that itself as its first
        // step.
        removeActor(scrollPane);
    }

    /**
     * The first page of the third chain, and the one built for any page value other than 1 or 2.
     * Its only arrow leads to card values. It shows three paragraphs, two example images side by
     * side, then two more paragraphs, on a page 1500 high, or 1350 with the arabic flag set.
     */
    private void buildGameRulesPage() {
        content.clear();

        content.setHeight(arabic ? 1350f : 1500f);

        removeNavButtons();


        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildCardValuesPage();
            }
        });

        //Title
        ScaledLabel label = new ScaledLabel(Strings.get("game-rules-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);


        Label actor = createBodyLabel("game-rules-body-01", false);

        // Only 10 below the title here, where most pages leave 20 or more.
        actor.setPosition(60f, label.getY(Align.bottom) - 10, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-rules-body-02", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-rules-body-03", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);


        Actor actorImg = new Image(Assets.texture("examples/1", "texture/tutorial/tutorial"));
        // The first image's top-left corner sits at x 200, 60 below the third paragraph. peek()
        // still returns that paragraph, because nothing has been added after it.
        actorImg.setPosition(200f, content.getChildren().peek().getY(Align.bottom) - 60, Align.top | Align.left);
        content.addActor(actorImg);

        Actor secondImg = new Image(Assets.texture("examples/2", "texture/tutorial/tutorial"));
        // Measured from the same reference as the first image, the third paragraph's bottom minus
        // 60, so the two images share a top edge. Its top-right corner sits at 1670 − 200 = 1470.
        secondImg.setPosition(content.getWidth() - 200f, actor.getY(Align.bottom) - 60, Align.top | Align.right);
        content.addActor(secondImg);


        actor = createBodyLabel("game-rules-body-2-01", false);

        // Measured from the first image's bottom only, 80 below it, and indented to x 80 rather
        // than 60. The second image's height plays no part in this position.
        actor.setPosition(80f, actorImg.getY(Align.bottom) - 80, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-rules-body-2-02", false);

        // peek() returns the paragraph just added above, not an image, because that paragraph was
        // the last actor added.
        actor.setPosition(80f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);


        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }


    /**
     * The third page of the third chain, between card values and game flow. It shows a heading
     * with two paragraphs, a second heading with three paragraphs, then three footnotes, on a page
     * 1430 high or 1300 with the arabic flag set.
     */
    private void buildBidsPage() {
        content.clear();

        content.setHeight(arabic ? 1300f : 1430f);
        removeNavButtons();
        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildCardValuesPage();
            }
        });
        addActor(leftButton);

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildGameFlowPage();
            }
        });

        //Title
        Label label = new Label(Strings.get("bids-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        Label heading = new Label(Strings.get("bids-header"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        // Headings right-align for the language code "arb" and left-align otherwise. This check
        // calls Strings.language() again instead of reading the arabic flag; both compare against
        // the same code.
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        // The alignment chosen above takes effect within this width of 1670 − 150 = 1520.
        heading.setWidth(content.getWidth() - 150f);
        // The heading's top touches the title's bottom with no gap, at x 80.
        heading.setPosition(80, label.getY(Align.bottom), Align.top | Align.left);
        content.addActor(heading);


        Label actor = createBodyLabel("bids-body-01", false);

        // The first paragraph starts directly at the heading's bottom, again with no gap.
        actor.setPosition(60f, heading.getY(Align.bottom), Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("bids-body-02", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        heading = new Label(Strings.get("bids-header-2"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // 40 below the last added actor, which is the second paragraph.
        heading.setPosition(80, content.getChildren().peek().getY(Align.bottom) - 40, Align.top | Align.left);
        content.addActor(heading);


        actor = createBodyLabel("bids-body-2-01", false);
        // 25 below the second heading.
        actor.setPosition(60f, heading.getY(Align.bottom) - 25, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("bids-body-2-02", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("bids-body-2-03", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("bids-note-01", true);
        // The first footnote leaves an 80 gap, four times the usual 20. It and the two after it
        // use the smaller footnote scale from createBodyLabel.
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 80, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("bids-note-02", true);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("bids-note-03", true);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }


    /**
     * The second page of the third chain, with arrows back to game rules and on to bids. Two text
     * blocks are each followed by a centred example image. Content is fixed at 800 high for every
     * language.
     */
    private void buildCardValuesPage() {
        content.clear();

        content.setHeight(800f);
        removeNavButtons();
        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildGameRulesPage();
            }
        });
        addActor(leftButton);

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildBidsPage();
            }
        });

        //Title
        ScaledLabel label = new ScaledLabel(Strings.get("card-values-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        // Built directly as a ScaledLabel rather than through createBodyLabel, so it uses
        // bodyScale 0.9 for every language. Wrap is not set on it, while the second block below
        // sets wrap.
        Label actor = new ScaledLabel(Strings.get("card-values-body"), new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), Palette.TITLE));
        if (Strings.language().equals("arb")) {
            actor.setAlignment(Align.right);
        } else {
            actor.setAlignment(Align.left);
        }
        actor.setFontScale(bodyScale);
        // The width is set after the font scale. The position below uses whatever height the label
        // holds at that moment.
        actor.setWidth(content.getWidth() - 150f);
        actor.setPosition(80f, label.getY(Align.bottom), Align.top | Align.left);
        content.addActor(actor);


        Actor actorImg = new Image(Assets.texture("examples/cards-order", "texture/tutorial/tutorial"));
        // peek() returns the first text block, so the image's top centre sits 30 below it at x
        // 835.
        actorImg.setPosition(content.getWidth() / 2f, content.getChildren().peek().getY(Align.bottom) - 30, Align.top);
        content.addActor(actorImg);

        actor = new Label(Strings.get("card-values-body-2"), new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), Palette.TITLE));
        if (Strings.language().equals("arb")) {
            actor.setAlignment(Align.right);
        } else {
            actor.setAlignment(Align.left);
        }
        actor.setFontScale(bodyScale);
        actor.setWidth(content.getWidth() - 150f);
        actor.setWrap(true);
        // 50 below the image's bottom, the image being the last added child.
        actor.setPosition(80f, content.getChildren().peek().getY(Align.bottom) - 50, Align.top | Align.left);
        content.addActor(actor);

        actorImg = new Image(Assets.texture("examples/suits-order", "texture/tutorial/tutorial"));
        // The second image sits 30 below the second text block, also centred at x 835.
        actorImg.setPosition(content.getWidth() / 2f, content.getChildren().peek().getY(Align.bottom) - 30, Align.top);
        content.addActor(actorImg);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }

    /**
     * The fourth page of the third chain, between bids and score calculation. At 4470 high, or
     * 3870 with the arabic flag set, it is the tallest page, holding four headed sections, two
     * images and five footnotes.
     */
    private void buildGameFlowPage() {
        content.clear();

        content.setHeight(arabic ? 3870f : 4470f);
        removeNavButtons();
        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildBidsPage();
            }
        });
        addActor(leftButton);

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildScoreCalculationPage();
            }
        });

        //Title
        ScaledLabel label = new ScaledLabel(Strings.get("game-flow-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        ScaledLabel heading = new ScaledLabel(Strings.get("game-flow-header"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // The first heading's top touches the title's bottom with no gap.
        heading.setPosition(80, label.getY(Align.bottom), Align.top | Align.left);
        content.addActor(heading);


        Label actor = createBodyLabel("game-flow-body-1-01", false);

        // No gap under the heading either.
        actor.setPosition(60f, heading.getY(Align.bottom), Align.top | Align.left);
        content.addActor(actor);


        heading = new ScaledLabel(Strings.get("game-flow-header-2"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // Measured from the first section's paragraph, 65 below it.
        heading.setPosition(80, actor.getY(Align.bottom) - 65, Align.top | Align.left);
        content.addActor(heading);

        actor = createBodyLabel("game-flow-body-2-01", false);

        actor.setPosition(60f, heading.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);


        Actor actorImg = new Image(Assets.texture("examples/dash-call-popup", "texture/tutorial/tutorial"));
        // peek() returns game-flow-body-2-01 here, so the image's top centre sits 30 below that
        // paragraph at x 835.
        actorImg.setPosition(content.getWidth() / 2f, content.getChildren().peek().getY(Align.bottom) - 30, Align.top);
        content.addActor(actorImg);

        actor = createBodyLabel("game-flow-body-2-02", false);

        // Refers to the image by variable. It is also the last added child, so peek() would give
        // the same edge.
        actor.setPosition(60f, actorImg.getY(Align.bottom) - 40, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-3-01", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-3-02", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-3-03", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-3-04", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-3-05", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-3-06", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("game-flow-body-3-07", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("game-flow-body-3-08", false);
        // Unlike the paragraphs before it, this one has no 20 gap; its top meets the previous
        // paragraph's bottom.
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom), Align.top | Align.left);
        content.addActor(actor);


        heading = new ScaledLabel(Strings.get("game-flow-header-3"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // The third heading sits 60 below the last paragraph of the previous section.
        heading.setPosition(80, content.getChildren().peek().getY(Align.bottom) - 60, Align.top | Align.left);
        content.addActor(heading);

        actor = createBodyLabel("game-flow-body-4-01", false);

        // No gap under this heading.
        actor.setPosition(60f, heading.getY(Align.bottom), Align.top | Align.left);
        content.addActor(actor);


        actorImg = new Image(Assets.texture("examples/playing-order", "texture/tutorial/tutorial"));
        // The image's top centre sits 70 below the paragraph, at x 835.
        actorImg.setPosition(content.getWidth() / 2f, actor.getY(Align.bottom) - 70, Align.top);
        content.addActor(actorImg);


        heading = new ScaledLabel(Strings.get("game-flow-header-4"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // The fourth heading sits 50 below the image's bottom.
        heading.setPosition(80, actorImg.getY(Align.bottom) - 50, Align.top | Align.left);
        content.addActor(heading);

        actor = createBodyLabel("game-flow-body-5-01", false);

        actor.setPosition(60f, heading.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-5-02", false);


        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-body-5-03", false);

        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-note-01", true);
        // The first footnote sits 80 below the last body paragraph. The four after it keep the
        // usual 20 spacing, and all five use the footnote scale.
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 80, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-note-02", true);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-note-03", true);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("game-flow-note-04", true);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);


        actor = createBodyLabel("game-flow-note-05", true);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }


    /**
     * The last page of the third chain, with only a left arrow back to game flow. It is 1880 high,
     * or 1700 with the arabic flag set. A paragraph and a ResultsPanel are followed by a heading
     * and five more paragraphs.
     */
    private void buildScoreCalculationPage() {
        content.clear();

        content.setHeight(arabic ? 1700f : 1880f);
        removeNavButtons();
        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildGameFlowPage();
            }
        });
        addActor(leftButton);


        //Title
        Label label = new Label(Strings.get("score-calculation-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);


        Label actor = createBodyLabel("score-calculation-body-01", false);

        actor.setPosition(60f, label.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        // The ResultsPanel is built with the arguments 900 and 610. Its top centre is placed at x
        // 835, 70 below the first paragraph.
        Actor actorImg = new ResultsPanel(900, 610);
        actorImg.setPosition(content.getWidth() / 2f, actor.getY(Align.bottom) - 70, Align.top);
        content.addActor(actorImg);


        Label heading = new ScaledLabel(Strings.get("score-calculation-header"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // The heading sits 20 below the panel's bottom.
        heading.setPosition(80, actorImg.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(heading);


        actor = createBodyLabel("score-calculation-body-2-01", false);
        // Five paragraphs follow. Each is 20 below the actor added just before it, found through
        // peek() after the first.
        actor.setPosition(60f, heading.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("score-calculation-body-2-02", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("score-calculation-body-2-03", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("score-calculation-body-2-04", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);
        actor = createBodyLabel("score-calculation-body-2-05", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);
    }


    /**
     * The first page of the first chain, built when page is 1, with only a right arrow to the
     * caller panel. A centred image is flanked by two eight-row legend tables numbered 1 to 8 and
     * 9 to 16. A heading and a column of six banners follow.
     */
    private void buildGameUiPage() {
        content.clear();

        content.setHeight(1800f);
        removeNavButtons();

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildCallerPanelPage();
            }
        });


        //Title
        Label label = new Label(Strings.get("game-ui-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);


        // Built inline with bodyScale 0.9 for every language, wrapping at 1520 and right-aligned
        // for the language code "arb".
        Label actor = new Label(Strings.get("game-ui-body"), new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), Palette.TITLE));
        actor.setFontScale(bodyScale);
        actor.setWrap(true);
        if (Strings.language().equals("arb")) {
            actor.setAlignment(Align.right);
        } else {
            actor.setAlignment(Align.left);
        }
        actor.setWidth(content.getWidth() - 150f);
        actor.setPosition(80f, label.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        Actor actorImg = new Image(Assets.texture("examples/3", "texture/tutorial/tutorial"));
        // The image's top centre sits at x 835, 80 below the body text.
        actorImg.setPosition(content.getWidth() / 2f, actor.getY(Align.bottom) - 80, Align.top);
        content.addActor(actorImg);

        //Table
        BaseTable table = new BaseTable();
        // Both legend tables take the image's height and split it into eight rows; for example, a
        // 640-high image gives rows of 80.
        table.setSize(300f, actorImg.getHeight());
        // Left edge at x 40, vertical centre on the image's centre.
        table.setPosition(40f, actorImg.getY(Align.center), Align.left);
        LegendItem listLabel = new LegendItem(1, "ball-1");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(2, "ball-2");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(3, "ball-3");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(4, "ball-4");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(5, "ball-5");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(6, "ball-6");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(7, "ball-7");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(8, "ball-8");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        content.addActor(table);

        //Table
        table = new BaseTable();
        table.setSize(300f, actorImg.getHeight());
        // Right edge at 1670 − 40 = 1630, mirroring the left table. It is added to content before
        // its rows are filled, which does not change where it appears.
        table.setPosition(content.getWidth() - 40f, actorImg.getY(Align.center), Align.right);
        content.addActor(table);
        listLabel = new LegendItem(9, "ball-9");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(10, "ball-10");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(11, "ball-11");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(12, "ball-12");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(13, "ball-13");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(14, "ball-14");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(15, "ball-15");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();
        listLabel = new LegendItem(16, "ball-16");
        table.add(listLabel).size(table.getWidth(), table.getHeight() / 8f).row();

        Label heading = new ScaledLabel(Strings.get("game-ui-header"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        heading.setFontScale(headerScale);
        if (Strings.language().equals("arb")) {
            heading.setAlignment(Align.right);
        } else {
            heading.setAlignment(Align.left);
        }
        heading.setWidth(content.getWidth() - 150f);
        // Both legend tables span exactly the image's vertical range, so measuring 50 below the
        // image also clears them.
        heading.setPosition(80, actorImg.getY(Align.bottom) - 50, Align.top | Align.left);
        content.addActor(heading);

        //Banner-table
        table = new BaseTable();
        table.setSize(1520f, 500);
        // The banner table is 1520 × 500, with its top-left corner at x 80, 20 below the heading.
        table.setPosition(80, heading.getY(Align.bottom) - 20, Align.top | Align.left);


        // For the code "arb" the whole column of banners sits at the table's top-right, otherwise
        // at its top-left. Each cell still aligns its banner to the left within that column.
        if (Strings.language().equals("arb")) {
            table.align(Align.top | Align.right);
        } else {
            table.align(Align.top | Align.left);
        }

        TutorialBanner tutorialBanner = new TutorialBanner("call", "call-desc");
        // The first five banners are forced to 60 high. The last one is added without a height or
        // .row() and keeps its own preferred height.
        table.add(tutorialBanner).height(60).align(Align.left).row();
        tutorialBanner = new TutorialBanner("w", "with-desc");
        table.add(tutorialBanner).height(60).align(Align.left).row();
        tutorialBanner = new TutorialBanner("wr", "with-risk-desc");
        table.add(tutorialBanner).height(60).align(Align.left).row();
        tutorialBanner = new TutorialBanner("r", "risk-desc");
        table.add(tutorialBanner).height(60).align(Align.left).row();
        tutorialBanner = new TutorialBanner("dc", "dash-call-desc");
        table.add(tutorialBanner).height(60).align(Align.left).row();
        tutorialBanner = new TutorialBanner("avoid", "avoid-desc");
        table.add(tutorialBanner).align(Align.left);
        content.addActor(table);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);

        container.add(content);
    }


    /**
     * The second page of the first chain, between game UI and levels. The right arrow is created
     * before the left here, which changes only the order of this group's children.
     */
    private void buildCallerPanelPage() {
        content.clear();

        content.setHeight(750f);

        removeNavButtons();

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildLevelsPage();
            }
        });

        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildGameUiPage();
            }
        });
        addActor(leftButton);

        //Title
        Label label = new Label(Strings.get("caller-panel-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        Actor actor = new Image(Assets.texture("examples/4", "texture/tutorial/tutorial"));
        // The image's top-left corner sits at x 40, 20 below the title.
        actor.setPosition(40f, label.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        Label label1 = createCaptionLabel("caller-panel-body-01");
        // Captions sit 15 right of the image's right edge. The first shares the image's top, and
        // the next two stack 20 apart using peek().
        label1.setPosition(actor.getX(Align.right) + 15, actor.getY(Align.top), Align.top | Align.left);
        content.addActor(label1);
        label1 = createCaptionLabel("caller-panel-body-02");
        label1.setPosition(actor.getX(Align.right) + 15, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(label1);
        label1 = createCaptionLabel("caller-panel-body-03");
        label1.setPosition(actor.getX(Align.right) + 15, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(label1);

        Label txt = new Label(Strings.get("caller-call"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        if (Strings.language().equals("arb")) {
            // The call and pass labels use fixed coordinates in content, not positions relative to
            // the image. This one is centred at 1920 / 2 − 270 = 690, using this group's width
            // rather than content's, with its bottom at 125 for the code "arb" and 117 otherwise.
            // Moving the image or changing the 750 height means moving these by hand.
            txt.setPosition(getWidth() / 2f - 270f, 125, Align.bottom);
        } else {
            txt.setPosition(getWidth() / 2f - 270f, 117, Align.bottom);
        }
        content.addActor(txt);
        txt = new Label(Strings.get("caller-pass"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        if (Strings.language().equals("arb")) {
            // The pass label is centred at x 280, with the same two bottom heights.
            txt.setPosition(280f, 125, Align.bottom);
        } else {
            txt.setPosition(280f, 117, Align.bottom);
        }
        content.addActor(txt);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);

    }


    /**
     * The third page of the first chain, between the caller panel and the rules page. Two
     * paragraphs sit above a row of three images, each with a centred caption under it.
     */
    private void buildLevelsPage() {
        content.clear();

        content.setHeight(745f);
        removeNavButtons();

        rightArrow = new Image(Assets.textureFlipped("tutorial-menu-arrow", "texture/tutorial/tutorial", true, false));
        rightArrow.setTouchable(Touchable.disabled);
        rightButton = new BaseWidget();
        rightButton.setSize(80f, 180f);
        rightButton.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
        addActor(rightButton);
        rightButton.addActor(rightArrow);
        rightArrow.setPosition(rightButton.getWidth() / 2f, rightButton.getHeight() / 2f, Align.center);
        rightButton.addListener(new ClickableRow(rightArrow) {
            @Override
            protected void onClick() {
                buildRulePage();
            }
        });

        leftArrow = new Image(Assets.texture("tutorial-menu-arrow", "texture/tutorial/tutorial"));
        leftArrow.setTouchable(Touchable.disabled);
        leftButton = new BaseWidget();
        leftButton.setSize(80f, 180f);
        leftButton.setPosition(50f, getHeight() / 2f, Align.left);
        leftButton.addActor(leftArrow);
        leftArrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, Align.center);
        leftButton.addListener(new ClickableRow(leftArrow) {
            @Override
            protected void onClick() {
                buildCallerPanelPage();
            }
        });
        addActor(leftButton);

        //Title
        Label label = new Label(Strings.get("levels-title"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), Palette.TITLE));
        label.setWidth(800f);
        label.setFontScale(titleScale);
        label.setAlignment(Align.center);
        label.setPosition(content.getWidth() / 2, content.getHeight() - topInset, Align.top);
        content.addActor(label);

        Label actor = createBodyLabel("levels-body-01", false);
        actor.setPosition(60f, label.getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        actor = createBodyLabel("levels-body-02", false);
        actor.setPosition(60f, content.getChildren().peek().getY(Align.bottom) - 20, Align.top | Align.left);
        content.addActor(actor);

        Actor actorImg = new Image(Assets.texture("5-1", "texture/levels/levels"));
        // The middle image's top centre sits at x 835, 100 below the second paragraph.
        actorImg.setPosition(content.getWidth() / 2f, actor.getY(Align.bottom) - 100, Align.top);
        content.addActor(actorImg);
        Label label1 = new Label(Strings.get("ratio-2"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.TITLE));
        label1.setAlignment(Align.center);
        // The caption's top touches the image's bottom, centred under it. A libGDX Label sizes
        // itself to its text when constructed, so the centre alignment works within that width.
        label1.setPosition(actorImg.getX(Align.center), actorImg.getY(Align.bottom), Align.top);
        content.addActor(label1);


        Actor leftImg = new Image(Assets.texture("5-0", "texture/levels/levels"));
        // Align.top centres horizontally, so the left image's centre sits 450 left of the middle
        // image's left edge. With a middle image 300 wide, that edge is at 685 and the left image
        // centres at 235, its top level with the middle image's top.
        leftImg.setPosition(actorImg.getX(Align.left) - 450, actor.getY(Align.bottom) - 100, Align.top);
        content.addActor(leftImg);
        label1 = new Label(Strings.get("ratio-1"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.TITLE));
        label1.setAlignment(Align.center);
        label1.setPosition(leftImg.getX(Align.center), leftImg.getY(Align.bottom), Align.top);
        content.addActor(label1);


        Actor rightImg = new Image(Assets.texture("5-2", "texture/levels/levels"));
        // The mirror case: centred 450 right of the middle image's right edge, which is 985 + 450
        // = 1435 in the same example.
        rightImg.setPosition(actorImg.getX(Align.right) + 450, actor.getY(Align.bottom) - 100, Align.top);
        content.addActor(rightImg);
        label1 = new Label(Strings.get("ratio-3"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.TITLE));
        label1.setAlignment(Align.center);
        label1.setPosition(rightImg.getX(Align.center), rightImg.getY(Align.bottom), Align.top);
        content.addActor(label1);

        //ScrollPane structure
        Table container = new BaseTable();
        injectDependencies(container);
        scrollPane = new ScrollPane(container);
        scrollPane.setSize(getWidth() - 250f, getHeight());
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scrollPane);
        container.add(content);

    }

    /**
     * Sets up the state every page builder reads, then builds the starting page.
     */
    @Override
    protected void buildContent() {
        // The arabic flag and bodyStyle must be set before any builder runs, because
        // createBodyLabel and the page heights read them.
        arabic = Strings.language().equals("arb");
        bodyStyle = new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"), Palette.TITLE);
        content = new BaseWidget();
        // Content is 250 narrower than this group, 1670 for the 1920 width, matching the scroll
        // pane width every builder uses.
        content.setWidth(getWidth() - 250);

        // Page 1 opens the first chain and 2 the second. Any other value, including 0 or
        // negatives, opens the third chain at game rules.
        if (page == 1) {
            buildGameUiPage();
        } else if (page == 2) {
            buildMultiplayerPage();
        } else {
            buildGameRulesPage();
        }
    }
}
