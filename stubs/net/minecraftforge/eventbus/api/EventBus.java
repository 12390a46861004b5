// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Hands each posted event to the static handlers that take it, highest priority first.
 */
public final class EventBus {

    private final List<Method> handlers = new ArrayList<>();

    /**
     * Takes the class's public static methods marked {@link SubscribeEvent}.
     */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                handlers.add(method);
            }
        }
        handlers.sort(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()));
    }

    /**
     * Calls the handlers whose parameter type the event is, until one cancels it; says whether
     * it was cancelled.
     */
    public boolean post(Event event) {
        for (Method handler : handlers) {
            if (event.isCanceled()) {
                break;
            }
            if (handler.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.invoke(null, event);
                } catch (IllegalAccessException | InvocationTargetException error) {
                    throw new IllegalStateException("Event handler " + handler + " failed", error);
                }
            }
        }
        return event.isCanceled();
    }
}
