/*
 * Carries the on or off state of the map switch as a bus event.
 */
package com.mivelin.multiplayermaster.floatwindow.event;

import com.mivelin.multiplayermaster.floatwindow.model.SwitchState;

/**
 * Posted on the event bus when the player turns the map switch of the settings page on or off; the
 * float window shows or hides the radar on it as on every SwitchState.
 */
public class MapOpenSwitchEvent extends SwitchState {
    /**
     * Holds the same value that was passed to the SwitchState constructor, exposed as a final
     * field for subscribers.
     */
    public final boolean isOpen;

    public MapOpenSwitchEvent(boolean isOpen) {
        super(isOpen);
        this.isOpen = isOpen;
    }
}
