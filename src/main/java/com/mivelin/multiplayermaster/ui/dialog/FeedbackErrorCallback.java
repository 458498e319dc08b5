/*
 * Handles a failed feedback request for PayProblemDialog. It hides the dialog's progress overlay
 * and shows a short failure toast, using the dialog's package-visible fields. The dialog stays
 * open, so the user can submit again.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;
import android.widget.Toast;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.R;

/**
 * Error Callback of rsp observable
 */

final class FeedbackErrorCallback implements Action1 {
         /**
          * The dialog whose progressBar and context fields the callback uses. It is set once, in
          * the private constructor reached through create.
          */
         private final PayProblemDialog dialog;

        private FeedbackErrorCallback(PayProblemDialog dialog) {
            this.dialog = dialog;
        }

        public static Action1 create(PayProblemDialog dialog) {
            return new FeedbackErrorCallback(dialog);
        }

        @Override
        public void call(Object o) {
            dialog.progressBar.setVisibility(View.GONE);
            Toast.makeText(dialog.context, dialog.context.getResources()
                    .getString(R.string.mm_feedback_fail), Toast.LENGTH_SHORT).show();
        }

    }
