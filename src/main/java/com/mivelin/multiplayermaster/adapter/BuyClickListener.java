/*
 * Click handler for a skin row's buy button. It keeps the adapter and the row position given when
 * the row was bound. On click it passes the visible item at that position to the adapter
 * listener's onBuyClick, if a listener is set.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

final class BuyClickListener
        implements View.OnClickListener {
    private final SkinShopAdapter adapter;
    private final int position;

    private BuyClickListener(SkinShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SkinShopAdapter adapter, int position) {
        return new BuyClickListener(adapter, position);
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            // The position was fixed at bind time; getView sets a fresh listener on every bind, so
            // a recycled row points at its new position.
            this.adapter.listener.onBuyClick(this.adapter.visibleItems.get(position), position);
        }
    }
}
