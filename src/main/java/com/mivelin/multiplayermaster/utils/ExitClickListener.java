/*
 * Click listener that opens the app store from the Context given to create; that Context must be
 * an Activity, because onClick casts it.
 */
package com.mivelin.multiplayermaster.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {

    private final Context context;

    private ExitClickListener(Context context) {
        this.context = context;
    }

    public static View.OnClickListener create(Context context) {
        return new ExitClickListener(context);
    }

    @Override
    public void onClick(View arg0) {
        Activity fromActivity = (Activity) context;
        AppStoreHelper.openAppStore(fromActivity);
    }
}
