package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import c.j_2;

/**
 * Gives the dialog cancel, with the search task, to the activity's static handler.
 */
final class SearchCancelListener implements DialogInterface.OnCancelListener {

    private final j_2 task;

    private SearchCancelListener(j_2 task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(j_2 task) {
        return new SearchCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SearchGameRoomActivity.onSearchCanceled(task, dialog);
    }
}
