/*
 * Adapts the scope-list request to the shop fragment. loadShopData subscribes an instance, and
 * each emitted value is cast to ShopTypeRsp and forwarded to ShopItemFragment.onShopTypesLoaded.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopTypeRsp;

import rx.functions.Action1;

final class ShopTypeCallback implements Action1{
    private final ShopItemFragment shopFragment;

    private ShopTypeCallback(ShopItemFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public static Action1 create(ShopItemFragment shopFragment) {
        return new ShopTypeCallback(shopFragment);
    }

    @Override
    public void call(Object o) {
        // Any other value type throws ClassCastException.
        ShopItemFragment.onShopTypesLoaded(shopFragment, (ShopTypeRsp) o);
    }
}
