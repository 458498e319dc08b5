/*
 * One shared, stateless Rx mapping function that turns each AssassinPlayerStats into the object
 * returned by AssassinReporter.toPlayerBean.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Func1;

final class ReporterStatsFunc implements Func1 {
    private static final ReporterStatsFunc instance = new ReporterStatsFunc();
    private ReporterStatsFunc() {}
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return AssassinReporter.toPlayerBean((AssassinPlayerStats) object);
    }
}
