/*
 * Shared Runnable that calls EventReporter.flushEvents each time it runs. Every caller of
 * getInstance receives the same instance.
 */
package com.mivelin.multiplayermaster.core.analytics;

final class InitTask implements Runnable {

    private static final InitTask INSTANCE = new InitTask();

    private InitTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        EventReporter.flushEvents();
    }
}
