/*
 * Keeps sessions keyed by user id in map c, hands each one to a per-user PreferenceStoreStrategy
 * held in d, and tracks one active session in f, which is also passed to storage e. No stored data
 * is read until the first public call. At that point a() runs a one-time restore: the stored
 * active session first, then every preference entry whose key starts with prefix g. Saving makes a
 * session active only when none is active, when the active session has the same user id, or when
 * it is saved through a(T).
 */
package com.twitter.sdk.android.core;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Persistent {@link m} that keeps sessions in memory and writes them through
 * to a preference store.
 *
 * @param <T> type of the session managed.
 */
public class i<T extends l> implements m<T> {
    private final io.fabric.sdk.android.services.persistence.SerializationStrategy<T> b;
    private final ConcurrentHashMap<Long, T> c;
    private final ConcurrentHashMap<Long, io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T>> d;
    private final io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T> e;
    private final AtomicReference<T> f;
    private final io.fabric.sdk.android.services.persistence.PreferenceStore a;
    private final String g;
    /**
     * Stays true until the first restore finishes; it is volatile so that the unsynchronized check
     * in a() sees the update.
     */
    private volatile boolean h = true;

    /**
     * Package-private constructor.
     */
    /* package */ i(io.fabric.sdk.android.services.persistence.PreferenceStore preferenceStore,
            io.fabric.sdk.android.services.persistence.SerializationStrategy<T> serializer, ConcurrentHashMap<Long, T> sessionMap,
            ConcurrentHashMap<Long, io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T>> sessionStorages,
            io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T> activeStorage, String prefKeyPrefix) {
        this.a = preferenceStore;
        this.b = serializer;
        this.c = sessionMap;
        this.d = sessionStorages;
        this.e = activeStorage;
        this.f = new AtomicReference<>();
        this.g = prefKeyPrefix;
    }

    /**
     * Constructs a persistent session manager.
     *
     * @param preferenceStore store to use for caching.
     * @param serializer used to read or write sessions.
     * @param prefStorageName name of the storage that holds the active session.
     * @param prefKeyPrefix key prefix of the stored sessions.
     */
    public i(io.fabric.sdk.android.services.persistence.PreferenceStore preferenceStore,
            io.fabric.sdk.android.services.persistence.SerializationStrategy<T> serializer, String prefStorageName, String prefKeyPrefix) {
        this(preferenceStore, serializer,
                new ConcurrentHashMap<Long, T>(1),
                new ConcurrentHashMap<Long, io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T>>(1),
                new io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T>(preferenceStore, serializer, prefStorageName),
                prefKeyPrefix);
    }

    /**
     * Per-user storage is named by b(userId), for example "s_42" when g is "s". putIfAbsent keeps
     * any entry another thread stored first. compareAndSet swaps only if the active session is
     * still the one read above.
     */
    private void a(long userId, T session, boolean isActive) {
        c.put(userId, session);
        io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T> storage = d.get(userId);
        if (storage == null) {
            storage = new io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<>(a, b, b(userId));
            d.putIfAbsent(userId, storage);
        }
        storage.a(session);

        final T currentActiveSession = f.get();
        // update active session if necessary
        if (currentActiveSession == null ||
                currentActiveSession.e() == userId || isActive) {
            synchronized (this) {
                f.compareAndSet(currentActiveSession, session);
                e.a(session);
            }
        }
    }

    /**
     * Restore sessions lazily.
     */
    private synchronized void e() {
        // h is rechecked under the lock so that concurrent first callers restore only once. g()
        // must run before f(): with no active session yet, g() makes the stored active one active,
        // and later f() entries with isActive false cannot replace it unless they share its user
        // id. In the reverse order, the first prefixed entry found would become active.
        if (h) {
            g();
            f();
            h = false;
        }
    }

    private void f() {
        // Entries whose values come back as null from b.b are skipped. Each restored session is
        // keyed by its own e() id, not by the suffix of its key.
        final Map<String, ?> prefMap = a.a().getAll();
        for (Map.Entry<String, ?> entry : prefMap.entrySet()) {
            if (a(entry.getKey())) {
                final T session = b.b((String) entry.getValue());
                if (session != null) {
                    a(session.e(), session, false);
                }
            }
        }
    }

    private void g() {
        final T restoredActiveSession = e.a();
        if (restoredActiveSession != null) {
            a(restoredActiveSession.e(),
                    restoredActiveSession, false);
        }
    }

    /**
     * Returns null for a user id that has no stored session.
     */
    @Override
    public T a(long userId) {
        a();
        return c.get(userId);
    }

    /* package */ void a() {
        if (h) {
            e();
        }
    }

    @Override
    public void a(long userId, T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null!");
        }
        a();
        a(userId, session, false);
    }

    /**
     * Forces the session to become active, keyed by its own e() id.
     */
    @Override
    public void a(T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null!");
        }
        a();
        a(session.e(), session, true);
    }

    /* package */ boolean a(String key) {
        // A plain prefix test: with g = "s", both "s_42" and "sx" match.
        return key.startsWith(g);
    }

    @Override
    public T b() {
        a();
        return f.get();
    }

    /* package */ String b(long userId) {
        return g + "_" + userId;
    }

    @Override
    public void c() {
        a();
        if (f.get() != null) {
            c(f.get().e());
        }
    }

    /**
     * The active reference is cleared and e.b() is called only when userId is the active one. The
     * map entry and the per-user storage are removed in every case, and storage.b() runs only if a
     * storage existed.
     */
    public void c(long userId) {
        a();
        // clear session if its the active session
        if (f.get() != null &&
                f.get().e() == userId) {
            synchronized (this) {
                f.set(null);
                e.b();
            }
        }
        c.remove(userId);
        final io.fabric.sdk.android.services.persistence.PreferenceStoreStrategy<T> storage = d.remove(userId);
        if (storage != null) {
            storage.b();
        }
    }

    /**
     * The returned view is read-only but reflects later changes to c.
     */
    @Override
    public Map<Long, T> d() {
        a();
        return Collections.unmodifiableMap(c);
    }
}
