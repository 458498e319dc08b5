package com.mivelin.multiplayermaster.core.util;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;

/**
 * The app's event bus under another name; hands on to EventBusUtils.
 */
public class EventBusUtil {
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
