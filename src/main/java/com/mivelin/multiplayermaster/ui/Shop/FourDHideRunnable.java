/*
 * Runnable bound to one FourDPackageFragment whose run makes that fragment's empty view VISIBLE
 * through showEmptyView; onItemsLoaded queues it when a successful response yields no items.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class FourDHideRunnable implements Runnable{
    private final FourDPackageFragment fragment;

    private FourDHideRunnable(FourDPackageFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FourDPackageFragment fragment){
        return new FourDHideRunnable(fragment);
    }

    @Override
    public void run() {
        FourDPackageFragment.showEmptyView(fragment);
    }
}
