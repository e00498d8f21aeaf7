/*
 * A game seat that carries its per-round SeatState. Null metadata gives a plain DefaultPlayer;
 * otherwise the player is built from the metadata.
 */
package game.session;

import bola.DefaultPlayer;
import model.PlayerInfo;
import game.BaseSlot;

public class SeatSlot extends BaseSlot {
    public SeatState state = new SeatState();

    public SeatSlot(int index) {
        super(index);
    }

    @Override
    protected PlayerInfo createPlayerInfo(String metadata) {
        return metadata == null ? new DefaultPlayer() : new DefaultPlayer(metadata);
    }

    public SeatState getState() {
        return state;
    }
}
