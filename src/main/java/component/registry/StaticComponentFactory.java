package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import core.Cleanup;

public final class StaticComponentFactory implements InstanceFactory {
  public static final StaticComponentFactory INSTANCE = new StaticComponentFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Delegates construction to Cleanup.create(), and the container is never consulted.
    return Cleanup.create();
  }
}
