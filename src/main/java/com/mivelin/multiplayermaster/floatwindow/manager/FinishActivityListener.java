/*
 * Click handler that finishes the manager's activity without touching any dialog. It reads
 * manager.activity at click time, so it acts on whichever activity was last bound; the host-left
 * dialog uses it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    private final FloatWindowManager manager;

    private FinishActivityListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static View.OnClickListener create(FloatWindowManager manager) {
        return new FinishActivityListener(manager);
    }


    @Override
    public void onClick(View v) {
        manager.activity.finish();
    }
}
