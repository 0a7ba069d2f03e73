package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import core.WorkerPool;

public final class EmptyComponentFactory implements InstanceFactory {
  public static final EmptyComponentFactory INSTANCE = new EmptyComponentFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Takes no dependencies, and the container is ignored. Each call returns a new WorkerPool.
    return new WorkerPool();
  }
}
