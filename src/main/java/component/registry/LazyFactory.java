package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class LazyFactory implements ComponentFactory {
  public static final LazyFactory INSTANCE = new LazyFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Passes a provider rather than a MlKitThreadPool instance, so no pool is built here.
    return new ExecutorSelector(container.getProvider(MlKitThreadPool.class));
  }
}
