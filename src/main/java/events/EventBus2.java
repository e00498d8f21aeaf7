/*
 * Keeps an ordered, duplicate-free list of listeners and calls each one with an event; a
 * SnapshotArray lets listeners add or remove themselves during a dispatch without disturbing the
 * pass in progress.
 */
package events;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;

import log.Log2;

public class EventBus2 implements Pool.Poolable {
  private final SnapshotArray<EventListener> listeners =
      new SnapshotArray<>(true, 4, EventListener.class);


  EventBus2() {
  }

  public void addListener(EventListener listener) {
    if (listeners.contains(listener, true)) {
      return;
    }
    listeners.add(listener);
  }

  /**
   * With isStrict, the first listener exception releases the snapshot and propagates, skipping
   * later listeners; otherwise it is logged and the remaining listeners still run.
   */
  public void dispatch(EventData data, boolean isStrict) {
    EventListener[] listeners = this.listeners.begin();
    int size = this.listeners.size;

    for (int i = 0; i < size; i++) {
      try {
        listeners[i].onEvent(data);
      } catch (Exception ex) {
        if (isStrict) {
          this.listeners.end();
          throw ex;
        } else {
          Log2.error(ex);
        }
      }
    }
    this.listeners.end();
  }

  public void removeListener(EventListener listener) {
    listeners.removeValue(listener, true);
  }

  public int listenerCount() {
    return this.listeners.size;
  }

  /**
   * Pool hook: clearing lets a recycled bus start with no listeners.
   */
  @Override
  public void reset() {
    listeners.clear();
  }
}
