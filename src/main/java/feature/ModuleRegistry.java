package feature;

import com.badlogic.gdx.utils.Array;

import core.AppContext;

/**
 * The application's modules, started in priority order (see Feature).
 */
public class ModuleRegistry {

  private final Array<Feature> modules = new Array<>();
  private final Array<Feature> started = new Array<>();

  public void add(Feature module) {
    if (started.size > 0) throw new IllegalStateException("Module " + module.getId() + " added after the start");
    if (find(module.getId()) != null) throw new IllegalArgumentException("Module " + module.getId() + " added twice");
    modules.add(module);
  }

  public Feature find(String id) {
    for (Feature module : modules) {
      if (module.getId().equals(id)) return module;
    }
    return null;
  }

  /** The modules in the order they start. */
  public Array<Feature> getModules() {
    Array<Feature> sorted = new Array<>(modules);
    // Array.sort is stable, so equal priorities keep the order of add.
    sorted.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
    return sorted;
  }

  /** Runs every module's init, then every module's setup, each pass in priority order. */
  public void start(AppContext context) {
    Array<Feature> sorted = getModules();
    if (started.size > 0) throw new IllegalStateException("The modules have started already");
    for (Feature module : sorted) module.init(context);
    for (Feature module : sorted) {
      module.setup(context);
      started.add(module);
    }
  }

  /** The modules whose setup has run, in the order it ran. */
  public Array<Feature> getStarted() {
    return new Array<>(started);
  }
}
