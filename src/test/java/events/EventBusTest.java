/*
 * Checks EventBus in one sequence: listeners under an owner for named events, a plain listener
 * added with on, and fires and posts of an EventData that is copied before it is reset.
 */
package events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class EventBusTest {
	@Test
	void firesOnlyToListenersOfTheEventAndOwnerReplacesItsListener() {
		EventBus bus = new EventBus();
		List<String> heard = new ArrayList<>();
		bus.subscribe("panel", e -> heard.add("old " + e.getInt("index")), "new_round");
		// A second subscribe by the same owner replaces its first listener, so "old" never
		// appears; this listener covers both new_round and dash.
		bus.subscribe("panel", e -> heard.add("panel " + e.getInt("index")), "new_round", "dash");
		bus.on("call", e -> heard.add("call " + e.get("who", String.class)));

		EventData data = new EventData(this);
		data.put("index", 2);
		bus.fire("new_round", data);
		// The copy keeps index 2 after the original is reset, so the posted dash still adds "panel
		// 2".
		EventData copy = new EventData(data);
		data.reset();
		bus.post("dash", copy);
		data.put("who", "north");
		bus.fire("call", data);
		// No listener is registered for other, so this fire adds nothing to the list.
		bus.fire("other", data);

		assertEquals(List.of("panel 2", "panel 2", "call north"), heard);
		assertEquals(this, copy.getSource());
	}
}
