package component.registry;

import components.DependencyContainer;
import components.InstanceFactory;

import core.CoreContext;

import sinks.EventSink;

public final class EventSinkFactory implements InstanceFactory {
  public static final EventSinkFactory INSTANCE = new EventSinkFactory();

  @Override
  public final Object create(DependencyContainer container) {
    // Builds a new EventSink on each call. A CoreContext must be resolvable from the container.
    return new EventSink(container.get(CoreContext.class));
  }
}
