/*
 * Draws one team's block in a couples bracket. Two player rows are stacked on the left under a
 * single shared backdrop. The team's summed wins sit on the right with a king or kooz icon above
 * them, and a connector image sits between. All children are built in buildContent from the values
 * captured by the constructor.
 */
package app.screen.round;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import format.Formatter;
import model.Seat;
import app.ui.linked.LinkedGroup;

/**
 * Summary of one team: both players' rows, the team's combined score and a king or kooz icon.
 */
public class BracketSummary extends LinkedGroup {

    /**
     * Placements parallel to seeds. Index 0 is drawn on the top row and index 1 on the bottom, so
     * both arrays need at least two entries.
     */
    private final int[] seedNumbers;
    private final Seat[] seeds;
    /**
     * Chooses the king icon when true and the kooz icon when false.
     */
    private final boolean kingSide;
    private final boolean highlighted;
    private final Color labelColor;

    public BracketSummary(float width, float height, int[] seedNumbers, Seat[] seeds, boolean kingSide,
                          boolean highlighted, Color labelColor) {
        this.seedNumbers = seedNumbers;
        this.seeds = seeds;
        this.kingSide = kingSide;
        this.highlighted = highlighted;
        this.labelColor = labelColor;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        // The backdrop spans from 80 px in to the right edge. Highlighted passes 5 instead of 2 as
        // its last argument, the same switch SeedRow uses for compact.
        Backdrop backdrop = new Backdrop(getWidth() - 80f, getHeight() - 5f, 0.15f, true,
                highlighted ? 5 : 2);
        backdrop.setPosition(getWidth(), getHeight() / 2f, Align.right);
        addActor(backdrop);

        // Each row is 150 px narrower than the group to leave room for the total and icon, and is
        // half its height. Rows are built with eliminated set, so they show an ordinal label
        // instead of an icon and draw no backdrop of their own; the shared backdrop covers both.
        Actor seedA = new SeedRow(getWidth() - 150f, getHeight() / 2f, seedNumbers[0], seeds[0].playerName(), seeds[0].wins(), false, true);
        seedA.setPosition(0, getHeight(), Align.topLeft);
        addActor(seedA);

        Actor seedB = new SeedRow(getWidth() - 150f, getHeight() / 2f, seedNumbers[1], seeds[1].playerName(), seeds[1].wins(), false, true);
        seedB.setPosition(0, 0, Align.bottomLeft);
        addActor(seedB);

        // Example: players with 3 and 4 wins give a total of 7, which is shown through Formatter.
        int totalWins = seeds[0].wins() + seeds[1].wins();
        Label.LabelStyle style = new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), labelColor);
        ScaledLabel winsLabel = new ScaledLabel(Formatter.format(totalWins), style);
        winsLabel.setAlignment(Align.center);
        winsLabel.setSize(120f, 50f);
        winsLabel.setPosition(getWidth() - 15f, getHeight() / 2f - 35f, Align.right);
        winsLabel.setFontScale(0.8f);
        addActor(winsLabel);

        String suitName = kingSide ? "king" : "kooz";
        Actor suitIcon = new Image(Assets.texture("logo/" + suitName + "-mini", "texture/menu/menu"));
        // The icon is centred 50 px above the total's centre, so the label must be positioned
        // before this line.
        suitIcon.setPosition(winsLabel.getX(Align.center), winsLabel.getY(Align.center) + 50f, Align.center);
        suitIcon.setOrigin(Align.center);
        suitIcon.setScale(1.2f);
        addActor(suitIcon);

        Actor connector = new Image(Assets.texture("couples-bracket", "texture/menu/menu"));
        // Its right edge sits at width - 130, 20 px past the end of the rows.
        connector.setPosition(getWidth() - 150f + 20f, getHeight() / 2f, Align.right);
        addActor(connector);
    }
}
