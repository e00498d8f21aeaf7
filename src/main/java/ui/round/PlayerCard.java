/*
 * Row card for one seat showing its avatar, an optional rank badge, the player's name and the
 * formatted score, all read from the seat when built. The session from the GameScreen parent
 * decides three things: whether the rank shows, whether the name is narrowed for couple modes, and
 * whether a left click opens the player's profile dialog.
 */
package ui.round;

import app.game2.GameScreen;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import bola.BolaCodes;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import audio.AudioManager;
import game.BaseSlot;
import model.PlayerInfo;
import avatar.AvatarImage;
import ui.profile3.ProfileDialog;
import style.Palette;
import format.Formatter;

public class PlayerCard extends LinkedGroup {

	private final BaseSlot seat;

	public PlayerCard(float w, float h, BaseSlot seat) {
		this.seat = seat;
		setSize(w, h);
		setOrigin(Align.center);
	}

	@Override
	protected void build() {
		final PlayerInfo d = seat.getPlayer();

		Actor icon = new AvatarImage(getHeight(), d.getAvatar(), d.getAvatarFrame());
		icon.setPosition(0, getHeight() / 2, Align.left);
		addActor(icon);

		AudioManager s = ((GameScreen)parent).getSession();
		boolean couple = BolaCodes.isCouple(s.getMode().getType());

		boolean noRank = seat.hidesRank();

		// A hidden rank becomes 0, and the badge appears only for a positive rank in an online
		// session.
		int rank = noRank ? 0 : d.getRank();
		boolean showRank = rank > 0 && !s.isOffline();

		float nameOffset = 2.5f;
		if (showRank) {
			Actor rc = new Image(assets.getRegion("ranks/" + rank, "texture/misc/misc"));
			rc.setSize(rc.getWidth() * .4f, rc.getHeight() * .4f);
			rc.setPosition(icon.getX(Align.right) - 2, getHeight() / 2 - 2.5f, Align.left);

			addActor(rc);

			// Shifts the name right so it clears the badge drawn at the avatar's right edge.
			nameOffset = 35;
		}

		// A null name becomes empty text.
		String disp = d.getName() != null ? d.getName() : "";

		Color p = Palette.DEFAULT;
		// The name takes 52% of the card width with a badge and 59% without, less 20 in couple
		// modes; for example, a 300-wide couple card with a rank gives 156 - 20 = 136.
		float nw = showRank ? .52f : .59f;

		ScaledLabel name = new ScaledLabel(disp, new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), p), 0.66f);
		name.setSize(getWidth() * nw - (couple ? 20 : 0), getHeight());
		name.setPosition(icon.getX(Align.right) + nameOffset, getHeight() / 2 + 0, Align.left);
		addActor(name);

		ScaledLabel score = new ScaledLabel(Formatter.format(seat.getScore()), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), p));
		score.setAlignment(Align.center);
		score.setSize(getWidth() * .2f, getHeight());
		score.setPosition(getWidth() - 10, getHeight() / 2 + 0, Align.right);
		score.setFontScale(0.8f);
		addActor(score);

		final int userId = d.getUserId();

		// Profiles open only for real users (id above 0) in live online games, not offline or in
		// replays.
		if (userId > 0 && !s.isOffline() && !s.isReplay()) {
			addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (event.getButton() != 0)
						return;

					((GameScreen)parent).addWidget(new ProfileDialog(userId));
				}
			});
		}
	}
}
