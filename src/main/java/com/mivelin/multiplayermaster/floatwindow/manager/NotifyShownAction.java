/*
 * Stateless rx action shared through one instance. It calls onVisibilityChanged(false) on each
 * VisibilityListener, the counterpart of NotifyHiddenAction, which passes true.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Tells a visibility listener that the logo is shown again and the float panel hidden.
 */
final class NotifyShownAction implements rx.functions.Action1<FloatWindowManager.VisibilityListener> {
    private static final NotifyShownAction instance = new NotifyShownAction();

    private NotifyShownAction() {
    }

    public static NotifyShownAction getInstance() {
        return instance;
    }

    @Override
    public void call(FloatWindowManager.VisibilityListener listener) {
        listener.onVisibilityChanged(false);
    }
}
