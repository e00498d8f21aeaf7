/*
 * Single callback that EventBus2 invokes once per dispatch with the event data.
 */
package events;

public interface EventListener {
  void onEvent(EventData event);
}
