/*
 * Turns game events into occasional chat reactions from seats that are playing. Each public react
 * method picks a sender and an id. A random roll against a per-case chance then decides whether a
 * MemePacket or TauntPacket is built and sent through both broadcast and broadcastToBindings. Meme
 * and taunt ids come from the fixed tables in the nested MemeIds and TauntIds classes. The enabled
 * flag is a constant, so only the chance rolls decide whether anything is sent.
 */
package app.ai;

import bola.EventBroadcaster;
import bola.Player;

import com.badlogic.gdx.math.MathUtils;
import com.melbeno.lordalor.packet.MemePacket;
import com.melbeno.lordalor.packet.TauntPacket;

public class MemeSender {

    private final boolean enabled = true;
    private final EventBroadcaster connection;

    public MemeSender(EventBroadcaster connection) {
        this.connection = connection;
    }

    /**
     * Returns the single player whose target is not met; it returns null when there is none or
     * more than one, because a second match ends the scan.
     */
    private Player findSoleUnflagged(Player[] players) {
        Player sole = null;
        for (Player player : players) {
            if (!player.isTargetMet()) {
                if (sole != null) return null;
                sole = player;
            }
        }
        return sole;
    }

    /**
     * Same search as above, for the single player whose target is met.
     */
    private Player findSoleFlagged(Player[] players) {
        Player sole = null;
        for (Player player : players) {
            if (player.isTargetMet()) {
                if (sole != null) return null;
                sole = player;
            }
        }
        return sole;
    }

    private void sendTauntTrump(int target, int source) {
        sendTaunt(TauntIds.randomReactiveTaunt(), source, target, 0.25f);
    }

    private void reactToTrick(Player winner, Player loser) {
        // When winner and loser are the same seat, only a positive meme can go out. Otherwise a
        // playing winner splits evenly between a meme and a taunt aimed at the loser. A winner who
        // is not playing leaves only a negative meme, and only from a loser who is playing.
        if (winner.getIndex() == loser.getIndex()) {
            sendMeme(MemeIds.randomPositiveMeme(), winner.getIndex(), 0.25f);
        } else if (winner.isPlaying()) {
            if (MathUtils.randomBoolean()) {
                sendMeme(MemeIds.randomPositiveMeme(), winner.getIndex(), 0.2f);
            } else {
                sendTaunt(TauntIds.randomReactiveTaunt(), winner.getIndex(), loser.getIndex(), 0.15f);
            }
        } else if (loser.isPlaying()) {
            sendMeme(MemeIds.randomNegativeMeme(), loser.getIndex(), 0.35f);
        }
    }

    private void sendTauntLead(int target, int source) {
        sendTaunt(TauntIds.randomNeutralTaunt(), source, target, 0.15f);
    }

    private void sendMeme(int id, int source, float chance) {
        // MathUtils.randomBoolean(chance) is true with that probability, so a chance of 0.25f
        // sends on about one call in four.
        if (enabled && MathUtils.randomBoolean(chance)) {
            MemePacket send = new MemePacket(id, source);
            connection.broadcast(send);
            connection.broadcastToBindings(send);
        }
    }

    private void sendTaunt(int id, int source, int target, float chance) {
        if (enabled && MathUtils.randomBoolean(chance)) {
            TauntPacket send = new TauntPacket(id, source, target);
            connection.broadcast(send);
            connection.broadcastToBindings(send);
        }
    }

    public void reactToRound(Player[] players) {
        // The variable named unflagged holds the sole player whose target is met, who may send a
        // neutral meme at 0.6. The sole player whose target is not met may send a positive meme at
        // 0.35. Both can fire in the same call.
        Player unflagged = findSoleFlagged(players);
        if (unflagged != null && unflagged.isPlaying()) {
            sendMeme(MemeIds.randomNeutralMeme(), unflagged.getIndex(), 0.6f);
        }
        Player flagged = findSoleUnflagged(players);
        if (flagged != null && flagged.isPlaying()) {
            sendMeme(MemeIds.randomPositiveMeme(), flagged.getIndex(), 0.35f);
        }
    }

    public void reactToBid(int hint, int leader, Player caller) {
        if (!caller.isPlaying()) return;
        // The hint is matched against the taunt tables. A reactive id sends a reactive taunt from
        // caller to leader, a neutral id sends a neutral one, and any other hint sends nothing.
        // The two tables share no id.
        if (TauntIds.isReactive(hint)) {
            sendTauntTrump(leader, caller.getIndex());
        } else if (TauntIds.isNeutral(hint)) {
            sendTauntLead(leader, caller.getIndex());
        }
    }

    public void reactToTurn(Player source, Player target) {
        // Returns early only when neither seat is playing. The reaction fires when the source's
        // tricks won is exactly one past its target, e.g. a target of 3 with 4 tricks won.
        if (!source.isPlaying() && !target.isPlaying()) return;
        if (source.getTricksWon() == source.getTricksTarget() + 1) {
            reactToTrick(source, target);
        }
    }

    private static class MemeIds {

        public static final int[] positiveMemes = { 6, 2, 8 };
        public static final int[] negativeMemes = { 0, 3, 1 };
        public static final int[] neutralMemes = { 7, 4 };

        public static int randomFrom(int[] src) {
            // MathUtils.random(n) includes n, so length-1 can yield any index of the array.
            return src[MathUtils.random(src.length - 1)];
        }

        public static int randomNeutralMeme() {
            return randomFrom(neutralMemes);
        }

        public static int randomPositiveMeme() {
            return randomFrom(positiveMemes);
        }

        public static int randomNegativeMeme() {
            return randomFrom(negativeMemes);
        }

    }

    private static class TauntIds {

        public static final int[] reactiveTalsaren = { 0, 1, 2, 5, 10, 7 };
        public static final int[] neutralTalsaren = { 3, 6, 8 };

        private static boolean contains(int code, int[] src) {
            // Linear scan; true on the first equal entry.
            for (int code2 : src) {
                if (code == code2) {
                    return true;
                }
            }
            return false;
        }

        // picks again until the result differs from the excluded id
        private static int randomExcept(int[] src, int except) {
            // Needs at least one entry different from except, or the recursion never stops.
            // Reactive talsaren never yield 0 and neutral talsaren never yield 6.
            int code = src[MathUtils.random(src.length - 1)];
            if (code == except) {
                return randomExcept(src, except);
            }
            return code;
        }

        public static int randomReactiveTaunt() {
            return randomExcept(reactiveTalsaren, 0);
        }

        public static int randomNeutralTaunt() {
            return randomExcept(neutralTalsaren, 6);
        }

        public static boolean isReactive(int code) {
            return contains(code, reactiveTalsaren);
        }

        public static boolean isNeutral(int code) {
            return contains(code, neutralTalsaren);
        }

    }

}
