package com.mivelin.multiplayermaster;

final class MyApplicationStringCallback implements c.c.b_2 {
    private final MyApplication application;

    private MyApplicationStringCallback(MyApplication application) {
        this.application = application;
    }

    public static c.c.b_2 of(MyApplication application) {
        return new MyApplicationStringCallback(application);
    }

    @Override
    public void call(Object s) {
        MyApplication.initOverseaMarket(application, (String) s);
    }
}
