/*
 * The top-level report that WatchFortReporter writes to JSON, holding start and end times, a type
 * code and the result data.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class WatchFortReport {
    public DataBean data;
    public long start;
    public long end;
    public int type;

    WatchFortReport() {
    }
}
