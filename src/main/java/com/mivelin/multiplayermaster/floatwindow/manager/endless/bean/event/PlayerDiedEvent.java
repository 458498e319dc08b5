/*
 * Field-less event that EndlessAgent posts each time the game reports onPlayerDied.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

public class PlayerDiedEvent {
    public PlayerDiedEvent() {
    }
}
