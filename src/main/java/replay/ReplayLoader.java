/*
 * Turns a replay JSON object into match metadata plus an ordered list of round-result packets. The
 * constructor builds a MatchInfo from the "game" and "players" nodes. It then walks "rounds" in
 * order, creating a success or fail packet for each entry and attaching its card arrays.
 */
package replay;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

import match.MatchInfo;

public class ReplayLoader {

	private final MatchInfo game;
	private final Array<Object> packets = new Array<>();

	public ReplayLoader(JsonValue json) {
		game = new MatchInfo(json.get("game"), json.get("players"));

		for (JsonValue packet : json.get("rounds")) {
			Object obj;

			if (packet.getBoolean("success")) {
				RoundResultSuccessPacket roundSuccess = new RoundResultSuccessPacket(packet);
				roundSuccess.cards = readCards(packet);
				obj = roundSuccess;
			}
			else {
				RoundResultFailPacket roundFail = new RoundResultFailPacket(packet);
				roundFail.cards = readCards(packet);
				obj = roundFail;
			}
			packets.add(obj);
		}
	}

	private int[][] readCards(JsonValue packet) {
		// Cards are all-or-nothing: if any of cards_0 to cards_3 is absent, the packet gets null
		// cards rather than a partial array.
		for (int i = 0; i < 4; i++)
			if (!packet.has("cards_" + i))
				return null;

		return new int[][] {
			packet.get("cards_0").asIntArray(),
			packet.get("cards_1").asIntArray(),
			packet.get("cards_2").asIntArray(),
			packet.get("cards_3").asIntArray()
		};
	}

	public MatchInfo getGame() {
		return game;
	}

	public Array<Object> getPackets() {
		return packets;
	}
}
