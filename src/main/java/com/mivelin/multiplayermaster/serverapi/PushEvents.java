/*
 * Keeps one shared registry that maps each push event name to a set of listeners, and passes
 * server pushes to those listeners. Each static on* method wraps a typed callback in an Action1
 * that parses the JSON text payload with Gson and hands the result on. It returns that wrapper,
 * which is the key to pass later to removeListener or asSubscription. Nothing reaches a listener
 * until listenPush has registered a stream handler with PomeloClientManager. From then on, each
 * incoming message is sent to every listener in its event's set while the listeners map is locked;
 * addListener and removeListener take the same lock when they change an existing set.
 */
package com.mivelin.multiplayermaster.serverapi;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;
import com.mivelin.multiplayermaster.serverapi.protocol.RouteNames;
import com.mivelin.multiplayermaster.pomelo.PomeloClientManager;
import com.mivelin.multiplayermaster.serverapi.protocol.EventNames;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.VoiceMessageInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.push.GameCommonInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.Subscriptions;
import com.debug.log.Logger2;

public class PushEvents {

    /**
     * Created eagerly; every static on* helper and RemoveListenerAction register into or remove
     * from this single instance.
     */
    private static PushEvents instance = new PushEvents();

    /**
     * The per-event sets are plain HashSets, so changes to an existing set and iteration in
     * listenPush synchronize on this map object to keep them from overlapping.
     */
    private final Map<String, Set<Object>> listeners = new ConcurrentHashMap<>();

    private PushEvents(){

    }

    public static PushEvents getInstance(){
        return instance;
    }

    public static Object onKicked(Action0 callback){
        // ActionCallback discards the payload, so kicked listeners receive no data.
        return getInstance().addListener(EventNames.kicked, ActionCallback.of(callback));
    }

    public static Object onGameDestroyed(final Action1<Integer> callback){
        return getInstance().addListener(EventNames.gameDestroyed, new Action1() {
            public void onMessage(String json){
                GameCommonInfo info = new Gson().fromJson(json, GameCommonInfo.class);
                // Only gameId is read from GameCommonInfo here; onPlayerNumUpdated and
                // onPingUpdated parse the same bean but read playerNum or ping as well.
                callback.call(info.gameId);
            }

            @Override
            public void call(Object o) {
                // The payload is cast to String, so these wrappers expect text pushes; a byte[]
                // delivered by onBinaryMessage would raise ClassCastException here.
                onMessage((String) o);
            }
        });
    }

    public static Object onPlayerNumUpdated(final Action2<Integer, Integer> callback){
        return getInstance().addListener(EventNames.playerNumUpdated, new Action1() {
            public void onMessage(String json) {
                GameCommonInfo info = new Gson().fromJson(json, GameCommonInfo.class);
                callback.call(info.gameId, info.playerNum);
            }

            @Override
            public void call(Object o) {
                onMessage((String) o);
            }
        });
    }

    public static Object onPlayerQueueUpdated(final Action1<PlayerQueueInfo> callback){
        return getInstance().addListener(EventNames.playerQueueUpdated, new Action1() {
            public void onMessage(String s) {
                PlayerQueueInfo info = new Gson().fromJson(s, PlayerQueueInfo.class);
                callback.call(info);
            }

            @Override
            public void call(Object o) {
                onMessage((String) o);
            }
        });
    }

    /** Room lists that the lobby pushes on its game-list route, read like a requested page. */
    public static Object onGameList(final Action1<GameListRsp> callback){
        // The key is a route name rather than an EventNames value, so this listener fires for
        // pushes whose event string equals that route.
        return getInstance().addListener(RouteNames.gameList, new Action1() {
            @Override
            public void call(Object o) {
                callback.call(new Gson().fromJson((String) o, GameListRsp.class));
            }
        });
    }

    public static Object onPingUpdated(final Action2<Integer, Integer> callback){
        return getInstance().addListener(EventNames.pingUpdated, new Action1() {
            public void onMessage(String json) {
                GameCommonInfo info = new Gson().fromJson(json, GameCommonInfo.class);
                callback.call(info.gameId, info.ping);
            }

            @Override
            public void call(Object o) {
                onMessage((String) o);
            }
        });
    }

    public static Object onVoiceNotify(final Action1<VoiceMessageInfo> callback){
        return getInstance().addListener(EventNames.voiceNotify, new Action1() {
            public void onMessage(String s) {
                VoiceMessageInfo info = new Gson().fromJson(s, VoiceMessageInfo.class);
                callback.call(info);
            }

            @Override
            public void call(Object o) {
                onMessage((String) o);
            }
        });
    }


    /** A subscription whose end removes the listener (the key an on* call returned) of the event. */
    public static Subscription asSubscription(String event, Object listener) {
        return Subscriptions.create(new RemoveListenerAction(event, listener));
    }

    private static final class RemoveListenerAction implements Action0 {
        private final String event;
        private final Object listener;

        RemoveListenerAction(String event, Object listener) {
            this.event = event;
            this.listener = listener;
        }

        @Override
        public void call() {
            // Removes through the singleton, so ending the subscription takes effect whichever
            // thread unsubscribes.
            getInstance().removeListener(event, listener);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Object addListener(String event, Action1<T> cb){
        // The first listener for an event creates and stores a new set without taking the lock.
        // Because the store is a set, adding the same wrapper object twice leaves one entry.
        if(!listeners.containsKey(event)) {
            Set<Object> set = new HashSet<>();
            set.add(cb);
            listeners.put(event, set);
        }else{
            Set<Object> set = listeners.get(event);
            synchronized (listeners){
                set.add(cb);
            }
        }
        return cb;
    }


    /**
     * An unknown event is ignored. If the set still has members, the listener is removed, and
     * removing one that is absent does nothing. The event's entry is deleted only when a later
     * call finds the set already empty.
     */
    public void removeListener(String event, Object listener){
        Set<Object> set = listeners.get(event);
        if(set != null) {
            if (set.size() > 0) {
                synchronized (listeners){
                    set.remove(listener);
                }
            } else
                listeners.remove(event);
        }
    }

    @SuppressWarnings("unchecked")
    public void listenPush(){
        PomeloClientManager.getInstance().addStreamEventHandler(new PomeloClientManager.StreamEventAdapter() {
            @Override
            public void onTextMessage(String event, String data) {
                // Pushes for events with no entry are dropped without logging.
                if(listeners.containsKey(event)) {
                    Logger2.info("====> [push]Event: %s  msg: %s", event, data);
                    Set<Action1> set = (Set) listeners.get(event);
                    // The lock is held for the whole loop, so adds or removes from other threads
                    // wait until every callback for this message has returned.
                    synchronized (listeners) {
                        for (Action1 cb : set) {
                            cb.call(data);
                        }
                    }
                }
            }

            @Override
            public void onBinaryMessage(String event, byte[] data) {
                if(listeners.containsKey(event)) {
                    Logger2.info("====> Binary event: %s", event);
                    Set<Action1> set = (Set) listeners.get(event);
                    synchronized (listeners) {
                        for (Action1 cb : set) {
                            // Listeners receive the raw byte[] here, so only ones that accept
                            // byte[] suit binary events; the on* wrappers in this class do not.
                            cb.call(data);
                        }
                    }
                }
            }
        });
    }

}
