/*
 * Supplies one shared click listener for the hexagon creator icon in game list rows; a click only
 * writes a debug log line.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

import com.debug.log.Logger2;

final class HexagonIconClickListener implements View.OnClickListener {

    private static final HexagonIconClickListener INSTANCE = new HexagonIconClickListener();

    private HexagonIconClickListener() {  }


    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("dev==>hexagonIconView icon click");

    }
}
