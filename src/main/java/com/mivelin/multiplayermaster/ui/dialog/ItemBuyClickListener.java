/*
 * Click listener that hands a buy-button click to its ShopResultDialog, passing the clicked view
 * so the dialog can tell which item was tapped.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class ItemBuyClickListener implements View.OnClickListener {
    private final ShopResultDialog owner;

    private ItemBuyClickListener(ShopResultDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopResultDialog owner) {
        return new ItemBuyClickListener(owner);
    }

    @Override
    public void onClick(View view) {
			owner.onItemBuyClick(view);
	}	
}
