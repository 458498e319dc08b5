/*
 * One shared, stateless RxJava error action: call casts its argument to Throwable and passes it to
 * ShopItemFragment.onItemReportError, so any other argument type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class ErrorActionTwo implements rx.functions.Action1 {
    private static final ErrorActionTwo INSTANCE = new ErrorActionTwo();

    private ErrorActionTwo(){}

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ShopItemFragment.onItemReportError((Throwable) o);
    }
}
