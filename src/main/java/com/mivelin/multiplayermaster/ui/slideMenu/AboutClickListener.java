/*
 * A stateless click listener used through one shared instance. Each click passes the clicked view
 * to AboutActivity.onBackClick.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    private static final AboutClickListener INSTANCE = new AboutClickListener();

    private AboutClickListener() {
    }

    public static View.OnClickListener get() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.onBackClick(view);
    }
}
