/*
 * A component factory that makes CustomRemoteModelManager instances. MlKitContext is fetched
 * eagerly with get, not through a provider, so it must already be registered.
 */
package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.internal.model.CustomRemoteModelManager;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class WrapperFactory implements ComponentFactory {
  /**
   * Holds no state, so this single shared instance serves every registration.
   */
  public static final WrapperFactory INSTANCE = new WrapperFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Builds a new CustomRemoteModelManager on each call from the container's MlKitContext.
    return new CustomRemoteModelManager(container.get(MlKitContext.class));
  }
}
