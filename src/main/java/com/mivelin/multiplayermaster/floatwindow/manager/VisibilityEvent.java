/*
 * Mutable event holding one flag; the field defaults to false, but the only constructor always
 * sets it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Posted when the float window is shown (visible true) or hidden. The float window manager posts
 * its own subclass, which reaches subscribers of this class too.
 */
public class VisibilityEvent {
    public boolean visible = false;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
