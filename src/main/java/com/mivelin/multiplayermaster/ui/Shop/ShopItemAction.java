/*
 * Per-fragment RxJava success action: call casts the emitted value to ShopItemRsp and passes it,
 * with the fragment captured at creation, to ShopItemFragment.onShopItemsLoaded.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

final class ShopItemAction implements rx.functions.Action1 {
    private final ShopItemFragment fragment;

    private ShopItemAction(ShopItemFragment fragment){
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ShopItemFragment fragment){
        return new ShopItemAction(fragment);
    }

    @Override
    public void call(Object o) {
        ShopItemFragment.onShopItemsLoaded(fragment, (ShopItemRsp) o);
    }
}
