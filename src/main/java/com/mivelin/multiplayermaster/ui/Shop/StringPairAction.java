package com.mivelin.multiplayermaster.ui.Shop;

/**
 * Two-argument callback that adds its fixed tag to both strings before calling handleStringError.
 */
final class StringPairAction implements c.c.c_2 {
    private final String tag;

    private StringPairAction(String tag){
        this.tag = tag;
    }

    public static c.c.c_2 create(String tag){
        return new StringPairAction(tag);
    }

    @Override
    public void a(Object o, Object o1) {
        ShopItemFragment.handleStringError(tag, (String) o, (String) o1);
    }
}
