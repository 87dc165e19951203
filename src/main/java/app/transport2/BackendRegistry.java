package app.transport2;

import android.content.Context;

import app.core3.MultiTaskHelper;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

/** Uses components to create Backends and cache them */
public final class BackendRegistry {

  /** This is a helper class that searches and provides correct factories */
  public final MultiTaskHelper factoryFinder;

  /** This is a cache of backends */
  public final HashMap backendCache;

  /** The components that are shared by backends */
  public final BackendComponents backendComponents;

  public BackendRegistry(Context applicationContext, BackendComponents backendComponents) {
    MultiTaskHelper metadataReader = new MultiTaskHelper(applicationContext);
    this.backendCache = new HashMap<>();
    this.factoryFinder = metadataReader;
    this.backendComponents = backendComponents;
  }

  /**
   * Returns the cached backend or creates it.
   *
   * @param name name of backend
   * @return backend, or null if no factory is found for the name
   */
  public final synchronized Backend getBackend(String name) {
    Backend backend;

    // containsKey is used rather than a null check, so a null returned by create is cached and
    // returned without calling the factory again.
    if (this.backendCache.containsKey(name)) {
      backend = (Backend) this.backendCache.get(name);
    } else {
      CctBackendFactory backendFactory = this.factoryFinder.getBackendFactory(name);
      // Nothing is cached when no factory exists, so the lookup is repeated on the next call for
      // that name.
      if (backendFactory == null) {
        return null;
      }

      // Every backend receives the same shared components plus its own name.
      BackendParams parameters =
          new BackendParams(
              backendComponents.context,
              backendComponents.settings,
              backendComponents.secondSettings,
              name);
      backend = backendFactory.create(parameters);
      this.backendCache.put(name, backend);
    }
    return backend;
  }
}
