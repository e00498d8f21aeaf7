/*
 * Builds a text panel of the championship rules under a title: the first rule is filled with the
 * number of rounds, then three fixed rules follow, each a label stacked a fixed step below the one
 * before.
 */
package app.rules;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.info.TextPanel;
import app.model.ChampionshipInfo;
import i18n.Strings;
import style.Palette;

/** The championship's rules, one per line under the title; the first names its rounds. */
public class RulesPanel extends TextPanel {

    /**
     * Keys of the rules that take no argument, in the order they are listed.
     */
    private static final String[] RULES = {"championship-rule-2", "championship-rule-3", "championship-rule-4"};

    private final ChampionshipInfo info;

    public RulesPanel(float width, float height, ChampionshipInfo info) {
        super(width, height);
        this.info = info;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-rules"), true, Palette.primary, 1.3f, 25, 70);
        float top = 120;
        // Only the first rule gets an argument: the size of the championship's round list.
        top = addRule(Strings.get("championship-rule-1", info.getRounds().size), top);
        for (String rule : RULES) top = addRule(Strings.get(rule), top);
    }

    /**
     * Puts one label with its top-left corner top units below the panel's top and 30 in from the
     * left, then returns the top for the next rule a fixed 140 further down whatever the text's
     * height; the four rules thus start at 120, 260, 400 and 540.
     */
    private float addRule(String text, float top) {
        // The width is 60 under the panel's, matching the 30 inset on both sides.
        Label rule = ArLabelUtils.createLabel(text, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.text), getWidth() - 60, 0, 0.8f);
        rule.setPosition(30, getHeight() - top, Align.topLeft);
        addActor(rule);
        return top + 140;
    }
}
