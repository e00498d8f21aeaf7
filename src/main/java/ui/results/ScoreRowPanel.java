/*
 * Builds one player's results row: a backdrop, an avatar, a name and the formatted points. When
 * the player's id equals the user id from app.getHud().getChat(), the row is treated as the local
 * user's. In that case the avatar, frame and name come from the chat service rather than the
 * player's info, and the backdrop gets a different last argument.
 */
package ui.results;

import bola.Player;

import app.dialog.Backdrop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import account.ChatService;
import model.PlayerInfo;
import avatar.AvatarImage;
import format.Formatter;
import style.Palette;

public class ScoreRowPanel extends LinkedGroup
{
    private final Player player;

    public ScoreRowPanel(float width, float height, Player player)
    {
        this.player = player;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build()
    {
        PlayerInfo info = player.getStrategyOrDefault();
        ChatService chatProxy = app.getHud().getChat();
        // This boolean is named player and hides the field, so the points below read this.player
        // explicitly.
        boolean player = chatProxy.getUserId() == info.getId();

        // The last Backdrop argument is 5 for the local user's row and 2 for all others.
        Actor back = new Backdrop(getWidth(), getHeight(), 0.2f, true, player ? 5 : 2);
        back.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addChild(back);

        //create avatar
        AvatarImage avatar = new AvatarImage(getHeight(), player ? chatProxy.getAvatar() : info.getAvatar()
                , player ? chatProxy.getAvatarFrame() : info.getAvatarFrame());
        avatar.setPosition(0, getHeight() / 2, Align.left);
        addChild(avatar);

        // A null name in the player's info shows as an empty label, while the local user's name is
        // taken from the chat service as is.
        String playerName = player ? chatProxy.getName() : (info.getName() != null ? info.getName() : "");
        ScaledLabel nameLabel = new ScaledLabel(playerName
                , new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.textColor));
        // The name box is the row width less 350; it starts 2.5 units right of the avatar's right
        // edge.
        nameLabel.setSize(getWidth() - 350, getHeight());
        nameLabel.setFontScale(1.2f);
        nameLabel.setPosition(avatar.getX(Align.right) + 2.5f, getHeight() / 2f, Align.left);
        addChild(nameLabel);

        ScaledLabel pointsLabel = new ScaledLabel(Formatter.format(this.player.getPoints())
                , new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.textColor));
        pointsLabel.setAlignment(Align.center);
        pointsLabel.setSize(125f, getHeight());
        // The points box is 125 wide, with its right edge 10 units inside the row's right edge.
        pointsLabel.setPosition(getWidth() - 10f, getHeight() / 2, Align.right);
        pointsLabel.setFontScale(1.2f);
        addChild(pointsLabel);
    }
}
