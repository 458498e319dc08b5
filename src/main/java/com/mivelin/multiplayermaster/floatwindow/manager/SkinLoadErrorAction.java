package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Error path of loadFromFile. It first removes the URL from the loader's cache, so a later
 * loadSkin starts over. It then fails the subject, so every subscriber of that skin receives the
 * Throwable.
 */
final class SkinLoadErrorAction implements rx.functions.Action1 {
    private final JsonSkinLoader loader;
    private final String url;
    private final rx.subjects.BehaviorSubject subscriber;

    private SkinLoadErrorAction(JsonSkinLoader loader, String url, rx.subjects.BehaviorSubject subscriber) {
        this.loader = loader;
        this.url = url;
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(JsonSkinLoader loader, String url, rx.subjects.BehaviorSubject subscriber) {
        return new SkinLoadErrorAction(loader, url, subscriber);
    }

    @Override
    public void call(Object param) {
        loader.skinLoadCache.remove(url);
        subscriber.onError((Throwable) param);
    }
}
