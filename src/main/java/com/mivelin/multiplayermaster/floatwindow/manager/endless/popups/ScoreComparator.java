/*
 * Orders EndlessPlayerData by totalScore, descending, through one shared stateless instance.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;

import java.util.Comparator;

/**
 * Ranks players by their total score, highest first.
 */
final class ScoreComparator implements Comparator<EndlessPlayerData> {
    private static final ScoreComparator INSTANCE = new ScoreComparator();

    private ScoreComparator() {
    }

    public static ScoreComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(EndlessPlayerData a, EndlessPlayerData b) {
        // The arguments are swapped to give descending order: scores 50 and 80 compare as
        // Integer.compare(80, 50), which is positive, so 80 sorts first; Integer.compare also
        // avoids subtraction overflow.
        return Integer.compare(b.totalScore, a.totalScore);
    }
}
