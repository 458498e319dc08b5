/*
 * VocationSelectDialog.VocationSelectListener bound to a WarVGameInfoLayer; when a vocation is
 * picked, it passes the layer and the chosen Vocation to the static
 * WarVGameInfoLayer.applyVocation, so the dialog needs only this listener, not the layer itself.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

final class VocationListener2 implements VocationSelectDialog.VocationSelectListener {
    private final WarVGameInfoLayer layer;

    private VocationListener2(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static VocationSelectDialog.VocationSelectListener create(WarVGameInfoLayer layer) {
        return new VocationListener2(layer);
    }

    @Override
    public void onVocationSelected(Vocation vocation) {
        WarVGameInfoLayer.applyVocation(layer, vocation);
    }
}
