package component.registry;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.model.RemoteModelManager;

public final class SetValueFactory implements ComponentFactory {
  public static final SetValueFactory INSTANCE = new SetValueFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Collects every RemoteModelManager.RemoteModelManagerRegistration contributed to the set. The raw Set is passed
    // through unchecked.
    Set set = container.setOf(RemoteModelManager.RemoteModelManagerRegistration.class);
    return new RemoteModelManager(set);
  }
}
