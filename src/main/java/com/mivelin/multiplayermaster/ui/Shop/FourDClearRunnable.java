/*
 * Runnable bound to one FourDPackageFragment whose run sets that fragment's empty view to GONE
 * through hideEmptyView; onItemsLoaded queues it when a successful load returns at least one item.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class FourDClearRunnable implements Runnable{
    private final FourDPackageFragment fragment;

    private FourDClearRunnable(FourDPackageFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FourDPackageFragment fragment){
        return new FourDClearRunnable(fragment);
    }

    @Override
    public void run() {
        FourDPackageFragment.hideEmptyView(fragment);
    }
}
