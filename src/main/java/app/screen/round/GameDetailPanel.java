/*
 * Lays out the details column of a game card. The game's subtitle sits above a divider, the rank
 * and mode icons sit side by side at mid height, and two buttons at the bottom open the scores
 * board or the round graph as popups. Everything shown is read from the RoundData passed in. The
 * buttons open popups through parent, which must be a DialogHost for the cast to succeed.
 */
package app.screen.round;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import i18n.Strings;
import model.RoundData;
import screen.DialogHost;
import style.Palette;
import app.ui.linked.LinkedGroup;
import menu.widgets.LineSeparator;
import app.ui.widget.MenuItem;

/**
 * Panel showing a game's subtitle, rank and mode icons, with buttons for its scores and graph.
 */
public class GameDetailPanel extends LinkedGroup {

    private final RoundData game;

    public GameDetailPanel(float width, float height, RoundData game) {
        this.game = game;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.15f, true, 2);
        backdrop.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(backdrop);

        Actor divider = new LineSeparator(getWidth() - 20f);
        divider.setPosition(getWidth() / 2f, getHeight() - 80f, Align.center);
        addActor(divider);

        Label.LabelStyle titleStyle = new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text);
        ScaledLabel titleLabel = new ScaledLabel(game.subtitle(), titleStyle);
        titleLabel.setSize(getWidth() - 50f, 50f);
        titleLabel.setPosition(getWidth() / 2f, getHeight() - 15f, Align.top);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(1.1f);
        addActor(titleLabel);

        float centerY = getHeight() / 2f - 0f;

        // The mode texture is looked up by the decimal modeId, so each mode needs a region of that
        // name in the modes atlas.
        Actor modeIcon = new Image(Assets.texture(Integer.toString(game.modeId()), "texture/modes/modes"));
        modeIcon.setOrigin(Align.center);
        modeIcon.setPosition(getWidth() / 2f + 100f, centerY, Align.center);
        modeIcon.setScale(0.85f);
        addActor(modeIcon);

        // Rank 0 is drawn slightly larger: 0.72 * 0.8 = 0.576, against 0.65 * 0.8 = 0.52 for any
        // other rank.
        float leagueScale = game.rank() == 0 ? 0.72f : 0.65f;
        // The texture name is r followed by the rank number, for example ranks/r3.
        Actor rankIcon = new Image(Assets.texture("ranks/r" + game.rank(), "texture/menu/menu"));
        rankIcon.setOrigin(Align.center);
        rankIcon.setScale(leagueScale * 0.8f);
        rankIcon.setPosition(getWidth() / 2f - 100f, centerY, Align.center);
        addActor(rankIcon);

        Actor scoresButton = new MenuItem(195f, 70f, 5, "scores", "logo/scores", 0.75f) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).showPopup(new ResultBoardScreen(game));
            }
        };
        // The two 195 px buttons are centred 102.5 px either side of the middle, which leaves a 10
        // px gap between them.
        scoresButton.setPosition(getWidth() / 2f - 102.5f, 15f, Align.bottom);
        addActor(scoresButton);

        // The graph icon is scaled to 0.65 when the language code is arb, and to 0.75 otherwise.
        float timelineScale = Strings.language().equals("arb") ? 0.65f : 0.75f;
        Actor timelineButton = new MenuItem(195f, 70f, 5, "graph", "logo/graph", timelineScale) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).showPopup(new RoundResultScreen(game));
            }
        };
        timelineButton.setPosition(getWidth() / 2f + 102.5f, 15f, Align.bottom);
        addActor(timelineButton);
    }
}
