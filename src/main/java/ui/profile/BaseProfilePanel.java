/*
 * Abstract base for profile side panels. build lays out a backdrop, a header table that rises
 * above the panel's top edge, and a body table anchored near the bottom whose height shrinks with
 * a height-derived scale. Subclasses then fill the body with legend rows through addBar, or show a
 * placeholder through showNoData, and can get a pre-scaled pie chart from createPieChart. addBar
 * reads bodyTable, so it only works after build has run.
 */
package ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.dialog.Backdrop;
import base.BaseTable;
import i18n.Strings;

public abstract class BaseProfilePanel extends LinkedGroup {

    protected BaseTable headerTable, bodyTable;

    public BaseProfilePanel(float width,float height) {
        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        // The scale is capped at 1. A panel 720 high or taller gets 1, and a panel 360 high gets
        // 0.5, which shrinks the space reserved below the body.
        float scale = Math.min(getHeight() / 720f,1f);

        // The backdrop is 70 shorter than the panel and is centred 35 lower, so its top sits 70
        // below the panel's top and leaves a strip for the header.
        Backdrop backdrop = new Backdrop(getWidth(),getHeight() - 70f,0.15f,true,2);
        backdrop.setPosition(getWidth() / 2f,getHeight() / 2f - 35f,Align.center);
        addActor(backdrop);

        headerTable = new BaseTable();
        headerTable.align(Align.center);
        headerTable.setSize(getWidth() - 40f,70f);
        // The header's top is 8 above the panel's top edge, so it extends slightly outside the
        // panel's bounds.
        headerTable.setPosition(getWidth() / 2f,getHeight() + 8f,Align.top);
        addActor(headerTable);

        bodyTable = new BaseTable();
        bodyTable.align(Align.center);
        // The body height is the panel height minus 470 times the scale. For example, a 720-high
        // panel gives a 250-high body whose bottom is 20 above the panel's bottom.
        bodyTable.setSize(getWidth() - 40f,getHeight() - 470f * scale);
        bodyTable.setPosition(getWidth() / 2f,20f * scale,Align.bottom);
        addActor(bodyTable);
    }

    protected void addBar(Color color,String label,float value,int totalBars) {
        // Each row gets an equal share of the body height, capped at 90. A 250-high body gives
        // 62.5 per row with 4 bars and 90 per row with 2 bars.
        float height = Math.min(bodyTable.getHeight() / totalBars,90f);
        LegendRow legendRow = new LegendRow(bodyTable.getWidth(),height,color,label,value);

        // row() closes each table row, so successive bars stack vertically.
        bodyTable.add(legendRow).row();
    }    
    
    protected void showNoData() {
        Image noInfoImage = new Image(Assets.getRegion("profile-side-info-panel/no-data","texture/misc/misc"));
        noInfoImage.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
        addActor(noInfoImage);

        ScaledLabel label = new ScaledLabel(Strings.get("not-enough-data"),new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),
                Color.GRAY));
        label.setSize(getWidth() - 30f,100f);
        // The label's top sits 10 above the image's bottom edge, so the 100-high text box hangs
        // just under the image with a slight overlap.
        label.setPosition(getWidth() / 2f,noInfoImage.getY(Align.bottom) + 10f,Align.top);
        label.setFontScale(0.6f);
        label.setAlignment(Align.center);
        addActor(label);
    }

    protected PieChart createPieChart() {
        PieChart chart = new PieChart();
        chart.setOrigin(Align.top);
        // With the origin at the top, the chart scales downward from its anchor. A 720-high panel
        // gives min(0.95, 1) × 1.4 = 1.33, so the 250-wide chart draws about 332 wide.
        chart.setScale(Math.min(getHeight() / 720f * 0.95f,1f) * 1.4f);
        chart.setPosition(getWidth() / 2f,getHeight() - 100f,Align.top);

        return chart;
    }
}
