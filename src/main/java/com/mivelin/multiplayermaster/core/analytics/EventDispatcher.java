package com.mivelin.multiplayermaster.core.analytics;

/**
 * Posts an event on the app's event bus; hands on to EventBusUtils.
 */
public class EventDispatcher {
    public static void post(Object event) {
        EventBusUtils.postEvent(event);
    }
}
