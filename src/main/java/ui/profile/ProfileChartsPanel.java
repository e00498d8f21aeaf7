/*
 * Lays out three chart panels side by side, each created by key through AppContext at equal width.
 * Below them it adds a divider and a grey caption stating how many games the charts draw on. All
 * sizes are computed once in build from the panel's own size.
 */
package ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import menu.widgets.LineSeparator;
import app.dialog.Backdrop;
import core.AppContext;
import i18n.Strings;

public class ProfileChartsPanel extends LinkedGroup {

    public ProfileChartsPanel(float width,float height) {
        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Backdrop backdrop = new Backdrop(getWidth() - 35f,getHeight() - 20f,0.6f,true,8);
        backdrop.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
        addActor(backdrop);

        LinkedTable table = new LinkedTable();
        table.align(Align.center);
        // The table height is the panel height minus 140, capped at 11800. The table's top sits 30
        // below the panel's top.
        table.setSize(getWidth() - 90f,Math.min(getHeight() - 140f,11800f));
        table.setPosition(getWidth() / 2f,getHeight() - 30f,Align.top);
        addActor(table);

        // Two 17.5 gaps take 35 of the width, and the rest splits in three. For example, a table
        // 935 wide gives charts 300 wide each, all at the full table height.
        table.add(AppContext.create("profile-positioning-chart",Actor.class,(table.getWidth() - 35f) / 3f,table.getHeight())).spaceRight(17.5f);
        table.add(AppContext.create("profile-length-chart",Actor.class,(table.getWidth() - 35f) / 3f,table.getHeight())).spaceRight(17.5f);
        table.add(AppContext.create("profile-mode-chart",Actor.class,(table.getWidth() - 35f) / 3f,table.getHeight()));

        LineSeparator divider = new LineSeparator(getWidth() - 80f);
        // The divider is centred 20 below the table's bottom edge.
        divider.setPosition(getWidth() / 2f,table.getY(Align.bottom) - 20f,Align.center);
        addActor(divider);

        // The caption never shows more than 50 games, even when more were played.
        int gamesPlayed = Math.min(50,app.getProfile().getChatService().getSettings().getGamesPlayed());
        // For the language code "arb", the two string pieces swap places around the count.
        // Otherwise the order is "based-on-last", then the count, then "online-bola".
        String text = Strings.language().equals("arb") ? Strings.get("online-bola") +
                gamesPlayed + Strings.get("based-on-last") :
                Strings.get("based-on-last") + gamesPlayed + Strings.get("online-bola");
        ScaledLabel label = new ScaledLabel(text,new Label.LabelStyle(Assets.getFont
                ("font/menu/exo-bold-outline"), Color.GRAY));
        label.setSize(getWidth() - 100f,50f);
        label.setAlignment(Align.center);
        label.setFontScale(0.75f);
        // The caption's bottom sits 30 above the panel's bottom.
        label.setPosition(getWidth() / 2f,30f,Align.bottom);
        addActor(label);
    }
}
