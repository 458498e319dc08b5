/*
 * Handles the submit button of PayProblemDialog. It logs the selected index, shows the progress
 * overlay, sends the analytics event for that index and then runs submitFeedback, which hides the
 * overlay again if validation fails.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class PayProblemSubmitListener implements View.OnClickListener {
    private final PayProblemDialog dialog;

    private PayProblemSubmitListener(PayProblemDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PayProblemDialog dialog) {
        return new PayProblemSubmitListener(dialog);
    }

    @Override
    public void onClick(View v) {
        com.orhanobut.logger.Logger.d("dev pay problem submit id : " + dialog.selectedType);
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.reportPayProblem(dialog.selectedType);
        dialog.submitFeedback();
    }

}
