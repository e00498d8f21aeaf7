/*
 * Builds a 1300 by 1020 modal credits panel in two steps: the backdrop, frame lines, title and
 * retry row, then a scroll pane holding a two-column table of credit rows, thank-you names and the
 * social links panel. Every position is computed from getWidth() and getHeight() at build time, so
 * the size set in the constructor drives the whole layout. Closing goes through dismiss. With
 * shown false it removes the panel at once. Otherwise it animates a short scale-up and fade, then
 * removes the panel. The retry row's onRetry is wired to dismiss(true).
 */
package credits;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import style.Palette;
import i18n.Strings;
import menu.widgets.LineSeparator;
import app.ui.widget.RetryRow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Reports itself as modal and not dismissible.
 */
public class CreditsScreen extends LinkedGroup implements Closable
{
	@Override
	protected void buildContent()
	{
		addBackdrop();
		
		addCreditList();
	}
	
	@Override
	public boolean isModal()
	{
		return true;
	}
	
	@Override
	public boolean isDismissible()
	{
		return false;
	}

	/**
	 * Passes delta on unchanged, which is what advances the actions queued by dismiss.
	 */
	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
	
	public CreditsScreen()
	{
        // Every coordinate in addBackdrop and addCreditList is derived from this size, so changing
        // it moves the frames, title and scroll pane together.
        setSize(1300, 1020);

		// A centered origin makes the scaleTo in dismiss grow the panel around its middle instead
		// of its bottom-left corner.
		setOrigin(Align.center);
	}
	
	@Override
	public void dismiss(boolean shown)
	{
		// The unanimated path detaches the panel immediately and queues no action.
		if (!shown)
		{
			remove();
			return;
		}
		
		// A target of 1.1 means the panel grows by 10% while it fades.
		float target = 1.1F;
		
		// Every call builds and adds a fresh action. The retry row also calls dismiss(true), so
		// repeated presses stack actions on this screen.
		Action scaleAction = Actions.scaleTo(target, target, 0.035F);
		Action moveAction = Actions.alpha(0, 0.035F);

		// parallel runs the scale and the fade over the same 0.035 seconds. With linear timing, at
		// half that time the scale is about 1.05 and alpha about half its starting value. sequence
		// then removes the actor only after both have finished.
		Action action = Actions.parallel(scaleAction, moveAction);
		action = Actions.sequence(action, Actions.removeActor());
		
		addAction(action);
	}
	
	
	public void addCreditList()
	{
		Table creditList = new LinkedTable();
		injectDependencies(creditList);

		// Leaves 70 units of space between the top of the scrolled content and the logo.
		creditList.padTop(70);
		

		ScrollPane scrollPane = new ScrollPane(creditList);
		// Worked numbers: 1300 - 110 = 1190 wide and 1020 - 222 = 798 high. The pane's
		// bottom-centre sits at (650, 112), so it spans x 55 to 1245 and y 112 to 910, fitting
		// between the bottom frame line at y 110 and the top one at y 910.
		scrollPane.setSize(getWidth() - 110, getHeight() - 222);
		scrollPane.setPosition(getWidth() / 2, 112, Align.bottom);
		addChild(scrollPane);
		
		Image logoImage = new Image(assets.loadRegion("credits/fanella-productions", "texture/menu/menu"));
		
		// The table has two columns, so full-width items such as the logo, the heading and the
		// links panel use colspan(2).
		creditList.add(logoImage).colspan(2).row();
		
		// padRight(100) on each left-hand credit row is what separates the two columns.
		creditList.add(new CreditRow("developer", "team-member-01")).padTop(50).padRight(100f);
		creditList.add(new CreditRow("art-director", "team-member-02")).padTop(50);
		creditList.row();
		
		creditList.add(new CreditRow("product-developer", "team-member-03")).padTop(60).padRight(100f);
		creditList.add(new CreditRow("avatars-designer", "team-member-04")).padTop(60);
		creditList.row();
		
		Color textColor = Palette.accent;
		
		Color titleColor = Color.GRAY;

		String str = Strings.get("special-thanks");
		// The heading spans both columns, with 90 above it and 50 below before the name rows
		// start.
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), titleColor))).colspan(2).padBottom(50).padTop(90f);
		creditList.row();
		

		// Each name row follows the same pattern: the left cell gets padLeft 100 and padRight 120,
		// and the right cell gets padRight 120, so the two columns line up from row to row.
		str = Strings.get("thanks-member-01");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-02");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();

		str = Strings.get("thanks-member-03");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-04");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();

		str = Strings.get("thanks-member-05");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-06");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();

		str = Strings.get("thanks-member-07");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-08");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-09");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-10");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-11");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-12");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-13");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-14");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-15");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-16");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-17");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		// This literal is shown as written, without a Strings.get lookup, so it is not translated.
		str = "Sample Partner";
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-18");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-19");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();
		
		str = Strings.get("thanks-member-20");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		str = Strings.get("thanks-member-21");
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padRight(120f);
		creditList.row();	
		
		str = "Example Services";
		// This last row has only one cell, so its right column stays empty.
		creditList.add(new Label(str, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor))).padLeft(100f).padRight(120f);
		
		creditList.row();	

		Actor socialLinksPanel = new SocialLinksPanel();
		// The links panel spans both columns with 75 above it. Its 1100 by 460 size comes from its
		// own constructor.
		creditList.add(socialLinksPanel).colspan(2).padTop(75);
	}
	
	public void addBackdrop()
	{
		// The backdrop has the panel's full size and is centred, so it covers the whole panel.
		Backdrop backdrop = new Backdrop(getWidth(), getHeight());
		backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addChild(backdrop);
		
		// Pressing retry only re-runs dismiss(true). The list is not rebuilt.
		RetryRow retryRow = new RetryRow()
		{
			@Override
			protected void onRetry()
			{
				CreditsScreen.this.dismiss(true);
			}
		};
		
		
		LineSeparator topFrame = new LineSeparator(getWidth() - 100);
		// The line is 100 shorter than the panel and starts at x 50, so it runs from x 50 to 1250.
		// It sits at y 1020 - 110 = 910, at the top edge of the scroll pane.
		topFrame.setPosition(50, getHeight() - 110);
        addChild(topFrame);

		String titleString = Strings.get("credits");
		Label.LabelStyle labelStyle = new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-1-arb"), Palette.accent);
		Label titleLabel = new Label(titleString, labelStyle);
		titleLabel.setAlignment(Align.center);
		titleLabel.setFontScale(0.55f);
		titleLabel.setSize(250, 50);
		// Centred horizontally at y 1020 - 65 = 955, the title sits in the band between the top
		// frame line (910) and the panel's top (1020).
		titleLabel.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
		addChild(titleLabel);
		

		LineSeparator bottomFrame = new LineSeparator(getWidth() - 100);
		// Placed at y 110, just below the scroll pane's bottom edge at 112, which mirrors the top
		// line.
		bottomFrame.setPosition(50, 110);
		addChild(bottomFrame);

		retryRow.setScale(0.7f);
		// Scaled to 70% and anchored by its bottom-left corner at (5, 15), the retry row sits in
		// the strip below the bottom frame line.
		retryRow.setPosition(5, 15, Align.bottomLeft);
		addChild(retryRow);
	}
}
