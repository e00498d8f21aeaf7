/*
 * Registers a factory under a key in AppContext and builds an Actor through it, with the caller's
 * extra arguments passed on as the factory's array. An unregistered key makes find return null and
 * makes create throw IllegalArgumentException.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

class KeyedFactoryTest {

  @Test
  void aKeyMakesWhatWasRegisteredUnderItFromTheCallersArguments() {
    AppContext.register("test-sized-actor", args -> {
      Actor actor = new Actor();
      // The float arguments arrive boxed, hence the Float casts.
      actor.setSize((Float) args[0], (Float) args[1]);
      return actor;
    });

    Actor actor = AppContext.createActor("test-sized-actor", Actor.class, 854f, 225f);
    assertEquals(854f, actor.getWidth());
    assertEquals(225f, actor.getHeight());

    assertNull(AppContext.find("test-unknown-key", Actor.class));
    assertThrows(IllegalArgumentException.class, () -> AppContext.create("test-unknown-key", Actor.class));
  }
}
