/*
 * Click listener for the update dialog's OK button; onClick casts the stored Context to Activity
 * and opens the app store from it, so create needs an Activity.
 */
package com.mivelin.multiplayermaster.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class UpdateClickListener implements View.OnClickListener {

    private final Context context;

    private UpdateClickListener(Context context) {
        this.context = context;
    }

    public static View.OnClickListener create(Context context) {
        return new UpdateClickListener(context);
    }

    @Override
    public void onClick(View arg0) {
        Activity fromActivity = (Activity) context;
        AppStoreHelper.openAppStore(fromActivity);
    }
}
