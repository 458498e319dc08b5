package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

/**
 * Runs its RadarView's refresh loop on a background thread until running turns false.
 */
final class RadarRefreshRunnable implements Runnable {
    private final RadarView owner;
    private RadarRefreshRunnable(RadarView radarView){
        this.owner = radarView;
    }
    public static Runnable create(RadarView radarView){
        return new RadarRefreshRunnable(radarView);
    }

    @Override
    public void run() {
        RadarView.redrawLoop(this.owner);
    }
}
