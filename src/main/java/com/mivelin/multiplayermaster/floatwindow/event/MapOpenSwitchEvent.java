package com.mivelin.multiplayermaster.floatwindow.event;

/**
 * Posted on the event bus when the player turns the map switch of the settings page on or off.
 */
public class MapOpenSwitchEvent {
    public final boolean isOpen;

    public MapOpenSwitchEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
