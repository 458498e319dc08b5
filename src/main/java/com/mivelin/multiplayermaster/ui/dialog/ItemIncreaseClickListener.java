/*
 * Raises the quantity in a ShopItemBuyDialog by one and recomputes the shown coin and stamp totals
 * from the item's unit prices, writing into the dialog's fields.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class ItemIncreaseClickListener implements View.OnClickListener {
    private final ShopItemBuyDialog owner;

    private ItemIncreaseClickListener(ShopItemBuyDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopItemBuyDialog owner) {
        return new ItemIncreaseClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        // Caps quantity at 99: at 98 with a price of 5 a tap shows 99 and 495; at 99 it does
        // nothing.
        if (owner.quantity < 99) {
            owner.quantity++;
            owner.quantityText.setText(owner.quantity + "");
            owner.priceText.setText((owner.quantity * owner.item.getPrice()) + "");
			owner.stempText.setText((owner.quantity * owner.item.getStempPrice()) + "");
        }	
}
}
