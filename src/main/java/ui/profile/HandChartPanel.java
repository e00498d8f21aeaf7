package ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.profile.HandStats;
import app.ui.ScaledLabel;
import data.ProfileData;
import i18n.Strings;
import style.Palette;
import theme.BarColors;

/**
 * One of the profile's stats charts over the player's recorded hands (app.profile.HandStats),
 * made under the keys "profile-positioning-chart" (king, sub-king, up-kooz, kooz),
 * "profile-length-chart" (full, mini, micro) and "profile-mode-chart" (classic and single shares):
 * a header with the chart's icon and title, a pie and its legend, or "not enough data".
 */
public class HandChartPanel extends BaseProfilePanel {

    private final String kind;

    public HandChartPanel(float width, float height, String kind) {
        super(width, height);
        this.kind = kind;
    }

    @Override
    protected void build() {
        super.build();
        String icon = kind.equals("mode") ? "bola-types" : kind.equals("length") ? "bola-length" : "positioning";
        headerTable.add(new Image(Assets.getRegion("profile-side-info-panel/" + icon + "-icon", "texture/misc/misc"))).size(60, 60).padRight(15);
        ScaledLabel title = new ScaledLabel(Strings.get("chart-" + kind),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text), 0.9f);
        headerTable.add(title);

        ProfileData profile = app.getProfile();
        HandStats stats = profile != null && profile.getChatService() != null
                && profile.getChatService().getStats() instanceof HandStats
                ? (HandStats) profile.getChatService().getStats() : new HandStats(new int[0]);
        if (stats.isEmpty()) {
            showNoData();
            return;
        }
        String[] labels;
        float[] shares;
        if (kind.equals("positioning")) {
            labels = new String[] {"king", "sub-king", "up-kooz", "kooz"};
            float king = stats.getSuitRatio(0), subKing = stats.getSuitRatio(1), upKooz = stats.getSuitRatio(2);
            shares = new float[] {king, subKing, upKooz, Math.max(0, 1 - king - subKing - upKooz)};
        } else if (kind.equals("length")) {
            labels = new String[] {"full", "mini", "micro"};
            float full = stats.getGroupRatio(1), mini = stats.getGroupRatio(2);
            shares = new float[] {full, mini, Math.max(0, 1 - full - mini)};
        } else {
            labels = new String[] {"classic", "default", "single", "couple"};
            shares = new float[] {stats.getMatchRatio(), 1 - stats.getMatchRatio(), stats.getMissRatio(), 1 - stats.getMissRatio()};
        }
        Color[] colors = {Palette.highlight, Palette.neutral, BarColors.primary, BarColors.secondary};
        if (!kind.equals("mode")) {
            PieChart chart = createPieChart();
            // The pie wants slices whose float sum is 1: its last slice is the rest of the
            // others' sum, taken in the pie's own order (the rounded shares may not add up to 1).
            float sum = 0;
            for (int i = 0; i < shares.length; i++) {
                chart.addSlice(i < shares.length - 1 ? shares[i] : 1 - sum, colors[i]);
                sum += shares[i];
            }
            addActor(chart);
        }
        for (int i = 0; i < shares.length; i++) addBar(colors[i], Strings.get(labels[i]), shares[i], shares.length);
    }
}
