/*
 * Holds the latest value of each data class, keyed by class CRC, and keeps host and clients in
 * step over HostMessageBus. On the host (GameState.isIdle), save stores a value, broadcasts it and
 * posts it as a sticky event, and a DataSyncMessage handler resends cached values on request. On a
 * running client, registerObserver subscribes to incoming values of a class, and getAsync returns
 * the cached value or waits for one after asking the host. The maps are null until onStart, and
 * onStop drops them and clears every bus handler.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DataCache extends ClassCrcMapper implements LifecycleListener {
    private static final DataCache instance = new DataCache();
    /**
     * Guards onStart and onStop so that repeated calls neither rebuild the maps nor register the
     * sync handler twice.
     */
    private boolean initialized = false;
    /**
     * Maps a class CRC to the most recent value stored for that class.
     */
    private Map<String, Object> cache;
    /**
     * Lists the registered observers for each class. A key being present means the bus handler for
     * that class is installed.
     */
    private android.support.v4.util.ArrayMap<Class<?>, ArrayList<Object>> classInstances;
    /**
     * Holds the getAsync subscribers for each class that are waiting for the next stored value.
     * The list is emptied after each delivery.
     */
    private android.support.v4.util.ArrayMap<Class<?>, ArrayList<Subscriber<?>>> classListeners;

    private DataCache() {}

    public static DataCache getInstance() {
        return instance;
    }

    @Override
    public synchronized void onStart() {
        if (!initialized) {
            initialized = true;
            cache = new TreeMap();
            classInstances = new android.support.v4.util.ArrayMap();
            classListeners = new android.support.v4.util.ArrayMap();

            if (GameState.isIdle()) {
                // Answers sync requests by resending the cached value for the requested CRC
                HostMessageBus.getInstance().registerHandler(DataSyncMessage.class, (ValueConsumer<DataSyncMessage>) dataSyncMessage -> {
                    // This resolves only classes that this side has already passed through toCrc,
                    // for example through an earlier save or get.
                    Class class_ = findClassByCrc(dataSyncMessage.crc);
                    if (class_ == null) {
                        com.orhanobut.logger.Logger.e("clazz is null!");
                    } else {
                        Object obj = get(class_);
                        if (obj == null) {
                            String s = "Have no cache value %s(%s)";
                            Object ao[] = new Object[2];
                            String s1;
                            if (class_ != null) {
                                s1 = class_.toString();
                            } else {
                                s1 = null;
                            }
                            ao[0] = s1;
                            ao[1] = dataSyncMessage.crc;
                            com.orhanobut.logger.Logger.v(s, ao);
                        } else {
                            HostMessageBus.getInstance().send(obj);
                        }
                    }
                });
            }
        }
    }

    @Override
    public synchronized void onStop() {
        if (initialized) {
            initialized = false;
            cache = null;
            classInstances = null;
            classListeners = null;
            HostMessageBus.getInstance().clearHandlers();
        }
    }

    private synchronized void addListener(Class<?> class1, Subscriber<?> subscriber) {
        if (!classListeners.containsKey(class1)) {
            classListeners.put(class1, new ArrayList());
        }
        classListeners.get(class1).add(subscriber);
    }

    /**
     * Used by save on the host and by the bus handler that registerObserver installs on clients. A
     * null value throws before anything is cached.
     */
    private synchronized <T> void store(T value) {
        if (value == null) {
            throw new RuntimeException("data == null");
        }
        Class<?> class_ = value.getClass();
        String s = toCrc(class_);
        cache.put(s, value);
        // The host rebroadcasts every stored value, which is how a save reaches the clients.
        if (GameState.isIdle()) {
            HostMessageBus.getInstance().send(value);
        }
        EventBusUtils.postStickyEvent(value);
        // Listeners are looked up by the exact runtime class of the value.
        final ArrayList arraylist = classListeners.get(value.getClass());

        Action1 onNext = obj -> {
            Subscriber subscriber = (Subscriber) obj;
            subscriber.onNext(value);
            subscriber.onCompleted();
        };

        Action1 onError = obj -> ((Throwable) obj).printStackTrace();

        // Hands the value to every waiting listener, then forgets them
        if (arraylist != null) {
            Observable.from(arraylist).map((Func1) obj -> (Subscriber) obj)
                    .subscribe(onNext,
                            onError,
                            (Action0) () -> arraylist.clear());
        }
    }

    /**
     * Throws unless this side is the host, so clients can only receive values and never originate
     * them.
     */
    public synchronized <T> void save(T value) {
        if (!GameState.isIdle()) {
            throw new RuntimeException("Host only!");
        }
        store(value);
    }

    /**
     * Has an effect only while the game is running. The first observer of a class installs a bus
     * handler that feeds received values into store, and fires one getAsync to request the current
     * value.
     */
    public synchronized void registerObserver(Object observer, Class<?> clazz) {
        if (GameState.isRunning()) {
            if (!classInstances.containsKey(clazz)) {
                // The key is added before getAsync runs, so the registerObserver call inside
                // getAsync's subscription finds it and does not recurse.
                classInstances.put(clazz, new ArrayList());
                HostMessageBus.getInstance().registerHandler(clazz, val -> store(val));
                getAsync(clazz).subscribe((Action1) o -> { }, (Action1) o -> ((Throwable) o).printStackTrace());
            }
            ArrayList<Object> observers = classInstances.get(clazz);
            // The cache itself is added only once, since getAsync registers it on every wait.
            // Other observers can be added more than once.
            if (observer != this || !observers.contains(this)) {
                observers.add(observer);
            }
        }
    }

    /**
     * Returns null when nothing is cached for the class. As a side effect it enters the class in
     * the CRC maps, which makes it resolvable.
     */
    public synchronized <T> T get(Class<T> class_) {
        String s = toCrc(class_);
        return (T) cache.get(s);
    }

    public synchronized void unregisterObserver(Object object, Class<?> class1) {
        if (classInstances.containsKey(class1)) {
            ArrayList<Object> observers = classInstances.get(class1);
            observers.remove(object);
            // When the last observer leaves, the cached value and the bus handler are dropped too,
            // so a later registerObserver starts over with a fresh request.
            if (observers.isEmpty()) {
                cache.remove(toCrc(class1));
                classInstances.remove(class1);
                HostMessageBus.getInstance().removeHandler(class1);
            }
        }
    }

    /**
     * A cached value is emitted immediately. Otherwise nothing happens until subscription.
     */
    public synchronized <T> Observable<T> getAsync(Class<T> class1) {
        T t = get(class1);
        if (t != null) {
            return Observable.just(t);
        }
        // Waits for the value and asks the host to send it
        return Observable.create((Observable.OnSubscribe) o -> {
            registerObserver(this, class1);
            addListener(class1, (Subscriber) o);
            // The host's DataSyncMessage handler replies by sending the cached object. The
            // client's handler passes it to store, which delivers it to this subscriber and
            // completes it.
            HostMessageBus.getInstance().send(new DataSyncMessage(toCrc(class1)));
        });
    }
}
