/*
 * Another player's page. It shows a loading line at first, asks the social service for the
 * profile, and then fills a two-column table with the results or with an error line.
 */
package buttons;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import callback.ValueCallback;
import data.ProfileData;
import format.Formatter;
import i18n.Strings;
import menu.widgets.BackButton;
import navigation.NavScreen;
import social.SocialModule;
import style.NameStyles;
import style.Palette;

/**
 * Another player's page, opened from their profile dialog: their name, level, rank points and
 * game record as the server sends them. Back returns to the screen below.
 */
public class UserPage extends NavScreen {

    private final int userId;

    public UserPage(int userId) {
        super("user-profile");
        this.userId = userId;
    }

    @Override
    protected void buildScreen() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.65f));

        final Table rows = new Table();
        rows.setFillParent(true);
        addActor(rows);
        // This placeholder stays until the fetch answers. Both callbacks clear the table first, so
        // it never shows beside the results.
        rows.add(label(Strings.get("loading")));

        // The fetch returns before the answer comes, so buildScreen ends with only the placeholder
        // and the back button on screen.
        app.getService(SocialModule.class).fetchProfile(userId, new ValueCallback<ProfileData>() {
            @Override
            public void onSuccess(ProfileData profile) {
                rows.clearChildren();
                // The name spans both columns, and its style comes from the player's tier.
                rows.add(new Label(profile.getUsername(), NameStyles.forTier(app.getAssets(), profile.getTier())))
                        .colspan(2).padBottom(30f).row();
                row(rows, "level", Formatter.format(profile.getLevel()));
                row(rows, "rank-points", Formatter.format(profile.getRankPoints()));
                row(rows, "profile-games-played", Formatter.format(profile.getStats().getGamesPlayed()));
                // The win ratio, king and kooz values are shown as the stats give them, without
                // Formatter.
                row(rows, "win-lose-ratio", profile.getStats().getWinRatio());
                row(rows, "king", profile.getStats().getKingText());
                row(rows, "kooz", profile.getStats().getKoozText());
            }

            @Override
            public void onFailure(Throwable error) {
                rows.clearChildren();
                rows.add(label(Strings.get("profile-load-error")));
            }
        });

        BackButton back = new BackButton() {
            @Override
            protected void onBackPressed() {
                UserPage.this.onBackPressed();
            }
        };
        // Places the back button's top-left corner 20 units in from the screen's top-left corner.
        back.setPosition(20f, getHeight() - 20f, Align.topLeft);
        addActor(back);
    }

    /**
     * Adds one table row: the translated key on the left, padded 40 from its value, which sits on
     * the right.
     */
    private void row(Table rows, String key, String value) {
        rows.add(label(Strings.get(key))).left().padRight(40f);
        rows.add(label(value)).right().row();
    }

    /**
     * Every text on the page uses the same outlined font at 0.7 scale.
     */
    private Label label(String text) {
        Label label = new Label(text, new Label.LabelStyle(app.getAssets().getFont("font/menu/exo-bold-outline"), Palette.text));
        label.setFontScale(0.7f);
        return label;
    }
}
