/*
 * Click listener for a plugin row's use button. It holds the adapter and a row position, and on a
 * tap it passes the plugin now at that position to the adapter's listener through onStartUsing. It
 * does nothing when no listener is set.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

final class FourDStartClickListener implements View.OnClickListener {
    private final FourDShopAdapter adapter;
    private final int position;

    private FourDStartClickListener(FourDShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    public static View.OnClickListener create(FourDShopAdapter adapter, int index) {
        return new FourDStartClickListener(adapter, index);
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener != null) {
            adapter.listener.onStartUsing(adapter.items.get(position), position);
        }
    }
}
