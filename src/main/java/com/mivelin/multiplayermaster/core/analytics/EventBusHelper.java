package com.mivelin.multiplayermaster.core.analytics;

/**
 * The app's event bus under another name; hands on to EventBusUtils.
 */
public class EventBusHelper {
    public static void post(Object event) {
        EventBusUtils.postEvent(event);
    }

    public static void register(Object subscriber) {
        EventBusUtils.registerSubscriber(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusUtils.unregisterSubscriber(subscriber);
    }
}
