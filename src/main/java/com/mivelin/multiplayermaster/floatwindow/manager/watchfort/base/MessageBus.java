/*
 * Sends objects over a numbered native chat channel and dispatches received ones to per-class
 * handlers. send wraps the object's JSON in a McClassMessage tagged with its class CRC. A received
 * string has its CRC resolved back to a class, its payload deserialized as that class and passed
 * to that class's handler. Only classes already seen through toCrc, for example by registerHandler
 * or send, can be resolved on receipt.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import rx.functions.Action1;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

public abstract class MessageBus extends ClassCrcMapper {
    /**
     * Holds one handler per class. Registering again for the same class replaces the earlier
     * handler.
     */
    android.support.v4.util.ArrayMap<Class<?>, ValueConsumer<Object>> handlers;
    private final int busId;

    protected MessageBus() {
        this(255);
    }

    protected MessageBus(int busId) {
        this.handlers = new android.support.v4.util.ArrayMap<Class<?>, ValueConsumer<Object>>();
        this.busId = busId;
        NativeEventRegistry.getInstance().register(busId, (Action1) jsonStr -> {
            String jsonMessage = (String) jsonStr;
            // Parsing and dispatch are deferred through SubscriptionUtils.runAsync rather than
            // done inside the native callback.
            SubscriptionUtils.runAsync(() -> {
                Gson gson = new Gson();
                McClassMessage msg = gson.fromJson(jsonMessage, McClassMessage.class);
                Class<?> clazz = findClassByCrc(msg.crc);
                if (clazz == null) {
                    com.orhanobut.logger.Logger.v("The crc %s have no associated class", msg.crc);
                } else {
                    Object entity = gson.fromJson(msg.msg, clazz);
                    ValueConsumer<Object> handler = handlers.get(clazz);
                    if (handler == null) {
                        com.orhanobut.logger.Logger.e("The class handler'" + clazz + "' not found!");
                    } else {
                        handler.accept(clazz.cast(entity));
                    }
                }
            });
        });
    }

    public <T> MessageBus registerHandler(Class<T> class1, ValueConsumer<T> valueConsumer) {
        // Computing the CRC here lets incoming messages of this class be resolved even before this
        // side has sent one.
        toCrc(class1);
        handlers.put(class1, (ValueConsumer) valueConsumer);
        return this;
    }

    public <T> void send(T object) {
        Gson gson = new Gson();
        Class<?> class_ = object.getClass();
        String s = gson.toJson(object);
        // The payload is JSON nested as a string inside the outer JSON envelope, so the receiver
        // parses twice.
        McClassMessage m = new McClassMessage(toCrc(class_), s);
        ChatJni.sendMessage(busId, gson.toJson(m));
    }

    public void clearHandlers() {
        handlers.clear();
    }

    public void removeHandler(Class<?> class1) {
        handlers.remove(class1);
    }
}
