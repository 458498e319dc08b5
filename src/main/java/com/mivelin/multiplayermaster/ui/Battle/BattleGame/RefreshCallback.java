/*
 * Lets the finish callback of PrivateQueueV2Dialog reach BattleRuleActivity. onFinish calls
 * onQueueFinished on the activity bound by create, and the listener holds that activity for its
 * whole lifetime.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import com.mivelin.multiplayermaster.ui.dialog.PrivateQueueV2Dialog;

final class RefreshCallback implements PrivateQueueV2Dialog.QueueFinishListener{
    private final BattleRuleActivity activity;

    private RefreshCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static PrivateQueueV2Dialog.QueueFinishListener create(BattleRuleActivity activity) {
        return new RefreshCallback(activity);
    }

    @Override
    public void onFinish(){
        activity.onQueueFinished();
    }
}
