/*
 * Lists the four seats of a game room, one row each, pairing a rank badge with that seat's score
 * row inside a table laid over a backdrop.
 */
package ui.results;

import bola.GameRoom;
import bola.Player;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class PlayerListPanel extends LinkedGroup
{
    protected final GameRoom roster;

    public PlayerListPanel(float width, float height, GameRoom roster)
    {
        this.roster = roster;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build()
    {
        Actor back = new Backdrop(getWidth(), getHeight(), 0.65f, true, Align.left);
        back.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addChild(back);

        LinkedTable table = new LinkedTable();
        table.setColumns(1);
        table.setSize(getWidth() - 50, getHeight() - 20);
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addChild(table);

        // Four equal rows share the table height less 50: a panel height of 420 gives a table of
        // 400 and rows of (400 - 50) / 4 = 87.5.
        float scoreRowHeight = (table.getHeight() - 50) / 4f;

        for (int slotIndex = 0; slotIndex < 4; slotIndex++)
        {
            Player player = roster.getSeat(slotIndex);

            // For round 1 or earlier, -1 is passed so RankBadge shows "-"; later rounds pass the
            // player's getBid value as the place.
            int place = roster.getRoundNumber() <= 1 ? -1 : player.getBid();
            table.addCell(new RankBadge(100, scoreRowHeight, place));

            Actor scoreRowPanel = new ScoreRowPanel(table.getWidth() - 100, scoreRowHeight, player);
            table.addCell(scoreRowPanel).pad(12.5f).row();
        }
    }
}
