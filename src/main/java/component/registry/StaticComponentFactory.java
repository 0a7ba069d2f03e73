package component.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.Cleaner;

public final class StaticComponentFactory implements ComponentFactory {
  public static final StaticComponentFactory INSTANCE = new StaticComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Delegates construction to Cleaner.create(), and the container is never consulted.
    return Cleaner.create();
  }
}
