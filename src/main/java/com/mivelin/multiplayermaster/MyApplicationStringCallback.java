/*
 * Rx callback for the startup observable; it runs on the IO thread and starts OverseaMarket
 * through MyApplication.initOverseaMarket.
 */
package com.mivelin.multiplayermaster;

final class MyApplicationStringCallback implements rx.functions.Action1 {
    private final MyApplication application;

    private MyApplicationStringCallback(MyApplication application) {
        this.application = application;
    }

    public static rx.functions.Action1 of(MyApplication application) {
        return new MyApplicationStringCallback(application);
    }

    @Override
    public void call(Object s) {
        // The emitted string is passed on but not used there.
        MyApplication.initOverseaMarket(application, (String) s);
    }
}
