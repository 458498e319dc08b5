package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.MessageBus;

/**
 * The game's message channel between the players of a room (the default channel of MessageBus).
 * Its callers name registering, removing and sending in several ways; each name below does the
 * same as the MessageBus method it calls.
 */
public class FloatWatchManager extends MessageBus {
    private static final FloatWatchManager instance = new FloatWatchManager();

    private FloatWatchManager() {
        super();
    }

    public static FloatWatchManager getInstance() {
        return instance;
    }

    public <T> MessageBus subscribe(Class<T> class1, ValueConsumer<T> valueConsumer) {
        return registerHandler(class1, valueConsumer);
    }

    public <T> MessageBus register(Class<T> class1, ValueConsumer<T> valueConsumer) {
        return registerHandler(class1, valueConsumer);
    }

    public <T> MessageBus watch(Class<T> class1, ValueConsumer<T> valueConsumer) {
        return registerHandler(class1, valueConsumer);
    }

    public <T> MessageBus addListener(Class<T> class1, ValueConsumer<T> valueConsumer) {
        return registerHandler(class1, valueConsumer);
    }

    public void unsubscribe(Class<?> class1) {
        removeHandler(class1);
    }

    public void unregister(Class<?> class1) {
        removeHandler(class1);
    }

    public void unregisterHandler(Class<?> class1) {
        removeHandler(class1);
    }

    public void removeListener(Class<?> class1) {
        removeHandler(class1);
    }

    public <T> void post(T object) {
        send(object);
    }

    public <T> void publish(T object) {
        send(object);
    }

    public <T> void dispatch(T object) {
        send(object);
    }

    public <T> void sendItem(T object) {
        send(object);
    }

    public <T> void sendArmor(T object) {
        send(object);
    }
}
