/*
 * Draws one player's row: a rank marker on the left, a backdrop, the name, and the formatted win
 * count at the right. The marker is a king icon for placement 0, a kooz icon for placement 3, or
 * an ordinal text label otherwise. Eliminated rows always use the label and skip the backdrop,
 * leaving the background to whatever contains them.
 */
package app.screen.round;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import format.Formatter;
import style.Palette;
import app.ui.linked.LinkedGroup;

/**
 * Row showing a single player's placement, name and score.
 */
public class SeedRow extends LinkedGroup {

    /**
     * Zero-based, so 0 is first place.
     */
    private final int placement;
    private final String playerName;
    private final int wins;
    /**
     * Only picks the backdrop style: 5 when true, 2 when false.
     */
    private final boolean compact;
    private final boolean eliminated;

    /**
     * Short form that sets eliminated to false.
     */
    public SeedRow(float width, float height, int placement, String playerName, int wins, boolean compact) {
        this(width, height, placement, playerName, wins, compact, false);
    }

    public SeedRow(float width, float height, int placement, String playerName, int wins, boolean compact, boolean eliminated) {
        this.placement = placement;
        this.playerName = playerName;
        this.wins = wins;
        this.compact = compact;
        this.eliminated = eliminated;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Maps 0, 1 and 2 to 1ST, 2ND and 3RD. Any other value, including a negative one, reads 4TH.
     */
    private String ordinalLabel(int rank) {
        switch (rank) {
            case 0: return "1ST";
            case 1: return "2ND";
            case 2: return "3RD";
            default: return "4TH";
        }
    }

    @Override
    protected void buildContent() {
        // Example: placement 3 without eliminated shows the kooz icon; the same placement with
        // eliminated set shows 4TH.
        if (!eliminated && (placement == 0 || placement == 3)) {
            String suitName = placement == 0 ? "king" : "kooz";
            Actor icon = new Image(Assets.texture("logo/" + suitName + "-mini", "texture/menu/menu"));
            icon.setPosition(40f, getHeight() / 2f, Align.center);
            icon.setOrigin(Align.center);
            icon.setScale(1.15f);
            addActor(icon);
        } else {
            Label.LabelStyle style = new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text);
            ScaledLabel rankLabel = new ScaledLabel(ordinalLabel(placement), style);
            rankLabel.setSize(80f, getHeight());
            rankLabel.setPosition(0, getHeight() / 2f, Align.left);
            rankLabel.setAlignment(Align.center);
            rankLabel.setFontScale(0.65f);
            addActor(rankLabel);
        }

        if (!eliminated) {
            Backdrop backdrop = new Backdrop(getWidth() - 80f, getHeight() - 5f, 0.15f, true,
                    compact ? 5 : 2);
            // The backdrop starts 80 px in, so the rank column stays uncovered.
            backdrop.setPosition(getWidth(), getHeight() / 2f, Align.right);
            addActor(backdrop);
        }

        Label.LabelStyle nameStyle = new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text);
        ScaledLabel nameLabel = new ScaledLabel(playerName, nameStyle);
        // The name starts at x = 95 and ends 130 px from the right, just before the wins label,
        // which spans from width - 115 to width - 15. Example: at width 600 the name runs from 95
        // to 470 and the wins from 485 to 585.
        nameLabel.setSize(getWidth() - 80f - 145f, getHeight() - 30f);
        nameLabel.setPosition(95f, getHeight() / 2f, Align.left);
        nameLabel.setAlignment(Align.left);
        nameLabel.setFontScale(0.85f);
        addActor(nameLabel);

        Label.LabelStyle winsStyle = new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text);
        ScaledLabel winsLabel = new ScaledLabel(Formatter.format(wins), winsStyle);
        winsLabel.setAlignment(Align.center);
        winsLabel.setSize(100f, getHeight() - 30f);
        winsLabel.setPosition(getWidth() - 15f, getHeight() / 2f, Align.right);
        winsLabel.setFontScale(0.8f);
        addActor(winsLabel);
    }
}
