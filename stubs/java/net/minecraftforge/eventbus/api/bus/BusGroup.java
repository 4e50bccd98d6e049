// Stand-in for EventBus 7's BusGroup: posting an event calls, in order of registration, each listener
// that takes its type.
package net.minecraftforge.eventbus.api.bus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public class BusGroup {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    /** Adds the @SubscribeEvent methods of an object, or the static ones of a class. */
    public void register(Object subscriber) {
        boolean statics = subscriber instanceof Class;
        Class<?> type = statics ? (Class<?>) subscriber : subscriber.getClass();
        Object target = statics ? null : subscriber;
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                addListener(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener " + method + " failed", e);
                    }
                });
            }
        }
    }

    <T> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(event -> {
            if (type.isInstance(event)) listener.accept(type.cast(event));
        });
    }

    public void post(Object event) {
        for (Consumer<Object> listener : List.copyOf(listeners)) listener.accept(event);
    }
}
