/*
 * Picks the session class for each way a game can run: LAN, offline or replay. Each method passes
 * its arguments unchanged to that class's constructor and returns the result as an AudioManager.
 * The LAN path casts the connection to HostEndpoint, so any other connection type throws
 * ClassCastException there.
 */
package game.session;

import core.AppContext;
import net.Connection2;
import model.ModeInfo;
import audio.AudioManager;
import base.SessionFactory;
import app.lan.LanGameScreen;
import endpoint.HostEndpoint;
import offline.OfflineSession;
import replay.ReplaySession;

public class GameSessionFactory implements SessionFactory {
    @Override
    public AudioManager createLan(AppContext context, Connection2 connection, ModeInfo info, String gameId, String stream, boolean  aiAllowed) {
        return new LanGameScreen(context, (HostEndpoint) connection, info, gameId, stream,aiAllowed);
    }

    @Override
    public AudioManager createOffline(AppContext context, ModeInfo info, String gameId, String stream, boolean aiAllowed) {
        return new OfflineSession(context, info, gameId, stream,aiAllowed);
    }

    @Override
    public AudioManager createReplay(AppContext context, Connection2 connection, ModeInfo info, String gameId, String stream, boolean aiAllowed, String replayId, boolean local, int version) {
        return new ReplaySession(context, connection, info, gameId, stream, aiAllowed,replayId, local,version);
    }
}
