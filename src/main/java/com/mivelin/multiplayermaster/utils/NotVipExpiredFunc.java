/*
 * Shared stateless predicate that passes a GameInfo when vipIsExpire is false; splitByVipStatus
 * uses it to put unexpired games first.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import rx.functions.Func1;

final class NotVipExpiredFunc implements Func1 {
    private static final NotVipExpiredFunc INSTANCE = new NotVipExpiredFunc();

    private NotVipExpiredFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    public Object call(Object input) {
        return Boolean.valueOf(!((GameInfo) input).vipIsExpire);
    }
}
