/*
 * Single-method callback; the interface sets no thread or null rule.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Receives one value, such as a message of a class registered with FloatWatchManager.
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
