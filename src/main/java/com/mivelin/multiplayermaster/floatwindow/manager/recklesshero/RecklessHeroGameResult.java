/*
 * Data holder for one game result, with its members kept by the Keep annotations: a type, start
 * and end values, and a nested block with difficulty, map id and a list of per-player entries.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RecklessHeroGameResult {

    public int type;
    public long start;
    public long end;
    public DataBeanX data;

    @Keep
    @KeepClassMembers
    public static class DataBeanX {
        public int difficulty;
        public int mapId;
        public List<DataBean> data;


        @Keep
        @KeepClassMembers
        public static class DataBean {
            public int uid;
            public int champion;
            public long timeUsed;
            public int destroyBarricade;
            public int destroyCube;
            public List<String> skillChoosed;

            /**
             * Only uid is set here; the other fields start at zero or null.
             */
            public DataBean(int uid) {
                this.uid = uid;
            }
        }
    }
}
