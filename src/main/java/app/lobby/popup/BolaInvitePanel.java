/*
 * Builds a 705x370 invitation popup: a background, a title naming the sender, a row of three
 * images chosen from the invite's mode id, rank and play time, and accept and reject rows along
 * the bottom. The constructor only stores the invite and size, and the actors are created in
 * build. Presses on the two rows go to the protected onAccept and onReject methods.
 */
package app.lobby.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseTable;
import invite.BolaInvite;
import app.ui.linked.LinkedGroup;
import ui.social.IconCountRow;
import style.Palette;
import i18n.Strings;
import app.ui.Background;
import app.ui.ScaledLabel;

public class BolaInvitePanel extends LinkedGroup {
	protected final BolaInvite invite;

	public BolaInvitePanel(BolaInvite invite) {
		this.invite = invite;
		setSize(705, 370);
	}

	@Override protected void build() {
		var panel = new Background(getWidth(), getHeight(), 2);
		addActor(panel);

		var user = invite.getSenderName();
		// The title is the localized text followed by the sender's name, and the Arabic check
		// below swaps that order.
		var title = new ScaledLabel(Strings.get("bola-invite") + user, new Label.LabelStyle(
				Assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT
		));
		// Arabic puts the sender's name first
		if (Strings.language().equals("arb")) {
			title.setText(user + Strings.get("bola-invite"));
		}
		// Anchored by its top edge at the top centre of the panel.
		title.setPosition(getWidth() / 2, getHeight(), Align.top);
		title.setAlignment(Align.center);
		title.setFontScale(0.9f);
		addActor(title);

		var info = new BaseTable();
		info.setSize(panel.getWidth() - 30, 195);
		// The table is 30 narrower than the panel, so it leaves a 15 margin on each side, and its
		// top sits 5 below the title's bottom edge.
		info.setPosition(15, title.getY(Align.bottom) - 5, Align.topLeft);
		addActor(info);

		// The region name is the mode id in decimal, so id 3 looks up region "3" in the modes
		// atlas.
		var mode = new Image(Assets.getRegion(Integer.toString(invite.getModeId()), "texture/modes/modes"));
		var rank = new Image(Assets.getRegion("ranks/r" + invite.getRank(), "texture/menu/menu"));
		var playtime = new Image(Assets.getRegion("play-time/" + invite.getPlayTime(), "texture/menu/menu"));
		info.add(mode  ).size(163.87097f, 136.7742f).expand();
		info.add(rank  ).size(164.28572f, 157.14285f).expand();
		// Unlike the fixed sizes above, play time keeps its region's own size divided by 1.4, so a
		// 140x70 region shows at 100x50.
		info.add(playtime).size(playtime.getWidth() / 1.4f, playtime.getHeight() / 1.4f).expand();

		// Accept is 705/2 - 30 = 322.5 wide and reject is 337.5, so 15 + 322.5 + 15 + 337.5 fills
		// 690 of 705 and leaves a 15 right margin.
		var accept = new IconCountRow(getWidth() / 2 - 30, 91, 5,
				"multiplayer/social-panel/accept-btn", "accept-bola-invite", 1) {
			@Override protected void onPressed() { onAccept(); }
		};
		accept.setPosition(15, 15);
		addActor(accept);

		var reject = new IconCountRow(getWidth() / 2 - 15, 91, 5,
				"multiplayer/social-panel/reject-btn", "reject-bola-invite", 1) {
			@Override protected void onPressed() { onReject(); }
		};
		// getY(Align.right) is accept's vertical centre, so the two rows share a centre line with
		// a 15 gap between them.
		reject.setPosition(accept.getX(Align.right) + 15, accept.getY(Align.right), Align.left);
		addActor(reject);
	}

	protected void onAccept() { throw null; }

	protected void onReject() { throw null; }
}
