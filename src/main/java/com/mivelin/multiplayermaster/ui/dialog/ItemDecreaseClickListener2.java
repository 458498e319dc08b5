/*
 * Lowers the quantity in a ShopItemBuyDialog by one and recomputes the shown coin and stamp totals
 * from the item's unit prices, writing straight into the dialog's fields.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class ItemDecreaseClickListener2 implements View.OnClickListener {
    private final ShopItemBuyDialog owner;

    private ItemDecreaseClickListener2(ShopItemBuyDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopItemBuyDialog owner) {
        return new ItemDecreaseClickListener2(owner);
    }

    @Override
    public void onClick(View view) {
        // Quantity never goes below 1: at 2 with a price of 30 a tap shows 1 and 30; at 1 a tap
        // does nothing.
        if (owner.quantity > 1) {
            owner.quantity--;
            owner.quantityText.setText(owner.quantity + "");
            owner.priceText.setText((owner.quantity * owner.item.getPrice()) + "");
			owner.stempText.setText((owner.quantity * owner.item.getStempPrice()) + "");
        }
	}
	
}
