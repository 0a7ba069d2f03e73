package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;

public final class FactoryProviderFactory implements ComponentFactory {
  public static final FactoryProviderFactory INSTANCE = new FactoryProviderFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // A Cleaner must be resolvable from the container before this factory runs.
    return new CloseGuard.Factory(container.get(Cleaner.class));
  }
}
