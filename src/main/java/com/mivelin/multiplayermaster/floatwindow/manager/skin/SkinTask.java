/*
 * Base for queued skin work: execute reports success, and isCancelled defaults to false.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

abstract class SkinTask {
    SkinTask() {
    }

    public abstract boolean execute();

    public boolean isCancelled() {
        return false;
    }
}
