package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import models.Model;
import models.ModelManager;

import wrappers.CoreWrapper;

public final class DelegateFactory implements InstanceFactory {
  public static final DelegateFactory INSTANCE = new DelegateFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Pairs Model with a CoreWrapper provider. This Registration type is what SetValueFactory
    // collects.
    return new ModelManager.Registration(Model.class, container.getProvider(CoreWrapper.class));
  }
}
