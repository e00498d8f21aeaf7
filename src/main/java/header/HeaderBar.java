/*
 * Builds the profile header in buildContent as a top-down stack: avatar frame with the avatar
 * inside, name, level, then a clickable rank row. Each widget is placed from the y of the one
 * above it, so changing one height shifts everything below. Level, rank and points come from the
 * profile's ChatService, and a missing profile falls back to level 1, no rank icon and 0 points. A
 * click on the rank row plays a click sound and shows the rank popup through the parent, which
 * must be a DialogHost.
 */
package header;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.rankpopup.RankPopup;
import app.ui.widget.ClickableRow;
import data.ProfileData;
import format.Formatter;
import i18n.Strings;
import profiles.ChatService;
import screen.DialogHost;
import style.Palette;

/**
 * The head of the player's profile: avatar frame, name (the guest until sign-in), level, and the
 * rank with its points; a click on the rank opens the rank popup.
 */
public class HeaderBar extends LinkedGroup {

    public HeaderBar(float width, float height) {
        setSize(width, height);
        // The origin at the centre makes scaling and rotation act around the middle of the header.
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        ProfileData profile = app.getProfile();
        // Null when there is no profile; every later read of stats checks for this and uses a
        // default.
        ChatService stats = profile == null ? null : profile.getChatService();
        String name = app.getHud().getChat().getName();
        Label.LabelStyle big = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text);
        Label.LabelStyle small = new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.caption);

        // The frame side is the smaller of 40% of the width and 45% of the height, e.g. 500 by 800
        // gives min(200, 360) = 200.
        float side = Math.min(getWidth() * 0.4f, getHeight() * 0.45f);
        Image avatar = new Image(Assets.getRegion("home/avatar-frame", "texture/menu/menu"));
        avatar.setSize(side, side);
        avatar.setPosition(getWidth() / 2, getHeight() - 40, Align.top);
        addActor(avatar);
        // The player's avatar (the one the seats show: the avatar editor's) inside the frame.
        account.ChatService identity = app.getHud().getChat();
        // The avatar is 90% of the frame's side and centred on the frame's centre, so the frame
        // borders it evenly.
        avatar.AvatarImage face = new avatar.AvatarImage(side * 0.9f, identity.getAvatar(), identity.getAvatarFrame());
        face.setPosition(avatar.getX(Align.center), avatar.getY(Align.center), Align.center);
        addActor(face);

        ScaledLabel nameLabel = new ScaledLabel(name != null ? name : Strings.get("guest"), big, 1.2f);
        nameLabel.setSize(getWidth() - 40, 70);
        nameLabel.setAlignment(Align.center);
        // Align.top puts the label's top edge at the given y: the name hangs 10 below the frame,
        // the level 5 below the name, the rank row 20 below the level.
        nameLabel.setPosition(getWidth() / 2, avatar.getY() - 10, Align.top);
        addActor(nameLabel);

        int level = stats == null ? 1 : stats.getLevel();
        ScaledLabel levelLabel = new ScaledLabel(Strings.get("level") + " " + level, small, 1f);
        levelLabel.setSize(getWidth() - 40, 50);
        levelLabel.setAlignment(Align.center);
        levelLabel.setPosition(getWidth() / 2, nameLabel.getY() - 5, Align.top);
        addActor(levelLabel);

        LinkedGroup rankRow = new LinkedGroup();
        rankRow.setSize(getWidth() * 0.7f, 110);
        rankRow.setPosition(getWidth() / 2, levelLabel.getY() - 20, Align.top);
        addActor(rankRow);
        rankRow.addActor(new Backdrop(rankRow.getWidth(), rankRow.getHeight(), 0.4f, true, Align.center));
        int rank = stats == null ? 0 : stats.getCount();
        // Only ranks 1 to 5 get an icon; any other count leaves the row with just the points text.
        if (rank >= 1 && rank <= 5) {
            Image rankIcon = new Image(Assets.getRegion("ranks/r" + rank, "texture/menu/menu"));
            rankIcon.setSize(90, 90);
            rankIcon.setPosition(15, rankRow.getHeight() / 2, Align.left);
            rankIcon.setTouchable(Touchable.disabled);
            rankRow.addActor(rankIcon);
        }
        ScaledLabel points = new ScaledLabel(Strings.get("rank-points") + ": "
                + Formatter.formatInt(stats == null ? 0 : stats.getTotal()), big, 0.9f);
        // The text starts at x 120, past the icon (15 plus 90), and its width of row minus 130
        // keeps 10 free on the right.
        points.setSize(rankRow.getWidth() - 130, rankRow.getHeight());
        points.setAlignment(Align.center);
        points.setPosition(120, rankRow.getHeight() / 2, Align.left);
        points.setTouchable(Touchable.disabled);
        rankRow.addActor(points);
        rankRow.addListener(new ClickableRow(rankRow) {
            @Override
            protected void onClick() {
                // The sound is skipped while no scene layer is set; the popup still opens.
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                ((DialogHost) parent).showPopup(new RankPopup(false));
            }
        });
    }
}
