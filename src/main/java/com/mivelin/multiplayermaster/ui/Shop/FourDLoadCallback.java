/*
 * Success action for the 4D package request, built once per fragment in loadItems: call casts the
 * emitted value to PackageFourDRsp and passes it, with the bound fragment, to
 * FourDPackageFragment.onItemsLoaded.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;

final class FourDLoadCallback implements rx.functions.Action1 {
    private final FourDPackageFragment fragment;
    private FourDLoadCallback(FourDPackageFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(FourDPackageFragment fragment){
        return new FourDLoadCallback(fragment);
    }

    @Override
    public void call(Object o) {
        FourDPackageFragment.onItemsLoaded(fragment, (PackageFourDRsp) o);
    }
}
