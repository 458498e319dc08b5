/*
 * Interval subscriber that ignores the tick value and calls refresh on the bound view. startTimer
 * delivers ticks on the main thread, so refresh runs there.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class MinimapRefreshAction implements Action1 {
    private final AssassinMinimapView minimapView;

    private MinimapRefreshAction(AssassinMinimapView minimapView) {
        this.minimapView = minimapView;
    }

    public static Action1 create(AssassinMinimapView minimapView) {
        return new MinimapRefreshAction(minimapView);
    }

    @Override
    public void call(Object o) {
        minimapView.refresh();
    }
}
