/*
 * Checks that ModuleRegistry refuses a repeated id and starts its modules in two passes: every
 * init before any setup, each pass ordered by ascending priority, with ties kept in the order they
 * were added.
 */
package feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import core.AppContext;

class ModuleRegistryTest {

  /**
   * Builds a Feature whose init and setup only append their phase and id to the shared log, and
   * whose priority is the given number.
   */
  private static Feature module(String id, int priority, List<String> log) {
    return new Feature(id) {
      @Override
      public void init(AppContext context) {
        log.add("init " + id);
      }

      @Override
      public void setup(AppContext context) {
        log.add("setup " + id);
      }

      @Override
      public int getPriority() {
        return priority;
      }
    };
  }

  @Test
  void everyInitRunsBeforeAnySetupLowPriorityFirstTiesInOrderOfAdd() {
    List<String> log = new ArrayList<>();
    ModuleRegistry registry = new ModuleRegistry();
    registry.add(module("b", 0, log));
    registry.add(module("late", 10, log));
    registry.add(module("c", 0, log));
    registry.add(module("first", -5, log));
    // The repeated id c throws even with another priority, so the registry still holds four
    // modules.
    assertThrows(IllegalArgumentException.class, () -> registry.add(module("c", 3, log)));

    // A null context is enough because these modules never read it; the expected order is first
    // (-5), then b and c (0, in order of adding), then late (10).
    registry.start(null);

    assertEquals(List.of("init first", "init b", "init c", "init late",
        "setup first", "setup b", "setup c", "setup late"), log);
  }
}
