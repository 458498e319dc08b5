/*
 * Builds a round result and passes it to the bound service. report maps each AssassinPlayerStats
 * to a PlayerBean holding uid, kills and best combo. It adds the start time from setStartTime, the
 * current time and type 12, then sends the Gson JSON through the service's setUserName.
 * setStartTime should be called first, or start stays 0.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.os.RemoteException;

import com.google.gson.Gson;

import java.util.List;

import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class AssassinReporter {
    private static long startTime;

    static PlayerBean toPlayerBean(AssassinPlayerStats stats) {
        PlayerBean bean = new PlayerBean();
        // stats.info must be set, since getId is called on it.
        bean.uid = stats.info.getId();
        bean.kill = stats.killed;
        bean.combo = stats.maxComboKill;
        return bean;
    }

    public static void setStartTime(long startTime) {
        AssassinReporter.startTime = startTime;
    }

    public static void report(List<AssassinPlayerStats> data) {
        // toBlocking().first() waits for the single list that toList emits; an empty data list
        // yields an empty bean list.
        List<PlayerBean> playerBeans = (List) rx.Observable.from(data)
                .map(ReporterStatsFunc.getInstance())
                .toList()
                .toBlocking()
                .first();

        GameResultBean resultBean = new GameResultBean();
        resultBean.start = startTime;
        resultBean.end = System.currentTimeMillis();
        resultBean.type = 12;
        resultBean.data = playerBeans;

        String resultStr = new Gson().toJson(resultBean);
        // With no service the result is dropped; a RemoteException is printed and not retried.
        if (ServiceHelper.getService() != null) {
            try {
                ServiceHelper.getService().setUserName(resultStr);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Keep
    @KeepClassMembers
    static class GameResultBean {
        long start;
        long end;
        int type;

        List<PlayerBean> data;
    }

    @Keep
    @KeepClassMembers
    static class PlayerBean {
        int uid;
        int kill;
        int combo;
    }
}
