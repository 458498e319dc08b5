/*
 * One shared, stateless RxJava error action: call casts its argument to Throwable and passes it to
 * ShopItemFragment.onShopTypesError, so any other argument type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class ErrorActionOne implements rx.functions.Action1 {
    private static final ErrorActionOne INSTANCE = new ErrorActionOne();

    private ErrorActionOne(){}

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ShopItemFragment.onShopTypesError((Throwable) o);
    }
}
