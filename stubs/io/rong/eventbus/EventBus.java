// Stand-in for RongCloud IM's event bus: takes the kit's events; its subscribers are the kit's own chat views, which this app does not show, so none is called.
package io.rong.eventbus;

public class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getDefault() {
        return instance;
    }

    public void post(Object event) {
    }
}
