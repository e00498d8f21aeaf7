/*
 * Shows the player's games played, king count and kooz count under two tabs that pick the source:
 * the online profile record or counters stored in the app preferences. The chosen source lives in
 * one static flag shared by every bar. buildContent reads it for both the tab shading and the
 * values, and only a tab click changes it, then passes the new choice to onChange; the click
 * itself does not redraw the bar.
 */
package toggle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import data.ProfileData;
import format.Formatter;
import i18n.Strings;
import profiles.LevelSettings;
import style.Palette;

/**
 * The player's record under a two-way switch: the online games (the profile's record from the
 * server) or the games on this device (the totals the home screen's stats panel shows). The choice
 * is kept while the program runs; a switch calls onChange with true for the online record.
 */
public class ToggleBar extends LinkedGroup {

    /**
     * Static, so the last choice carries over to every bar built later in the same run; it starts
     * on the online record.
     */
    private static boolean online = true;

    public ToggleBar(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /** Called when the player switches the record shown. */
    protected void onChange(boolean online) {
    }

    @Override
    protected void buildContent() {
        // Two tabs take the width less 60 px (20 px outer margins and a 20 px gap); with width 500
        // each tab is 220 wide, centred at 130 and 370, so they span 20..240 and 260..480.
        float tabW = (getWidth() - 60) / 2;
        addTab("online", true, 20 + tabW / 2);
        addTab("this-device", false, getWidth() - 20 - tabW / 2);

        String[] titles = {"games-played", "king", "kooz"};
        int[] values = new int[3];
        ProfileData profile = app.getProfile();
        if (online) {
            // A missing profile, chat service or settings leaves all three values at 0 rather than
            // failing.
            LevelSettings record = profile == null || profile.getChatService() == null ? null : profile.getChatService().getSettings();
            if (record != null) {
                values[0] = record.getGamesPlayed();
                values[1] = record.getKingCount();
                values[2] = record.getKoozCount();
            }
        } else {
            // Keys never written read as 0.
            values[0] = app.getPreferences().getInteger("games_played", 0);
            values[1] = app.getPreferences().getInteger("king_count", 0);
            values[2] = app.getPreferences().getInteger("kooz_count", 0);
        }
        // Rows share the height left under the tab band, capped at 110: height 600 gives
        // (600-180)/3 = 140, so rows are 110 apart; height 420 gives 80.
        float rowH = Math.min(110, (getHeight() - 180) / titles.length);
        // Tabs hang from 30 below the top and are 90 tall, so the first row starts 30 px under
        // them.
        float y = getHeight() - 150;
        for (int i = 0; i < titles.length; i++) {
            LinkedGroup row = new LinkedGroup();
            row.setSize(getWidth() - 40, rowH - 10);
            row.setPosition(getWidth() / 2, y, Align.top);
            addActor(row);
            row.addActor(new Backdrop(row.getWidth(), row.getHeight(), 0.3f, true, Align.center));
            ScaledLabel title = new ScaledLabel(Strings.get(titles[i]),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.caption), 1f);
            title.setSize(row.getWidth() / 2, row.getHeight());
            title.setAlignment(Align.left);
            title.setPosition(25, row.getHeight() / 2, Align.left);
            row.addActor(title);
            ScaledLabel value = new ScaledLabel(Formatter.formatInt(values[i]),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text), 1.1f);
            value.setSize(row.getWidth() / 2 - 50, row.getHeight());
            value.setAlignment(Align.right);
            value.setPosition(row.getWidth() - 25, row.getHeight() / 2, Align.right);
            row.addActor(value);
            y -= rowH;
        }
    }

    private void addTab(String key, final boolean tabOnline, float centerX) {
        LinkedGroup tab = new LinkedGroup();
        tab.setName(key);
        tab.setSize((getWidth() - 60) / 2, 90);
        tab.setPosition(centerX, getHeight() - 30, Align.top);
        addActor(tab);
        // The tab matching the current flag gets the brighter backdrop and text colour; both are
        // fixed when the tab is built.
        tab.addActor(new Backdrop(tab.getWidth(), tab.getHeight(), online == tabOnline ? 0.9f : 0.3f, true, Align.center));
        ScaledLabel label = new ScaledLabel(Strings.get(key),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), online == tabOnline ? Palette.text : Palette.caption), 0.9f);
        label.setSize(tab.getWidth() - 20, tab.getHeight());
        label.setAlignment(Align.center);
        label.setPosition(tab.getWidth() / 2, tab.getHeight() / 2, Align.center);
        label.setTouchable(Touchable.disabled);
        tab.addActor(label);
        tab.addListener(new ClickableRow(tab) {
            @Override
            protected void onClick() {
                // Clicking the tab already chosen does nothing, so onChange fires only on a real
                // switch.
                if (online == tabOnline) return;
                online = tabOnline;
                onChange(tabOnline);
            }
        });
    }
}
