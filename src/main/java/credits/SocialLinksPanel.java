/*
 * Lays out a fixed 1100 by 460 panel in two sections, each opened by a separator line and a gray
 * caption. The first section is a row of three app images whose click listeners call methods on
 * the GameModule. The second is a pair of icons that open web pages through Gdx.net.openURI. Each
 * element is positioned from the one above it, so moving an early caption or line shifts
 * everything below it.
 */
package credits;

import estimation.app.GameModule;
import app.ui.linked.LinkedGroup;
import menu.widgets.LineSeparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class SocialLinksPanel extends LinkedGroup
{
	@Override
	protected void buildContent()
	{
		// The platform module opens the other apps.
		GameModule game = app.getModule();
		Actor topFrame = new LineSeparator(getWidth());
		// The first line sits at y equal to the height, along the panel's top edge.
		topFrame.setY(getHeight());
		addChild(topFrame);
		
		Color textColor = Color.GRAY;

		Label estimationText = new Label("More from Sample Studio", new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor));
		estimationText.setAlignment(Align.center);
		estimationText.setFontScale(0.8f);
		// The caption's top is 10 below the panel's top. Its getY() afterwards is its bottom edge,
		// and the images below are measured from that.
		estimationText.setPosition(getWidth() / 2, getHeight() - 10, Align.top);
		addChild(estimationText);

		Image estimationCalculator = new Image(assets.loadRegion("credits/estimation-calculator", "texture/menu/menu"));
		// The centre image is horizontally centred, with its top 20 below the caption's bottom.
		estimationCalculator.setPosition(getWidth() / 2, estimationText.getY() - 20, Align.top);
		estimationCalculator.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.openCalculator();
			}
		});
		addChild(estimationCalculator);

		Image pocketTarneeb = new Image(assets.loadRegion("credits/pocket-tarneeb", "texture/menu/menu"));
		// getX() is the centre image's left edge, and Align.top places this image's centre x. Its
		// centre is therefore 250 left of that edge, while the right-hand image's centre is 250
		// right of getRight(), which keeps the row symmetric around the centre image.
		pocketTarneeb.setPosition(estimationCalculator.getX() - 250, estimationText.getY() - 20, Align.top);
		pocketTarneeb.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.dismiss();
			}
		});
		addChild(pocketTarneeb);


		Image crooksImage = new Image(assets.loadRegion("credits/urban-crooks", "texture/menu/menu"));
		crooksImage.setPosition(estimationCalculator.getRight() + 250, estimationText.getY() - 20, Align.top);
		crooksImage.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.openUrbanCrooks();
			}
		});
		addChild(crooksImage);

		Actor topFrame2 = new LineSeparator(getWidth());
		// getY() is the left image's bottom after top alignment, so the second line sits 40 below
		// it. The other two images share the same top but may end lower if they are taller.
		topFrame2.setY(pocketTarneeb.getY() - 40);
		addChild(topFrame2);

		Label socialMediaText = new Label("Get in touch", new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), textColor));
		socialMediaText.setAlignment(Align.center);
		socialMediaText.setFontScale(0.8f);
		// The second caption's top is 10 below the second line, like the first caption's.
		socialMediaText.setPosition(getWidth() / 2, topFrame2.getY() - 10, Align.top);
		addChild(socialMediaText);

		Image facebookIcon = new Image(assets.loadRegion("credits/facebook", "texture/menu/menu"));
		// The two icons are centred 150 to either side of the middle, 300 apart, with their tops
		// 20 below the second caption.
		facebookIcon.setPosition(getWidth() / 2 - 150, socialMediaText.getY() - 20, Align.top);
		facebookIcon.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Gdx.net.openURI("https://community.example/groups/sample-group");
			}
		});
		addChild(facebookIcon);

		Image twitterIcon = new Image(assets.loadRegion("credits/twitter", "texture/menu/menu"));
		twitterIcon.setPosition(getWidth() / 2 + 150, socialMediaText.getY() - 20, Align.top);
		twitterIcon.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Gdx.net.openURI("https://social.example/sample-studio");
			}
		});
		addChild(twitterIcon);
	}
	
	public SocialLinksPanel()
	{
		// buildContent reads this size for every position, so the size must be set before the
		// content is built.
		setSize(1100, 460);
	}

}
