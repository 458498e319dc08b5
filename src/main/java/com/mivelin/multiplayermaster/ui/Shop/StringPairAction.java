/*
 * Two-argument RxJava action that holds a tag fixed at creation: call casts both arguments to
 * String and passes the tag first, then both strings, to ShopItemFragment.onShopItemsError.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class StringPairAction implements rx.functions.Action2 {
    private final String tag;

    private StringPairAction(String tag){
        this.tag = tag;
    }

    public static rx.functions.Action2 create(String tag){
        return new StringPairAction(tag);
    }

    @Override
    public void call(Object o, Object o1) {
        ShopItemFragment.onShopItemsError(tag, (String) o, (String) o1);
    }
}
