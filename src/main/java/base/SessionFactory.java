package base;

import audio.AudioManager;
import core.AppContext;
import model.ModeInfo;
import net.Connection2;

/** Makes the game session for a kind of game: a LAN game, a game against bots, a replay. */
public interface SessionFactory {

    AudioManager createLan(AppContext context, Connection2 connection, ModeInfo info, String gameId, String stream, boolean aiAllowed);

    AudioManager createOffline(AppContext context, ModeInfo info, String gameId, String stream, boolean aiAllowed);

    AudioManager createReplay(AppContext context, Connection2 connection, ModeInfo info, String gameId, String stream, boolean aiAllowed,
            String replayId, boolean local, int version);
}
