/*
 * Wraps a result dialog built once per Activity, with outside taps not dismissing it and results
 * visible. setStats fills it with the given player stats and shows it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;

import com.mivelin.multiplayermaster.floatwindow.manager.assassin.a.AssassinResultDialog;

import java.util.List;

public class AssassinStatsScene {
    private AssassinResultDialog statsView;

    public AssassinStatsScene(Activity activity) {
        statsView = new AssassinResultDialog(activity);
        statsView.setDismissOnOutsideTap(false);
        statsView.setResultVisible(true);
    }

    public void setStats(List<AssassinPlayerStats> stats) {
        statsView.updateStats(stats);
        statsView.show();
    }
}
