package component.registry;

import java.util.Set;

import components.DependencyContainer;
import components.InstanceFactory;

import models.ModelManager;

public final class SetValueFactory implements InstanceFactory {
  public static final SetValueFactory INSTANCE = new SetValueFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Collects every ModelManager.Registration contributed to the set. The raw Set is passed
    // through unchecked.
    Set set = container.getSet(ModelManager.Registration.class);
    return new ModelManager(set);
  }
}
