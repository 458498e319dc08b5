package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import c.j_2;

/**
 * Passes the search task and dialog to the activity's dialog-cancel handler.
 */
final class SearchDialogCancelListener implements DialogInterface.OnCancelListener {

    private final j_2 task;

    private SearchDialogCancelListener(j_2 task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(j_2 task) {
        return new SearchDialogCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SearchGameRoomActivity.onSearchDialogCanceled(task, dialog);
    }
}
