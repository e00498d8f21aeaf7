/*
 * Builds a profile statistics panel with three tabs above a content area, where each tab draws one
 * view of a HandStats: a three-slice pie with a legend, a four-slice pie with a legend, or two
 * StatsBar rows. build lays out the background, the content table, a divider and the tabs, wires
 * each tab's click listener, then draws the four-slice view to match the tab created selected. The
 * tabs share selection state through the options array: a click on an unselected tab clears every
 * option, selects itself and redraws the content, while a click on the selected tab only pulses
 * it. Each view first empties the content table and shows a placeholder when the stats are empty.
 */
package ui.profile2;

import ui.profile.PieChart;

import app.profile.HandStats;
import app.ui.Background;
import app.ui.StatsBar;
import app.ui.linked.LinkedGroup;
import menu.widgets.LineSeparator;

import base.BaseTable;
import base.BaseWidget;
import style.Palette;
import i18n.Strings;
import theme.BarColors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class ProfileStatsPanel extends LinkedGroup {
   /**
    * Content area that every view draws into; it stays null until build runs, so clearContent and
    * the show methods need build to have been called first.
    */
   private BaseWidget table;
   /**
    * Tabs that the click handlers walk to clear every selection flag before marking one tab.
    */
   private final Array<SidePanelOption> options = new Array<>();
   /**
    * Source of every ratio and of the sample count, read again on each redraw.
    */
   private final HandStats stats;

   /**
    * Only sizes the panel and sets a centered origin (align value 1); the children are created
    * later in build, which reads this size.
    */
   public ProfileStatsPanel(float width, float height, HandStats stats) {
      this.stats = stats;
      this.setSize(width, height);
      this.setOrigin(1);
   }

   /**
    * Places a box centered 10 units below the panel's middle, with the image's bottom edge on the
    * box's center line and the message's top edge 17 units above that line, then pops the box to
    * 1.02 scale and back over 0.12 seconds; the centered origin makes the pop grow from its
    * middle.
    */
   private void showNoData() {
      BaseWidget box = new BaseWidget();
      box.setSize(this.getWidth() - 150.0F, 180.0F);
      box.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F - 10.0F, 1);
      box.setOrigin(1);
      this.table.addActor(box);
      Image noDataImage = new Image(Assets.texture("profile-side-info-panel/no-data", "texture/misc/misc"));
      box.addActor(noDataImage);
      noDataImage.setPosition(box.getWidth() / 2.0F, box.getHeight() / 2.0F, 4);
      Label message = new Label(
         Strings.get("not-enough-data"),
         new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Color.GRAY)
      );
      message.setFontScale(0.6F);
      message.setAlignment(1);
      box.addActor(message);
      message.setPosition(box.getWidth() / 2.0F, noDataImage.getY(4) + 17.0F, 2);
      box.addAction(Actions.sequence(Actions.scaleTo(1.02F, 1.02F, 0.06F), Actions.scaleTo(1.0F, 1.0F, 0.06F)));
   }

   /**
    * Empties only the content table, so a view can be redrawn while the background, divider, tabs
    * and basis label, which are direct children of the panel, stay in place.
    */
   public void clearContent() {
      this.table.clearChildren();
   }

   /**
    * Draws a pie of group ratios 1 and 2 plus whatever remains to reach 1, with a three-row legend
    * of swatch, caption and percent.
    */
   private void showTwoSplitBars() {
      this.clearContent();
      if (this.stats.isEmpty()) {
         this.showNoData();
      } else {
         float fullRatio = this.stats.getGroupRatio(1);
         float miniRatio = this.stats.getGroupRatio(2);
         // The third slice is the rest of the whole: with group ratios 0.5 and 0.3 it is 0.2, and
         // the legend reads 50%, 30% and 20%.
         float microRatio = 1.0F - (fullRatio + miniRatio);
         PieChart chart = new PieChart();
         // The chart is centered 125 units left of and 15 units below the panel's middle, which
         // leaves room on its right for the legend.
         chart.setPosition(this.getWidth() / 2.0F - 125.0F, this.getHeight() / 2.0F - 15.0F, 1);
         Color fullColor = BarColors.primary;
         chart.addSlice(fullRatio, fullColor);
         Color miniColor = Palette.accent;
         chart.addSlice(miniRatio, miniColor);
         Color microColor = Palette.neutral;
         chart.addSlice(microRatio, microColor);
         this.table.addActor(chart);
         BaseTable legend = new BaseTable();
         legend.align(8);
         legend.setSize(this.getWidth() / 3.0F + 15.0F, this.getHeight() / 2.0F + 20.0F);
         // The legend's left edge (align 8) starts 20 units past the chart's right edge
         // (getX(16)), and the legend is centered vertically on the chart.
         legend.setPosition(chart.getX(16) + 20.0F, chart.getY(1), 8);
         this.table.addActor(legend);
         float rowPadding;
         // Rows sit 13 units apart for the "arb" language and 22 units apart otherwise; in that
         // language each caption cell also gets 6 units of bottom padding further down.
         if (Strings.language().equals("arb")) {
            rowPadding = 13.0F;
         } else {
            rowPadding = 22.0F;
         }

         BaseTable fullRow = new BaseTable();
         fullRow.align(8);
         fullRow.setSize(legend.getWidth(), 40.0F);
         legend.add(fullRow).padBottom(rowPadding).row();
         BaseTable miniRow = new BaseTable();
         miniRow.align(8);
         miniRow.setSize(legend.getWidth(), 40.0F);
         legend.add(miniRow).padBottom(rowPadding).row();
         BaseTable microRow = new BaseTable();
         microRow.align(8);
         microRow.setSize(legend.getWidth(), 40.0F);
         // The last row gets no bottom padding, so the gap appears only between rows.
         legend.add(microRow).row();
         Image fullSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         fullSwatch.setColor(fullColor);
         // Each row holds a 20 by 20 swatch tinted with its slice color, a 7.5 unit gap, a 120
         // wide caption cell and a 75 wide percent cell, 222.5 units in all.
         fullRow.add(fullSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Image miniSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         miniSwatch.setColor(miniColor);
         miniRow.add(miniSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Image microSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         microSwatch.setColor(microColor);
         microRow.add(microSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Color captionColor = Palette.text;
         Label fullLabel = new Label(Strings.get("full"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         fullLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            fullRow.add(fullLabel).size(120.0F, 40.0F).padBottom(6.0F);
         } else {
            fullRow.add(fullLabel).size(120.0F, 40.0F);
         }

         Label miniLabel = new Label(Strings.get("mini"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         miniLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            miniRow.add(miniLabel).size(120.0F, 40.0F).padBottom(6.0F);
         } else {
            miniRow.add(miniLabel).size(120.0F, 40.0F);
         }

         Label microLabel = new Label(Strings.get("micro"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         microLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            microRow.add(microLabel).size(120.0F, 40.0F).padBottom(6.0F);
         } else {
            microRow.add(microLabel).size(120.0F, 40.0F);
         }

         Color valueColor = Color.GRAY;
         // Each percent is rounded on its own, so the three need not add to 100: three equal
         // thirds each show 33%.
         Label fullValue = new Label(
            MathUtils.round(fullRatio * 100.0F) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         fullValue.setAlignment(1);
         fullValue.setFontScale(0.6F);
         fullRow.add(fullValue).size(75.0F, 40.0F);
         Label miniValue = new Label(
            MathUtils.round(miniRatio * 100.0F) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         miniValue.setAlignment(1);
         miniValue.setFontScale(0.6F);
         miniRow.add(miniValue).size(75.0F, 40.0F);
         Label microValue = new Label(
            MathUtils.round(microRatio * 100.0F) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         microValue.setAlignment(1);
         microValue.setFontScale(0.6F);
         microRow.add(microValue).size(75.0F, 40.0F);
      }
   }

   /**
    * Draws a four-slice pie of suit ratios 0, 1 and 2 plus the remainder up to 1, with a four-row
    * legend laid out like the three-slice one but with 50 unit rows.
    */
   private void showFourSplitBars() {
      this.clearContent();
      if (this.stats.isEmpty()) {
         this.showNoData();
      } else {
         float kingRatio = this.stats.getSuitRatio(0);
         float subKingRatio = this.stats.getSuitRatio(1);
         float upKoozRatio = this.stats.getSuitRatio(2);
         float knownTotal = kingRatio + subKingRatio + upKoozRatio;
         // The remainder is clamped at 0, so when the three shares reach or pass 1 the fourth
         // slice is empty and total equals their sum.
         float remainder = Math.max(1.0F - knownTotal, 0.0F);
         float total = knownTotal + remainder;
         // trim the third share when the three shares together exceed the whole
         if (total > 1.0F && remainder == 0.0F) {
            // Worked example: shares 0.5, 0.4 and 0.3 sum to 1.2, so the remainder is 0, the
            // excess is 0.2, and the third share drops to 0.1, which makes the slices add to 1.
            float excess = Math.abs(1.0F - total);
            upKoozRatio -= excess;
         }

         PieChart chart = new PieChart();
         chart.setPosition(this.getWidth() / 2.0F - 125.0F, this.getHeight() / 2.0F - 15.0F, 1);
         Color kingColor = Palette.highlight;
         chart.addSlice(kingRatio, kingColor);
         Color subKingColor = Palette.neutral;
         chart.addSlice(subKingRatio, subKingColor);
         Color upKoozColor = Palette.accent;
         chart.addSlice(upKoozRatio, upKoozColor);
         Color koozColor = BarColors.primary;
         // The fourth slice is the clamped remainder.
         chart.addSlice(remainder, koozColor);
         this.table.addActor(chart);
         BaseTable legend = new BaseTable();
         legend.align(8);
         legend.setSize(this.getWidth() / 3.0F + 15.0F, this.getHeight() / 2.0F + 20.0F);
         legend.setPosition(chart.getX(16) + 20.0F, chart.getY(1), 8);
         this.table.addActor(legend);
         float rowPadding;
         // The "arb" language packs the rows with no padding; the other languages use 9 units.
         if (Strings.language().equals("arb")) {
            rowPadding = 0.0F;
         } else {
            rowPadding = 9.0F;
         }

         BaseTable kingRow = new BaseTable();
         kingRow.align(8);
         kingRow.setSize(legend.getWidth(), 50.0F);
         legend.add(kingRow).padBottom(rowPadding).row();
         BaseTable subKingRow = new BaseTable();
         subKingRow.align(8);
         subKingRow.setSize(legend.getWidth(), 50.0F);
         legend.add(subKingRow).padBottom(rowPadding).row();
         BaseTable upKoozRow = new BaseTable();
         upKoozRow.align(8);
         upKoozRow.setSize(legend.getWidth(), 50.0F);
         legend.add(upKoozRow).padBottom(rowPadding).row();
         BaseTable koozRow = new BaseTable();
         koozRow.align(8);
         koozRow.setSize(legend.getWidth(), 50.0F);
         // The last row is added with no padding and no row break.
         legend.add(koozRow);
         Image kingSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         kingSwatch.setColor(kingColor);
         kingRow.add(kingSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Image subKingSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         subKingSwatch.setColor(subKingColor);
         subKingRow.add(subKingSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Image upKoozSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         upKoozSwatch.setColor(upKoozColor);
         upKoozRow.add(upKoozSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Image koozSwatch = new Image(Assets.texture("stats-bar/color-slot", "texture/misc/misc"));
         koozSwatch.setColor(koozColor);
         koozRow.add(koozSwatch).size(20.0F, 20.0F).padRight(7.5F);
         Color captionColor = Palette.text;
         Label kingLabel = new Label(Strings.get("profile-king"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         kingLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            kingRow.add(kingLabel).size(120.0F, 50.0F).padBottom(6.0F);
         } else {
            kingRow.add(kingLabel).size(120.0F, 50.0F);
         }

         Label subKingLabel = new Label(Strings.get("sub-king"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         subKingLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            subKingRow.add(subKingLabel).size(120.0F, 50.0F).padBottom(6.0F);
         } else {
            subKingRow.add(subKingLabel).size(120.0F, 50.0F);
         }

         Label upKoozLabel = new Label(Strings.get("up-kooz"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         upKoozLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            upKoozRow.add(upKoozLabel).size(120.0F, 50.0F).padBottom(6.0F);
         } else {
            upKoozRow.add(upKoozLabel).size(120.0F, 50.0F);
         }

         Label koozLabel = new Label(Strings.get("profile-kooz"), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), captionColor));
         koozLabel.setFontScale(0.6F);
         if (Strings.language().equals("arb")) {
            koozRow.add(koozLabel).size(120.0F, 50.0F).padBottom(6.0F);
         } else {
            koozRow.add(koozLabel).size(120.0F, 50.0F);
         }

         Color valueColor = Color.GRAY;
         Label kingValue = new Label(
            MathUtils.round(kingRatio * 100.0F) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         kingValue.setAlignment(1);
         kingValue.setFontScale(0.6F);
         kingRow.add(kingValue).size(75.0F, 50.0F);
         Label subKingValue = new Label(
            MathUtils.round(subKingRatio * 100.0F) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         subKingValue.setAlignment(1);
         subKingValue.setFontScale(0.6F);
         subKingRow.add(subKingValue).size(75.0F, 50.0F);
         // This shows the trimmed third share, so its percent matches the slice that is drawn.
         Label upKoozValue = new Label(
            MathUtils.round(upKoozRatio * 100.0F) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         upKoozValue.setAlignment(1);
         upKoozValue.setFontScale(0.6F);
         upKoozRow.add(upKoozValue).size(75.0F, 50.0F);
         // The fourth percent comes from the clamped remainder, so it reads 0% whenever the first
         // three shares reach the whole.
         Label koozValue = new Label(
            MathUtils.round(100.0F * remainder) + "%", new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), valueColor)
         );
         koozValue.setAlignment(1);
         koozValue.setFontScale(0.6F);
         koozRow.add(koozValue).size(75.0F, 50.0F);
      }
   }

   /**
    * Draws two 550 wide StatsBar rows, each given a pair of shares that add to 1: the first is
    * built from the match ratio with a left share of 1 minus it, and the second from the miss
    * ratio with a left share of the ratio itself.
    */
   private void showTwoBarTitles() {
      this.clearContent();
      if (this.stats.isEmpty()) {
         this.showNoData();
      } else {
         float matchRatio = this.stats.getMatchRatio();
         Color leftColor = BarColors.primary;
         StatsBar titleBar = new StatsBar(
            550.0F,
            "bar-default-title",
            "bar-classic-title",
            1.0F - matchRatio,
            matchRatio,
            leftColor,
            Palette.contrast
         );
         // The first bar is centered 55 units above the panel's middle and the second 80 units
         // below it, and both use the same left color.
         titleBar.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F + 55.0F, 1);
         this.table.addActor(titleBar);
         float missRatio = this.stats.getMissRatio();
         StatsBar coupleBar = new StatsBar(
            550.0F, "bar-single-title", "bar-couple-title", missRatio, 1.0F - missRatio, leftColor, BarColors.secondary
         );
         coupleBar.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F - 80.0F, 1);
         this.table.addActor(coupleBar);
      }
   }

   @Override
   protected void build() {
      // The content table is added after the background so that every view draws on top of it.
      Background background = new Background(this.getWidth(), this.getHeight(), 2);
      background.setSize(this.getWidth(), this.getHeight());
      this.addActor(background);
      this.table = new BaseWidget();
      this.table.setSize(this.getWidth(), this.getHeight());
      this.table.setOrigin(1);
      this.addActor(this.table);
      // The divider spans the width less 15 units on each side and sits 65 units below the top.
      LineSeparator divider = new LineSeparator(this.getWidth() - 30.0F);
      divider.setPosition(15.0F, this.getHeight() - 65.0F);
      this.addActor(divider);
      SidePanelOption positioning;
      SidePanelOption types;
      SidePanelOption length;
      // The "frn" language uses 190 wide tabs and the others use 200; only the positioning tab
      // starts selected.
      if (Strings.language().equals("frn")) {
         positioning = new SidePanelOption("profile-side-info-panel/positioning-icon", "side-panel-positioning", 190.0F, 55.0F, true);
         types = new SidePanelOption("profile-side-info-panel/bola-types-icon", "side-panel-bola-types", 190.0F, 55.0F, false);
         length = new SidePanelOption("profile-side-info-panel/bola-length-icon", "side-panel-bola-length", 190.0F, 55.0F, false);
      } else {
         positioning = new SidePanelOption("profile-side-info-panel/positioning-icon", "side-panel-positioning", 200.0F, 55.0F, true);
         types = new SidePanelOption("profile-side-info-panel/bola-types-icon", "side-panel-bola-types", 200.0F, 55.0F, false);
         length = new SidePanelOption("profile-side-info-panel/bola-length-icon", "side-panel-bola-length", 200.0F, 55.0F, false);
      }

      // The handlers only iterate this list to reset every flag, so the order of this list does
      // not affect them.
      this.options.add(positioning);
      this.options.add(length);
      this.options.add(types);
      // On an unselected tab each handler clears every option's flag and tint, marks its own tab
      // and redraws the content; on the tab already selected it skips the redraw and instead
      // pulses the tab by 0.05 scale up and back over 0.1 seconds.
      types.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            if (!types.selected) {
               Iterator iterator = ProfileStatsPanel.this.options.iterator();

               while (iterator.hasNext()) {
                  SidePanelOption option = (SidePanelOption)iterator.next();
                  option.selected = false;
                  option.updateColor();
               }

               types.selected = true;
               types.updateColor();
               // The types tab shows the two StatsBar rows.
               ProfileStatsPanel.this.showTwoBarTitles();
            } else {
               // The centered origin makes the pulse grow from the tab's middle.
               types.setOrigin(1);
               types.addAction(new SequenceAction(Actions.scaleBy(0.05F, 0.05F, 0.05F), Actions.scaleBy(-0.05F, -0.05F, 0.05F)));
            }
         }
      });
      length.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            if (!length.selected) {
               Iterator iterator = ProfileStatsPanel.this.options.iterator();

               while (iterator.hasNext()) {
                  SidePanelOption option = (SidePanelOption)iterator.next();
                  option.selected = false;
                  option.updateColor();
               }

               length.selected = true;
               length.updateColor();
               // The length tab shows the three-slice pie.
               ProfileStatsPanel.this.showTwoSplitBars();
            } else {
               length.setOrigin(1);
               length.addAction(new SequenceAction(Actions.scaleBy(0.05F, 0.05F, 0.05F), Actions.scaleBy(-0.05F, -0.05F, 0.05F)));
            }
         }
      });
      positioning.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            if (!positioning.selected) {
               Iterator iterator = ProfileStatsPanel.this.options.iterator();

               while (iterator.hasNext()) {
                  SidePanelOption option = (SidePanelOption)iterator.next();
                  option.selected = false;
                  option.updateColor();
               }

               positioning.selected = true;
               positioning.updateColor();
               // The positioning tab shows the four-slice pie, the same view that build draws
               // first.
               ProfileStatsPanel.this.showFourSplitBars();
            } else {
               positioning.setOrigin(1);
               positioning.addAction(new SequenceAction(Actions.scaleBy(0.05F, 0.05F, 0.05F), Actions.scaleBy(-0.05F, -0.05F, 0.05F)));
            }
         }
      });
      BaseTable tabs = new BaseTable();
      // The strip's top edge (align 2) sits 18 units above the content table's top, horizontally
      // centered on the table, and is shifted 15 units left for "frn".
      tabs.setSize(this.getWidth() - 50.0F, 85.0F);
      if (Strings.language().equals("frn")) {
         tabs.setPosition(this.table.getWidth() / 2.0F - 15.0F, this.table.getY(2) + 18.0F, 2);
      } else {
         tabs.setPosition(this.table.getWidth() / 2.0F, this.table.getY(2) + 18.0F, 2);
      }

      this.addActor(tabs);
      // The tabs share the strip's width through expandX and appear in the order positioning,
      // length, types.
      tabs.add(positioning).padTop(12.5F).expandX();
      tabs.add(length).padTop(12.5F).expandX();
      tabs.add(types).padTop(12.5F).expandX();
      // The count shown is never above 50. With 12 recorded entries the text reads 12.
      int sampleCount = Math.min(50, this.stats.size());
      Label basisLabel = new Label("", new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Color.GRAY));
      // With no recorded entries the basis label is never added to the panel.
      if (!this.stats.isEmpty()) {
         // For "arb" the two text pieces swap places around the count.
         if (Strings.language().equals("arb")) {
            basisLabel.setText(Strings.get("online-bola") + sampleCount + Strings.get("based-on-last"));
         } else {
            basisLabel.setText(Strings.get("based-on-last") + sampleCount + Strings.get("online-bola"));
         }

         basisLabel.setFontScale(0.55F);
         // Its left edge sits 15 units in from the panel's left, and its vertical center sits 27
         // units above the bottom.
         basisLabel.setPosition(15.0F, 27.0F, 8);
         this.addActor(basisLabel);
      }

      // Draws the four-slice view first, to match the positioning tab that was created selected.
      this.showFourSplitBars();
   }
}
