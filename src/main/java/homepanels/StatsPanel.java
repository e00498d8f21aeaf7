package homepanels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import core.AppContext;
import format.Formatter;
import i18n.Strings;
import prefs.Preferences2;
import style.Palette;

/**
 * The player's totals on this device: games played, rounds ended as king (first place) and as
 * kooz (last place), kept in the app's preferences under "games_played", "king_count" and
 * "kooz_count".
 */
public class StatsPanel extends LinkedGroup {

    private static final String[] KEYS = {"games_played", "king_count", "kooz_count"};
    private static final String[] ICONS = {"home/stats/games", "logo/king", "logo/kooz"};
    private static final String[] TITLES = {"games-played", "king", "kooz"};

    /**
     * Counts a finished local game into the totals: one game more, and a king or a kooz when the
     * player ended first or last. Once more games ended as king than as kooz, the player has the
     * positive-ratio achievement.
     */
    public static void recordGame(AppContext app, boolean king, boolean kooz) {
        Preferences2 prefs = app.getPreferences();
        prefs.putInteger(KEYS[0], prefs.getInteger(KEYS[0], 0) + 1);
        if (king) prefs.putInteger(KEYS[1], prefs.getInteger(KEYS[1], 0) + 1);
        if (kooz) prefs.putInteger(KEYS[2], prefs.getInteger(KEYS[2], 0) + 1);
        if (prefs.getInteger(KEYS[1], 0) > prefs.getInteger(KEYS[2], 0) && app.getAchievements() != null) {
            app.getAchievements().unlock("positive_ratio");
        }
    }

    public StatsPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.4f, true, Align.center));

        float cellW = getWidth() / KEYS.length;
        for (int i = 0; i < KEYS.length; i++) {
            float cx = cellW * i + cellW / 2;
            int value = provider != null ? provider.getPreferences().getInteger(KEYS[i], 0) : 0;

            Image icon = new Image(assets.getRegion(ICONS[i], "texture/menu/menu"));
            float side = Math.min(cellW - 40, getHeight() * 0.4f);
            icon.setSize(side, side);
            icon.setPosition(cx, getHeight() - 25, Align.top);
            addActor(icon);

            ScaledLabel count = new ScaledLabel(Formatter.formatInt(value),
                    new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.primary), 1.2f);
            count.setSize(cellW - 20, 60);
            count.setAlignment(Align.center);
            count.setPosition(cx, icon.getY() - 5, Align.top);
            addActor(count);

            ScaledLabel title = new ScaledLabel(Strings.get(TITLES[i]),
                    new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.caption), 0.8f);
            title.setSize(cellW - 20, 40);
            title.setAlignment(Align.center);
            title.setPosition(cx, count.getY() - 5, Align.top);
            addActor(title);
        }
    }
}
