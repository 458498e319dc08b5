package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Holds one private flag recording whether a shot is fired.
 */
public class BattleShotBean {
    private int action;//是否开枪
}
