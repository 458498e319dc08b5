/*
 * Two-method callback; it declares no error path and no thread rule of its own.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Receives a result through onNext and is told through onCompleted when the results end.
 */
public interface ResultObserver<T> {
    void onCompleted();

    void onNext(T value);
}
