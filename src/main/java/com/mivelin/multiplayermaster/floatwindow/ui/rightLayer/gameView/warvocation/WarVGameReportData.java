/*
 * Data holder for one game report: user id, game type defaulting to 13, current role name and a
 * list of per-role DataBean counters. The ProGuard Keep annotations keep these classes and fields
 * under their written names, so code that reads them by name still finds them.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class WarVGameReportData {
    public int uid;//用户uid
    public int type = 13;//游戏类型
    public String curRoleName = "";//当前游戏角色名
    public List<DataBean> data;

    @Keep
    @KeepClassMembers
    public static class DataBean {
        public String roleName = "";//游戏角色名
        public int kill = 0;//击杀人数
        public int dead = 0;//死亡数
        public int firstblood = 0;//一血次数
        public int rampage = 0;//暴走次数
        public int godlike = 0;//超神次数
        public int terminator = 0;//终结次数
        public int roleTimes = 0;//上阵次数
    }
}
