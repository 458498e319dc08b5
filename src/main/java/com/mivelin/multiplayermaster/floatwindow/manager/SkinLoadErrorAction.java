package com.mivelin.multiplayermaster.floatwindow.manager;

final class SkinLoadErrorAction implements c.c.b_2 {
    private final JsonSkinLoader loader;
    private final String url;
    private final c.i.a_2 subscriber;

    private SkinLoadErrorAction(JsonSkinLoader loader, String url, c.i.a_2 subscriber) {
        this.loader = loader;
        this.url = url;
        this.subscriber = subscriber;
    }

    public static c.c.b_2 create(JsonSkinLoader loader, String url, c.i.a_2 subscriber) {
        return new SkinLoadErrorAction(loader, url, subscriber);
    }

    @Override
    public void call(Object param) {
        loader.skinLoadCache.remove(url);
        subscriber.onError((Throwable) param);
    }
}
