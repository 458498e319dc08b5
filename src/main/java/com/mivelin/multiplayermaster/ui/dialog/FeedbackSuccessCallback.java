/*
 * Handles a successful feedback response for PayProblemDialog. It logs the response code and
 * message, hides the progress overlay, shows a success toast and then dismisses the dialog, which
 * also clears the dialog's stored request subscription.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;
import android.widget.Toast;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;

/**
 * Callback of feedback rsp observable success
 */

final class FeedbackSuccessCallback implements Action1 {
    private final PayProblemDialog dialog;

    private FeedbackSuccessCallback(PayProblemDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(PayProblemDialog dialog) {
        return new FeedbackSuccessCallback(dialog);
    }

    @Override
    public void call(Object o) {
        // The cast assumes the observable emits a FeedBackRsp, and any other type throws
        // ClassCastException here.
        FeedBackRsp result = (FeedBackRsp) o;
        com.orhanobut.logger.Logger.d("dev feedback : %s", result.code + "    " + result.msg);
        dialog.progressBar.setVisibility(View.GONE);
        Toast.makeText(dialog.context, dialog.context.getResources()
                .getString(R.string.mm_feedback_success), Toast.LENGTH_SHORT).show();
        // Dismissing runs last, after the toast. It goes through PayProblemDialog.dismiss, which
        // also unsubscribes and nulls feedbackRequest.
        dialog.dismiss();
    }

}
