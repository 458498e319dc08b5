/*
 * Builds one game report between onStart and onStop and delivers it as JSON. onStart creates a
 * fresh report with an empty destroyDark list and type 14, the setters and addDestroyDark fill it
 * during play, and finish serializes it into the bound float service's setUserName. Every setter
 * dereferences report, so calling one before onStart or after onStop throws NullPointerException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import rx.Observable;
import rx.functions.Func1;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GameStatsSummary;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.PlayerStat;

import java.util.ArrayList;
import java.util.List;

public class WatchFortReporter implements LifecycleListener {
    private static WatchFortReporter instance = new WatchFortReporter();
    private WatchFortReport report;

    private WatchFortReporter() {
    }

    public static WatchFortReporter getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        report = new WatchFortReport();
        report.data = new DataBean();
        report.data.destroyDark = new ArrayList();
        report.type = 14;
    }

    public void setWinner(int winner) {
        report.data.winner = winner;
    }

    public void setStart(long time) {
        report.start = time;
    }

    public void setTeams(GameStatsSummary summary) {
        // Converts each team's PlayerStat entries, in order, to PlayersBean, copying uid, heroName
        // as role, kill and dead. Each call replaces both lists.
        report.data.stone = (List) Observable.from(summary.stoneTeam).map((Func1) o -> {
            PlayerStat playerStat = (PlayerStat) o;
            return new PlayersBean(playerStat.uid, playerStat.heroName, playerStat.kill, playerStat.dead);
        }).toList().toBlocking().first();
        report.data.wither = (List) Observable.from(summary.witherTeam).map((Func1) o -> {
            PlayerStat playerStat = (PlayerStat) o;
            return new PlayersBean(playerStat.uid, playerStat.heroName, playerStat.kill, playerStat.dead);
        }).toList().toBlocking().first();
    }

    public void setDestroyCore(int count) {
        report.data.destroyCore = count;
    }

    public void setEnd(long time) {
        report.end = time;
    }

    public void addDestroyDark(int id) {
        // Appends every id, so the same id can be recorded more than once.
        report.data.destroyDark.add(id);
    }

    /**
     * Sends the report to the float service; with no service bound it is dropped.
     */
    public void finish() {
        if (ServiceHelper.getService() != null) {
            try {
                // The whole report goes out as one JSON string, and finish may be called
                // repeatedly to send it as it stands. A RemoteException is printed and not
                // retried.
                ServiceHelper.getService().setUserName(new com.google.gson.Gson().toJson(report));
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        // Releases the report, and the next onStart begins a new one with empty data.
        report = null;
    }
}
