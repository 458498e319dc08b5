/*
 * Static registry of listeners per EventType. RemoteCallback, handed out by createRemoteCallback,
 * turns each remote call into post. post copies the type's listeners under lock and queues a
 * DeliverTask on a main-looper Handler. Listeners run in registration order and receive the call's
 * arguments as an Object array; register and reset may be called from any thread.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.os.Handler;
import android.os.Looper;

import com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers the events that the float service reports (through the remote callback) to the
 * listeners registered for their type, on the main thread.
 */
public class FloatEventBus {
    private static final FloatEventBus instance = new FloatEventBus();
    /**
     * The EnumMap is guarded by synchronizing on the map itself, and all access goes through
     * register, reset and post.
     */
    private static final Map<EventType, List<EventListener>> listeners = new EnumMap<EventType, List<EventListener>>(EventType.class);
    /**
     * Created on the first post under the class lock, so post can run on threads without a looper.
     */
    private static Handler mainHandler;

    public enum EventType {
        EXIT,
        HOST_DISCONNECT,
        DISCONNECT,
        RECONNECTED,
        ON_APPLIED_LISTENER,
        ON_VOICE_MESSAGE,
        CHECK_PAY_TINY_GAME
    }

    public interface EventListener {
        void onEvent(Object[] args);
    }

    private FloatEventBus() {
    }

    public static FloatEventBus getInstance() {
        return instance;
    }

    /**
     * A listener registered twice is called twice per event. There is no single removal, only
     * reset, which drops all listeners.
     */
    public static void register(EventType type, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(type);
            if (list == null) {
                list = new ArrayList<EventListener>();
                listeners.put(type, list);
            }
            list.add(listener);
        }
    }

    /**
     * Drops every registered listener.
     */
    public static void reset() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Nothing is queued when no listener is registered for the type.
     */
    static void post(final EventType type, final Object... args) {
        final List<EventListener> targets;
        synchronized (listeners) {
            List<EventListener> list = listeners.get(type);
            if (list == null) {
                return;
            }
            // Delivery uses this copy, so a register or reset after post does not change who
            // receives this event.
            targets = new ArrayList<EventListener>(list);
        }
        synchronized (FloatEventBus.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Delivery is always queued, even when post is called on the main thread.
        mainHandler.post(new DeliverTask(targets, args));
    }

    /**
     * The callback handed to the float service; each of its calls becomes one event.
     */
    public OnRemoteListener createRemoteCallback() {
        return new RemoteCallback();
    }

    private static final class DeliverTask implements Runnable {
        private final List<EventListener> targets;
        private final Object[] args;

        DeliverTask(List<EventListener> targets, Object[] args) {
            this.targets = targets;
            this.args = args;
        }

        @Override
        public void run() {
            for (EventListener listener : targets) {
                listener.onEvent(args);
            }
        }
    }

    /**
     * Fixed mapping: onConnected to EXIT, onStatus to RECONNECTED, onStatusChanged to
     * CHECK_PAY_TINY_GAME, onMessage to ON_VOICE_MESSAGE, onDisconnected to DISCONNECT, onError to
     * ON_APPLIED_LISTENER, and onFinished to HOST_DISCONNECT.
     */
    private static final class RemoteCallback extends OnRemoteListener.Stub {
        @Override
        public void onConnected() {
            post(EventType.EXIT);
        }

        @Override
        public void onStatus(int index) {
            // The int is boxed, so a listener reads args[0] as an Integer.
            post(EventType.RECONNECTED, index);
        }

        @Override
        public void onStatusChanged(int gameMode, boolean paid) {
            // args are [gameMode, paid], boxed as an Integer and a Boolean.
            post(EventType.CHECK_PAY_TINY_GAME, gameMode, paid);
        }

        @Override
        public void onMessage(String bucketName, String name, String nickName) {
            post(EventType.ON_VOICE_MESSAGE, bucketName, name, nickName);
        }

        /**
         * onEnabled and onReady post nothing, so no listener ever hears of them.
         */
        @Override
        public void onEnabled(boolean enabled) {
        }

        @Override
        public void onDisconnected() {
            post(EventType.DISCONNECT);
        }

        @Override
        public void onError(int applyCount) {
            post(EventType.ON_APPLIED_LISTENER, applyCount);
        }

        @Override
        public void onFinished() {
            post(EventType.HOST_DISCONNECT);
        }

        @Override
        public void onReady() {
        }
    }
}
