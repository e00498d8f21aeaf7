/*
 * A failed round keeps only its round number, call color and compulsory flag.
 */
package game.session;

import com.melbeno.lordalor.packet.RoundResultFailPacket;

public class FailedRound extends Round {
    public FailedRound(RoundResultFailPacket packet) {
        super(packet.roundNumber, packet.callColor, packet.compulsory);
    }
}
