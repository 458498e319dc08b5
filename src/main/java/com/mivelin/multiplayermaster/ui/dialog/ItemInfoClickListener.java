/*
 * Click listener that hands an info-button click to its ShopResultDialog, passing the clicked view
 * so the dialog can identify the item.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class ItemInfoClickListener implements View.OnClickListener {
    private final ShopResultDialog owner;

    private ItemInfoClickListener(ShopResultDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopResultDialog owner) {
        return new ItemInfoClickListener(owner);
    }

    @Override
    public void onClick(View view) {
			owner.onItemInfoClick(view);
	   }
	
	
}
