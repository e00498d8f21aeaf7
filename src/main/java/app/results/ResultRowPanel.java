/*
 * Lays out one team row: a backdrop, two player cards stacked on the vertical centre with place
 * labels beside them, and a RankBanner on the right showing the pair's summed points. Only indices
 * 0 and 1 of the ranks and players arrays are read, so each must hold at least two entries.
 */
package app.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import account.ChatService;
import dialog.DialogPanel;
import style.Palette;
import game.BaseSlot;
import ui.round.PlayerCard;

public class ResultRowPanel extends LinkedGroup
{
	private final int[] ranks;
	private final BaseSlot[] players;
	private final boolean kingWon;
	private final Color color;
	
	public ResultRowPanel(float width, int[] ranks, BaseSlot[] players, boolean kingWon, Color color)
	{
		this.ranks = ranks;
		this.players = players;
		this.kingWon = kingWon;
		this.color = color;
		
		setSize(width, 150f);
		setOrigin(Align.center);
	}
	
	/**
	 * Maps a zero-based place to a label. Any value other than 0 to 2, negatives included, falls
	 * through to 4TH.
	 */
	private String rankLabel(int n)
	{
		switch (n)
		{
			case 0: return "1ST";
			case 1: return "2ND";
			case 2: return "3RD";
			default: return "4TH";
		}
	}

	@Override protected void buildContent()
	{
		final float side = DialogPanel.sideWidth();

		final ChatService chat = app.getHud().getChat();
		// The backdrop uses style 5 instead of 2 when either player's id equals the chat service's
		// user id.
		final boolean matchUser = players[0].getPlayer().getId() == chat.getUserId() || players[1].getPlayer().getId() == chat.getUserId(); 
		// The height is the row height minus 10 (-.5 × 20), so with the 150 set in the constructor
		// the backdrop is 140 tall. It starts after the side column.
		final Actor bg = new Backdrop(getWidth() - side, getHeight() + -.5f * 20f, .1f, true, matchUser ? 5 : 2);
		bg.setPosition(side, getHeight() / 2f, Align.left);
		addActor(bg);
		
		// Each card's width is what remains after the side column and 100 units for the banner,
		// and its height is half the row minus 10. Bottom-left at centre puts p1 above the middle,
		// and top-left puts p2 below it.
		final Actor p1 = new PlayerCard(getWidth() - side - 100f, getHeight() / 2f + -.5f * 20f, players[0]);
		p1.setPosition(side, getHeight() / 2f, Align.bottomLeft);
		addActor(p1);
		
		// Place labels fill the side column and are centred vertically on their own card.
		final ScaledLabel rank1 = new ScaledLabel(rankLabel(ranks[0]), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text));
		rank1.setSize(side, p1.getHeight());
		rank1.setPosition(0, p1.getY(Align.center), Align.left);
		rank1.setAlignment(Align.center);
		rank1.setFontScale(0.5f);
		addActor(rank1);

		final Actor p2 = new PlayerCard(getWidth() - side - 100f, getHeight() / 2f + -.5f * 20f, players[1]);
		p2.setPosition(side, getHeight() / 2f, Align.topLeft);
		addActor(p2);
		
		final ScaledLabel rank2 = new ScaledLabel(rankLabel(ranks[1]), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text));
		rank2.setSize(side, p2.getHeight());
		rank2.setPosition(0, p2.getY(Align.center), Align.left);
		rank2.setAlignment(Align.center);
		rank2.setFontScale(0.5f);
		addActor(rank2);
		
		// The banner's displayed number is the sum of both players' points, not a place.
		final int points1 = players[0].getPoints(), points2 = players[1].getPoints();
		final int totalPoints = points1 + points2;
		
		final Actor banner = new RankBanner(getHeight(), totalPoints, kingWon, color);
		banner.setPosition(getWidth(), getHeight() / 2f, Align.right);
		addActor(banner);
	}
}
