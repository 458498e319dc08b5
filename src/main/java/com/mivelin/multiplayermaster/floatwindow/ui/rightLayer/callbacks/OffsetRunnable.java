package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

/**
 * Forwards the captured offsets to the panel when run.
 */
final class OffsetRunnable implements Runnable {

    private final RightLayerPanel target;
    private final float dx;
    private final float dy;

    private OffsetRunnable(RightLayerPanel target, float dx, float dy) {
        this.target = target;
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Offsets are fixed at creation, so later changes to the caller's values do not affect a
     * pending run.
     */
    public static Runnable newRunnable(RightLayerPanel target, float dx, float dy) {
        return new OffsetRunnable(target, dx, dy);
    }

    @Override
    public void run() {
        RightLayerPanel.applyOffset(target, dx, dy);
    }
}
