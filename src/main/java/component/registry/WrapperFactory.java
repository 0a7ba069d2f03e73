package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import wrappers.CoreWrapper;

import core.CoreContext;

public final class WrapperFactory implements InstanceFactory {
  public static final WrapperFactory INSTANCE = new WrapperFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Builds a new CoreWrapper on each call from the container's CoreContext.
    return new CoreWrapper(container.get(CoreContext.class));
  }
}
