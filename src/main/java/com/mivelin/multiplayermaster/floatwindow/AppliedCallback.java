/*
 * Relays an applied event from the float event bus to the owning window. It reads the first
 * parameter as an integer count and passes it to the player frame's apply-count update.
 */
package com.mivelin.multiplayermaster.floatwindow;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class AppliedCallback implements FloatEventBus.EventListener{
    private final MainFloatWindow owner;

    private AppliedCallback(MainFloatWindow owner) {
        this.owner = owner;
    }

    public static FloatEventBus.EventListener create(MainFloatWindow owner) {
        return new AppliedCallback(owner);
    }

    @Override
    public void onEvent(Object[] params) {
        if (params.length >= 0) {
            Integer applyCount = (Integer) (params[0]);
            // Zero or negative counts leave the apply count untouched.
            if (applyCount > 0) {
                owner.playerFrameLayout.updateApplyCount(true, applyCount);
            }
        }
    }
}
