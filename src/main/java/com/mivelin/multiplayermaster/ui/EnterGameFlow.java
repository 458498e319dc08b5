/*
 * State that, on entry, starts a network speed measurement, shows a loading dialog tied to it, and
 * then calls advance straight away without waiting for the result. When the measurement reports,
 * its mean and start values go to the UI thread as rate and failures; there they are recorded and
 * the game host is started. Cancelling the dialog unsubscribes the measurement, and dismissing it
 * finishes the activity.
 */
package com.mivelin.multiplayermaster.ui;

import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.core.analytics.NetworkSpeedMeasurer;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

import com.orhanobut.logger.Logger;

public class EnterGameFlow extends State {

    final BaseActivity activity;
    private NetInfo room;
    private WorldItem worldItem;

    public EnterGameFlow(BaseActivity activity, WorldItem worldItem, NetInfo room) {
        this.activity = activity;
        this.room = room;
        this.worldItem = worldItem;
    }

    @Override
    public void onEnter() {
        enterGame();
        advance();
    }

    /**
     * Measures the network speed, then enters the game once the result arrives.
     */
    private void enterGame() {
        Logger.v("====>testFlowThenEnterGame");

        // The arguments 10 and 5L are passed through to the measurer unchanged; progress updates
        // are ignored, and only the final result is used.
        final Subscription task = NetworkSpeedMeasurer.measure(10, 5L, new NetworkSpeedMeasurer.MeasureCallback() {

            @Override
            public void onSpeed(int progress) {
            }

            @Override
            public void onResult(int mean, int start, int end) {
                Logger.d("====> rate:%dKB/s | failure:%d", mean, start);
                // The result is posted to the UI thread because the runnable starts the game host
                // and dismisses the dialog.
                activity.runOnUiThread(ShowSpeedResultRunnable.create(mean, start));
            }
        });

        activity.addSubscription(task);

        LoadingDialog.show(activity, activity.getString(R.string.enter_game_tip),
                EnterGameCancelListener.create(task),
                FinishOnDismissListener.create(this));
    }

}
