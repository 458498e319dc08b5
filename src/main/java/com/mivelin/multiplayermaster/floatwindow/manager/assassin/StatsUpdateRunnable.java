/*
 * Captures a StatsCommand with a title and text so the update can run later as a Runnable. run
 * passes all three to StatsCommand.applyStats.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class StatsUpdateRunnable implements Runnable {
    private final StatsCommand stats;
    private final String title;
    private final String text;

    private StatsUpdateRunnable(StatsCommand stats, String title, String text) {
        this.stats = stats;
        this.title = title;
        this.text = text;
    }

    public static Runnable create(StatsCommand stats, String title, String text) {
        return new StatsUpdateRunnable(stats, title, text);
    }

    @Override
    public void run() {
        StatsCommand.applyStats(this.stats, title, text);
    }
}
