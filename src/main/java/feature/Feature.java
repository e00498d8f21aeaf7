package feature;

import core.AppContext;

/**
 * One part of the application, registered by AppContext.registerModules and started when the
 * application is created. Every module's init runs first, in priority order, so a module may
 * offer its services there; then every module's setup runs, in the same order, where a module may
 * use the services of the others.
 */
public abstract class Feature {

  private final String id;

  protected Feature(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /** First hook: runs before any module's setup. */
  public abstract void init(AppContext context);

  /** Second hook: runs after every module's init. */
  public abstract void setup(AppContext context);

  /** Lower numbers start first; modules of equal priority start in the order they were added. */
  public int getPriority() {
    return 0;
  }
}
