/*
 * Wraps each bundled role list in a lazy Observable that emits VocationInfo items, so nothing is
 * read until a caller subscribes.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;
import rx.Observable;

/**
 * The vocations (roles) of the two vocation games, read from the bundled role lists: the war of
 * vocation's (primary) and the watch fort's (secondary).
 */
public class VocationLoader {
    /**
     * Each subscription runs a new RawJsonOnSubscribe, so two subscribers get two separate reads
     * of wv_rolelist; loadVocationsSecondary works the same way on wf_rolelist.
     */
    public static Observable<VocationInfo> loadVocationsPrimary() {
        return Observable.create(new RawJsonOnSubscribe<>(ResourceIds.RawRes.wv_rolelist, VocationInfo.class));
    }

    public static Observable<VocationInfo> loadVocationsSecondary() {
        return Observable.create(new RawJsonOnSubscribe<>(ResourceIds.RawRes.wf_rolelist, VocationInfo.class));
    }
}
