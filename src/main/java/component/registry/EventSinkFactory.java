package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.mlkit.common.sdkinternal.ModelFileHelper;

public final class EventSinkFactory implements ComponentFactory {
  public static final EventSinkFactory INSTANCE = new EventSinkFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Builds a new ModelFileHelper on each call. A MlKitContext must be resolvable from the container.
    return new ModelFileHelper(container.get(MlKitContext.class));
  }
}
