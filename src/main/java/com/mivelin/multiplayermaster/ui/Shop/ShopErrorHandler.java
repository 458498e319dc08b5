/*
 * A single shared RxJava error action. It casts the emitted value to Throwable, logs a fixed
 * message and prints the stack trace. It is used for the scope-list exception report.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.debug.log.Logger2;

import rx.functions.Action1;

final class ShopErrorHandler implements Action1{

    private static final ShopErrorHandler INSTANCE = new ShopErrorHandler();
    private ShopErrorHandler() {}

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        final Throwable throwable = (Throwable) o;
        Logger2.d("jdoe baseOReportServerResp error");
        throwable.printStackTrace();
    }
}
