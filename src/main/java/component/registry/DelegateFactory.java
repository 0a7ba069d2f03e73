/*
 * A stateless component factory: each create call builds a registration that links the
 * CustomRemoteModel type to a CustomRemoteModelManager provider obtained from the container, so no
 * manager is built at this point.
 */
package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.model.CustomRemoteModel;
import com.google.mlkit.common.model.RemoteModelManager;

import com.google.mlkit.common.internal.model.CustomRemoteModelManager;

public final class DelegateFactory implements ComponentFactory {
  /**
   * One shared instance is enough because the class keeps no state between calls.
   */
  public static final DelegateFactory INSTANCE = new DelegateFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Pairs CustomRemoteModel with a CustomRemoteModelManager provider. This Registration type is what SetValueFactory
    // collects.
    return new RemoteModelManager.RemoteModelManagerRegistration(CustomRemoteModel.class, container.getProvider(CustomRemoteModelManager.class));
  }
}
