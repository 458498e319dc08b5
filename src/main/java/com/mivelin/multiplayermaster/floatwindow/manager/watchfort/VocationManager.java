package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import c.c_2;
import c.i_2;
import c.a.b.a_2;
import c.c.b_2;
import c.c.f;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.core.retrofit.VocationLoader;
import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;

import java.util.List;
import java.util.Set;

/**
 * Process-wide holder of the vocation list, fetched once and reused until the process ends.
 */
public class VocationManager {
    private static VocationManager instance = new VocationManager();
    List<Vocation> vocations;

    private VocationManager() {}

    public static VocationManager getInstance() {
        return instance;
    }

    /**
     * Emits the vocation whose name matches s, or null when none matches, then completes.
     */
    public c_2<Vocation> loadVocation(String s) {
        return c_2.a((c_2.c_3) o -> fetchVocations()
                .d((f) list -> c_2.a((List) list))
                .c((f) vocation -> org.a.a.b.g.a((CharSequence) ((Vocation) vocation).name, (CharSequence) s))
                .c(c_2.a((Object) null))
                .b((b_2) vocation -> {
                    i_2 subscriber = (i_2) o;
                    subscriber.onNext(vocation);
                    subscriber.onCompleted();
                })).a(a_2.a());
    }

    /**
     * Picks a random name from vocations not in set; locked ones are skipped unless ignoreLock.
     * Fails if vocations was never loaded or nothing is left to pick.
     */
    public String randomVocationName(Set<String> set, boolean ignoreLock) {
        // Locked vocations are only offered when ignoreLock is set
        List list = (List) c_2.a(vocations).b((f) o -> {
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
        }).m().l().b();
        // The upper bound is list.size(), so with three candidates the index is 0, 1 or 2.
        return ((Vocation) list.get(org.a.a.b.f.a(0, list.size()))).name;
    }

    public void refreshVocations() {
        fetchVocations().a((b_2) o -> { }, (b_2) o -> ((Throwable) o).printStackTrace());
    }

    /**
     * Serves the cached list when present; otherwise loads it once and keeps it for later calls.
     */
    public c_2<List<Vocation>> fetchVocations() {
        return c_2.a((c_2.c_3) o -> {
            i_2 subscriber = (i_2) o;
            // Two calls made before the first load finishes both start a load; the later result
            // overwrites the earlier.
            if (vocations == null) {
                c_2<VocationInfo> apiCall = VocationLoader.loadVocationsSecondary().a(a_2.a());
                b_2 error = throwable -> subscriber.onError((Throwable) throwable);
                apiCall.a((b_2) info -> {
                    vocations = ((VocationInfo) info).data;
                    subscriber.onNext(vocations);
                }, error);
            } else {
                subscriber.onNext(vocations);
            }
        }).a(a_2.a());
    }
}
