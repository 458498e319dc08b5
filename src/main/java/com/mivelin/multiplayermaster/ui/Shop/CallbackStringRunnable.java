/*
 * Wraps a callback and a string tag in a Runnable so the call can be queued and run later; run
 * passes both values, as they were given, to the static ShopItemCallback.showCoinBalance.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class CallbackStringRunnable implements Runnable{
    private final ShopItemCallback callback;
    private final String tag;

    private CallbackStringRunnable(ShopItemCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public static Runnable create(ShopItemCallback callback, String tag){
        return new CallbackStringRunnable(callback, tag);
    }

    @Override
    public void run() {
        ShopItemCallback.showCoinBalance(callback, tag);
    }
}
