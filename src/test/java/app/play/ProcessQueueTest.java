/*
 * Checks ProcessQueue timing: a task's action runs as soon as it is reached, the duration that
 * action sets holds back the next task, and flush runs everything still queued at once, in order.
 */
package app.play;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProcessQueueTest {

  @Test
  void eachTaskHoldsTheQueueForItsDurationAndFlushRunsTheRestAtOnce() {
    ProcessQueue queue = new ProcessQueue();
    List<String> ran = new ArrayList<>();
    // A card: its duration is known only once its action runs.
    ProcessQueue.Task card = new ProcessQueue.Task();
    card.setAction(() -> {
      ran.add("card");
      card.setDuration(0.5f);
    });
    queue.add(card);
    queue.schedule(() -> ran.add("trick"), 0.25f);
    queue.post(() -> ran.add("round"));

    // Trace: 0.1 runs card, which sets 0.5; after another 0.3 only 0.4 has passed, so trick waits;
    // the next 0.1 reaches 0.5 and trick runs, while its own 0.25 still holds back round.
    queue.update(0.1f);
    assertEquals(List.of("card"), ran);
    queue.update(0.3f);
    assertEquals(List.of("card"), ran);
    queue.update(0.1f);
    assertEquals(List.of("card", "trick"), ran);

    queue.post(() -> ran.add("next"));
    queue.flush();
    assertEquals(List.of("card", "trick", "round", "next"), ran);
    assertTrue(queue.isEmpty());
  }
}
