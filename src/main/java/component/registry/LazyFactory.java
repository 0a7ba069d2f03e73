package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import core.WorkerPool;
import core.WorkerSelector;

public final class LazyFactory implements InstanceFactory {
  public static final LazyFactory INSTANCE = new LazyFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Passes a provider rather than a WorkerPool instance, so no pool is built here.
    return new WorkerSelector(container.getProvider(WorkerPool.class));
  }
}
