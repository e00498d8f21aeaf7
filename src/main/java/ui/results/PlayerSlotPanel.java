/*
 * Splits its area into a player list on the left, 70% of the width less 10, and a game info panel
 * on the right that takes the rest less a 10-unit gap, both at full height. With a width of 1000,
 * the list is 690 and the info panel 1000 - 690 - 10 = 300, anchored to the right edge.
 */
package ui.results;

import bola.GameRoom;

import app.ui.linked.LinkedGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class PlayerSlotPanel extends LinkedGroup
{
    protected final GameRoom roster;

    public PlayerSlotPanel(float width, float height, GameRoom roster)
    {
        this.roster = roster;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build()
    {
        Actor listPanel = new PlayerListPanel(getWidth() * 0.7f - 10, getHeight(), roster);
        listPanel.setPosition(0, getHeight() / 2, Align.left);
        addChild(listPanel);

        Actor infoPanel = new GameInfoPanel(getWidth() - listPanel.getWidth() - 10f
                , getHeight(), roster.getRoundNumber(), roster.getRules());
        infoPanel.setPosition(getWidth(), getHeight() / 2, Align.right);
        addChild(infoPanel);
    }
}
