package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import core.Cleanup;
import core.CleanupGuard;

public final class FactoryProviderFactory implements InstanceFactory {
  public static final FactoryProviderFactory INSTANCE = new FactoryProviderFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // A Cleanup must be resolvable from the container before this factory runs.
    return new CleanupGuard.Factory(container.get(Cleanup.class));
  }
}
