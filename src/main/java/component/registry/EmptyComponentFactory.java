package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

public final class EmptyComponentFactory implements ComponentFactory {
  public static final EmptyComponentFactory INSTANCE = new EmptyComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Takes no dependencies, and the container is ignored. Each call returns a new MlKitThreadPool.
    return new MlKitThreadPool();
  }
}
