package com.mivelin.multiplayermaster.floatwindow.manager;

import java.io.File;

final class FileEmitAction implements c.c.b_2 {
    private final c.i.a_2 subscriber;

    private FileEmitAction(c.i.a_2 subscriber) {
        this.subscriber = subscriber;
    }

    public static c.c.b_2 create(c.i.a_2 subscriber) {
        return new FileEmitAction(subscriber);
    }

    @Override
    public void call(Object param) {
        subscriber.onNext((File)param);
    }
}
