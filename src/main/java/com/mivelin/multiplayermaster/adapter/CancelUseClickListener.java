/*
 * Click handler for the button shown while a skin is in use. It keeps the adapter and the row
 * position from bind time and passes that visible item to the listener's onCancelUse. Nothing
 * happens when no listener is set.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

final class CancelUseClickListener implements View.OnClickListener {
    private final SkinShopAdapter adapter;
    private final int position;

    private CancelUseClickListener(SkinShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SkinShopAdapter adapter, int position) {
        return new CancelUseClickListener(adapter, position);
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onCancelUse(this.adapter.visibleItems.get(position), position);
        }
    }
}
