/*
 * Dialog dismiss listener that finishes the activity held by the given EnterGameFlow; because a
 * cancel also dismisses a dialog, closing the loading dialog in any way ends that screen.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import com.orhanobut.logger.Logger;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    private final EnterGameFlow fragment;

    private FinishOnDismissListener(EnterGameFlow fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(EnterGameFlow fragment) {
        return new FinishOnDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.d("====> finish share activity");
        fragment.activity.finish();
    }
}
