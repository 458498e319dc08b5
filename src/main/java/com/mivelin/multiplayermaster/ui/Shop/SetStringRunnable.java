/*
 * Runnable that captures a ShopItemFragment and a string fixed at creation. On run it passes both
 * to the static ShopItemFragment.setMoneyText, so the text update can be scheduled as a task.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class SetStringRunnable implements Runnable{
    private final ShopItemFragment fragment;
    private final String tag;

    private SetStringRunnable(ShopItemFragment fragment, String tag){
        this.fragment = fragment;
        this.tag = tag;
    }

    public static Runnable create(ShopItemFragment fragment, String tag){
        return new SetStringRunnable(fragment, tag);
    }

    @Override
    public void run() {
        ShopItemFragment.setMoneyText(fragment, tag);
    }
}
