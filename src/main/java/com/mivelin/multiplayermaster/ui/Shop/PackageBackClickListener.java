/*
 * Click listener bound to one PackageActivity: onClick passes the activity and the clicked view to
 * PackageActivity.onBackClick, which finishes it. setupTabs attaches this listener to the back
 * button.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.view.View;

final class PackageBackClickListener implements View.OnClickListener {
    private final PackageActivity activity;
    private PackageBackClickListener(PackageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PackageActivity activity) {
        return new PackageBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        PackageActivity.onBackClick(activity, v);
    }
}
