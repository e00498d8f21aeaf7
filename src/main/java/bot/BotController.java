package bot;

import com.melbeno.lordalor.packet.TimeUpPacket;

import audio.AudioManager;
import controller.ControllerBase;
import core.AppContext;

/**
 * Plays for the local seat when its time is up: it tells the room, whose bot then makes the
 * seat's move (a card, a call or a dash answer). Spectators and replays have nothing to play.
 */
public class BotController extends ControllerBase {

    public BotController(AppContext app, AudioManager<?> session) {
        super(app, session);
    }

    @Override
    public void act() {
        if (session.isSpectating() || session.isReplay() || session.isGameOver()) return;
        session.send(new TimeUpPacket(session.getLocalIndex()));
    }
}
