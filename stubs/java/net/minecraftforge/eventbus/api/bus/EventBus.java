// Stand-in for EventBus 7's EventBus: one event type's view of a BusGroup.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Consumer;

public class EventBus<T> {
    private final BusGroup group;
    private final Class<T> type;

    public EventBus(BusGroup group, Class<T> type) {
        this.group = group;
        this.type = type;
    }

    public void addListener(Consumer<T> listener) {
        group.addListener(type, listener);
    }

    public void post(T event) {
        group.post(event);
    }
}
