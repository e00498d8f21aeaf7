/*
 * Builds a finished game's record as a libGDX JSON object from the session at game end and the
 * reward result packet. The static of method reads the mode, each of the four seats' player and
 * score, and every round in the session's round list, and takes the local player's place from the
 * packet's rank array. The private array helper turns each int array of a round into a JSON array.
 */
package game.session;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;
import com.melbeno.lordalor.packet.GameRewardResultPacket;

import bola.BolaCodes;
import i18n.Strings;
import model.PlayerInfo;

/**
 * A finished game as the player's past games keep it (the record the server serves back to the
 * profile's game list, score sheet and round chart): the mode, the four players, their final
 * scores, the local player's place and every round with its calls, tricks and points.
 */
public final class GameRecord {

    /**
     * Not instantiable: the class is only a holder for the static builder.
     */
    private GameRecord() {
    }

    public static JsonValue of(GameSession session, GameRewardResultPacket packet) {
        int mode = session.getMode().getCode();
        JsonValue game = new JsonValue(ValueType.object);
        game.addChild("mode", new JsonValue(mode));
        game.addChild("title", new JsonValue(Strings.get(BolaCodes.lengthName(mode))));
        game.addChild("subtitle", new JsonValue(Strings.get(session.isOffline() ? "play-offline" : "lan")));

        JsonValue players = new JsonValue(ValueType.array);
        JsonValue wins = new JsonValue(ValueType.array);
        // Seats 0 to 3 are read in order, so players and wins stay index-aligned with the seats; a
        // seat with no player still gets an entry (id 0, empty name) and its score.
        for (int i = 0; i < 4; i++) {
            PlayerInfo info = session.getSeat(i).getPlayer();
            JsonValue player = new JsonValue(ValueType.object);
            player.addChild("id", new JsonValue(info == null ? 0 : info.getId()));
            player.addChild("name", new JsonValue(info == null ? "" : info.getName()));
            players.addChild(player);
            wins.addChild(new JsonValue(session.getSeat(i).getScore()));
        }

        JsonValue rounds = new JsonValue(ValueType.array);
        for (Round round : session.getRounds()) {
            JsonValue entry = new JsonValue(ValueType.object);
            // Only a SucceededRound adds calls, tricks, points, with, indices, risk and
            // multiplier; any other round gets just success false and the three common fields.
            boolean success = round instanceof SucceededRound;
            entry.addChild("success", new JsonValue(success));
            entry.addChild("number", new JsonValue(round.getRoundNumber()));
            entry.addChild("color", new JsonValue(round.getCallColor()));
            entry.addChild("compulsory", new JsonValue(round.isCompulsory()));
            if (success) {
                SucceededRound made = (SucceededRound) round;
                entry.addChild("calls", array(made.calls));
                entry.addChild("tricks", array(made.tricks));
                entry.addChild("points", array(made.points));
                JsonValue with = new JsonValue(ValueType.array);
                // The per-seat "with" flags are booleans, so they are copied one by one rather
                // than through the int-only array helper.
                for (boolean w : made.with) with.addChild(new JsonValue(w));
                entry.addChild("with", with);
                entry.addChild("call_index", new JsonValue(made.callerIndex));
                entry.addChild("risk_index", new JsonValue(made.riskerIndex));
                entry.addChild("risk", new JsonValue(made.risk));
                entry.addChild("multiplier", new JsonValue(made.multiplier));
            }
            rounds.addChild(entry);
        }

        JsonValue record = new JsonValue(ValueType.object);
        record.addChild("game", game);
        record.addChild("players", players);
        record.addChild("wins", wins);
        // The packet's rank array is indexed by the local seat index; an array shorter than that
        // index throws.
        record.addChild("place", new JsonValue(packet.result.rank[session.getLocalIndex()]));
        record.addChild("rounds", rounds);
        return record;
    }

    /**
     * Keeps the order of the values; an empty int array gives an empty JSON array.
     */
    private static JsonValue array(int[] values) {
        JsonValue array = new JsonValue(ValueType.array);
        for (int value : values) array.addChild(new JsonValue(value));
        return array;
    }
}
