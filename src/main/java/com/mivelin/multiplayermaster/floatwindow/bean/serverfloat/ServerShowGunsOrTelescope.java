package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Holds a public display type set by the constructor; nothing limits it to the two constants.
 */
public class ServerShowGunsOrTelescope {
    public static final int TELESCOPE_TYPE=2;//显示瞄准镜
    public static final int GUN_TYPE=1;//显示枪
    public int type;
    public ServerShowGunsOrTelescope(int type){
        this.type=type;
    }
}
