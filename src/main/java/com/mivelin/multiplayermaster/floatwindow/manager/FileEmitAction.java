package com.mivelin.multiplayermaster.floatwindow.manager;

import java.io.File;

/**
 * Forwards the skin directory produced by the unzip step into the subject. The BehaviorSubject
 * then gives that directory to every current subscriber and to any that subscribe later.
 */
final class FileEmitAction implements rx.functions.Action1 {
    private final rx.subjects.BehaviorSubject subscriber;

    private FileEmitAction(rx.subjects.BehaviorSubject subscriber) {
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(rx.subjects.BehaviorSubject subscriber) {
        return new FileEmitAction(subscriber);
    }

    @Override
    public void call(Object param) {
        subscriber.onNext((File)param);
    }
}
