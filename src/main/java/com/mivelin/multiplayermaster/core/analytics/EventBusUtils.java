/*
 * Thin static wrappers around the default EventBus for posting normal and sticky events and for
 * registering and unregistering subscribers.
 */
package com.mivelin.multiplayermaster.core.analytics;

public class EventBusUtils {


    public static void postStickyEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
    }

    public static void registerSubscriber(Object subscriber) {

        // The isRegistered check makes a repeated registration a no-op instead of an EventBus
        // error.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }

    }

    public static void unregisterSubscriber(Object subscriber) {
        // In the same way, unregistering a subscriber that was never registered does nothing.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }

    }

    public static void postEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        return org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(eventType);
    }

    /**
     * Removes the sticky event as well as returning it, so a later getStickyEvent for the type
     * gets null. getStickyEvent leaves the event in place.
     */
    public static <T> T getStickyEventOrNull(Class<T> eventType) {
        return org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(eventType);
    }
}
