package com.mivelin.multiplayermaster.core.analytics;

public class EventBusUtils {


    public static void postStickyEvent(Object event) {
        org.greenrobot.eventbus.c_2.a().e(event);
    }

    public static void registerSubscriber(Object subscriber) {

        if (!org.greenrobot.eventbus.c_2.a().b(subscriber)) {
            org.greenrobot.eventbus.c_2.a().a(subscriber);
        }

    }

    public static void unregisterSubscriber(Object subscriber) {
        if (org.greenrobot.eventbus.c_2.a().b(subscriber)) {
            org.greenrobot.eventbus.c_2.a().c(subscriber);
        }

    }

    public static void postEvent(Object event) {
        org.greenrobot.eventbus.c_2.a().d(event);
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        return org.greenrobot.eventbus.c_2.a().a(eventType);
    }

    public static <T> T getStickyEventOrNull(Class<T> eventType) {
        return org.greenrobot.eventbus.c_2.a().b(eventType);
    }
}
