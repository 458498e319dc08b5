/*
 * Connects MapSelectDialog to CreateAssassinActivity: whenever onMapSelected fires, the chosen
 * TinyGameMapInfo is forwarded unchanged to access$5500 on the activity bound at creation.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.core.model.TinyGameMapInfo;
import com.mivelin.multiplayermaster.ui.dialog.MapSelectDialog;

final class CreateAssassinMapInfoListener implements MapSelectDialog.MapSelectListener {

    private final CreateAssassinActivity activity;

    private CreateAssassinMapInfoListener(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static MapSelectDialog.MapSelectListener create(CreateAssassinActivity activity) {
        return new CreateAssassinMapInfoListener(activity);
    }

    @Override
    public void onMapSelected(TinyGameMapInfo tinyGameMapInfo) {
        CreateAssassinActivity.access$5500(activity, tinyGameMapInfo);
    }
}
