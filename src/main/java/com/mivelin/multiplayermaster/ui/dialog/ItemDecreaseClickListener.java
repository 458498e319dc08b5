/*
 * Click listener that hands a decrease-button click to its ShopResultDialog, passing the clicked
 * view so the dialog can identify the item.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class ItemDecreaseClickListener implements View.OnClickListener {
    private final ShopResultDialog owner;

    private ItemDecreaseClickListener(ShopResultDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopResultDialog owner) {
        return new ItemDecreaseClickListener(owner);
    }

    @Override
    public void onClick(View view) {
			owner.onItemDecreaseClick(view);
	}
	
}
