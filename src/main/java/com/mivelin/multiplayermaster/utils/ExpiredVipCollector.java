/*
 * Appends every GameInfo it receives to the list given to create; splitByVipStatus subscribes it
 * after NotVipExpiredFunc, so it gathers the games whose VIP has not expired.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import rx.functions.Action1;

import java.util.List;

final class ExpiredVipCollector implements Action1 {
    private final List target;

    private ExpiredVipCollector(List target) {
        this.target = target;
    }

    public static Action1 create(List target) {
        return new ExpiredVipCollector(target);
    }

    public void call(Object input) {
        this.target.add((GameInfo) input);
    }
}
