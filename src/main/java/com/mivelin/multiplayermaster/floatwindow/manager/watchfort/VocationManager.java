/*
 * Loads the vocation list from VocationLoader.loadVocationsSecondary, caches it in a singleton and
 * answers lookups from that cache. fetchVocations is the path to the data: it calls the network
 * only while the cache is null and otherwise replays the cached list, and loadVocation and
 * refreshVocations build on it. randomVocationName reads the cached field directly, so a fetch
 * must have completed before it is called.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.core.retrofit.VocationLoader;
import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;

import java.util.List;
import java.util.Set;

public class VocationManager {
    private static VocationManager instance = new VocationManager();
    /**
     * Stays null until the first successful fetch, and every method reads it.
     */
    List<Vocation> vocations;

    private VocationManager() {}

    public static VocationManager getInstance() {
        return instance;
    }

    public Observable<Vocation> loadVocation(String s) {
        // Emits the vocation whose name equals s, using the null-tolerant StringUtils.equals, or a
        // single null when none matches, and then completes. Fetch errors are forwarded to the
        // subscriber.
        return Observable.create((Observable.OnSubscribe) o -> fetchVocations()
                .flatMap((Func1) list -> Observable.from((List) list))
                .takeFirst((Func1) vocation -> org.apache.commons.lang3.StringUtils.equals(((Vocation) vocation).name, s))
                .switchIfEmpty(Observable.just((Object) null))
                .subscribe((Action1) vocation -> {
                    Subscriber subscriber = (Subscriber) o;
                    subscriber.onNext(vocation);
                    subscriber.onCompleted();
                }, (Action1) throwable -> ((Subscriber) o).onError((Throwable) throwable))).observeOn(AndroidSchedulers.mainThread());
    }

    public String randomVocationName(Set<String> set, boolean ignoreLock) {
        // Locked vocations are only offered when ignoreLock is set
        List list = (List) Observable.from(vocations).filter((Func1) o -> {
            Vocation vocation = (Vocation) o;
            boolean accepted = true;
            if (ignoreLock) {
                if (set.contains(vocation.name)) {
                    accepted = false;
                }
            } else if (vocation.lock || set.contains(vocation.name)) {
                accepted = false;
            }
            return accepted;
        }).toList().toBlocking().first();
        // Picks a uniform index in [0, size). For example, three eligible vocations give index 0,
        // 1 or 2. If nothing is eligible, nextInt(0, 0) returns 0 and list.get(0) throws
        // IndexOutOfBoundsException.
        return ((Vocation) list.get(org.apache.commons.lang3.RandomUtils.nextInt(0, list.size()))).name;
    }

    public void refreshVocations() {
        // Warms the cache by discarding the list and printing only errors.
        fetchVocations().subscribe((Action1) o -> { }, (Action1) o -> ((Throwable) o).printStackTrace());
    }

    public Observable<List<Vocation>> fetchVocations() {
        return Observable.create((Observable.OnSubscribe) o -> {
            Subscriber subscriber = (Subscriber) o;
            // A cached list is replayed at once. Otherwise the API result is stored before it is
            // emitted, so later calls skip the network.
            if (vocations == null) {
                Observable<VocationInfo> apiCall = VocationLoader.loadVocationsSecondary().observeOn(AndroidSchedulers.mainThread());
                Action1 error = throwable -> subscriber.onError((Throwable) throwable);
                apiCall.subscribe((Action1) info -> {
                    vocations = ((VocationInfo) info).data;
                    subscriber.onNext(vocations);
                    subscriber.onCompleted();
                }, error);
            } else {
                subscriber.onNext(vocations);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
