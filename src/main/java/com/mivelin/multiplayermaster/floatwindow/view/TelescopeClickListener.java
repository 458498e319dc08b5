/*
 * On tap, resets the native zoom to 1 and then hides the telescope overlay through its deferred
 * visibility path.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

import com.mivelin.multiplayermaster.core.jni.AimJni;

final class TelescopeClickListener implements View.OnClickListener {
    private final TelescopeFloatView telescope;

    private TelescopeClickListener(TelescopeFloatView telescope) {
        this.telescope = telescope;
    }

    public static View.OnClickListener create(TelescopeFloatView telescope) {
        return new TelescopeClickListener(telescope);
    }

    @Override
    public void onClick(View v) {
        AimJni.setZoom(1f);
        telescope.setViewVisibility(View.GONE);
    }
}
