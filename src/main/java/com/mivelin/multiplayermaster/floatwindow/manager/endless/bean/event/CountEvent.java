/*
 * Holds one integer count so it can be posted as an event object.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

public class CountEvent {
    public int count;

    public CountEvent(int count2) {
        this.count = count2;
    }
}
