/*
 * Stateless rx action shared through one instance. It calls onVisibilityChanged(true) on each
 * VisibilityListener it is applied to, the opposite of NotifyShownAction, which passes false.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Tells a visibility listener that the logo was hidden and the float panel is now shown.
 */
final class NotifyHiddenAction implements rx.functions.Action1<FloatWindowManager.VisibilityListener> {
    private static final NotifyHiddenAction instance = new NotifyHiddenAction();

    private NotifyHiddenAction() {
    }

    public static NotifyHiddenAction getInstance() {
        return instance;
    }

    @Override
    public void call(FloatWindowManager.VisibilityListener listener) {
        listener.onVisibilityChanged(true);
    }
}
