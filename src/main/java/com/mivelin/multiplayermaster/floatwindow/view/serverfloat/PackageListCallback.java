/*
 * Receives the package-list result for PackageLayout through the GetPackageItemListCallBack binder
 * stub and turns each server entry into a BattlePackageItemBean inside the layout's packages list.
 * Only a response with code 200 replaces the list, posts it on the event bus with the flag false,
 * dismisses the loading dialog and hands the list to the adapter. Any other code leaves the old
 * list and the dialog in place until onComplete dismisses the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.os.RemoteException;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.aidllibrary.GetPackageItemListCallBack;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBeanListBus;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

class PackageListCallback extends GetPackageItemListCallBack.Stub {
    final PackageLayout packageLayout;
    PackageListCallback(PackageLayout packageLayout) {
        this.packageLayout = packageLayout;
    }
    @Override
    public void onComplete() throws RemoteException {
        Logger2.debug("floatdev shop package error ");
        LoadingDialogHelper.dismissLoading();
    }

    // Rebuilds the package list from the server response; the first item starts selected.
    @Override
    public void onResult(BattleGamePackageRsp rsp) throws RemoteException {
        Logger2.debug("floatdev shop package in");
        if (rsp.code == 200) {
            Logger2.debug("floatdev shop package success");
            // The list is cleared before the loop, so a response with an empty data list leaves
            // the grid empty.
            packageLayout.packages.clear();
            for (int i = 0; i < rsp.getData().size(); i++) {
                BattleGamePackageRsp.DataBean dataBean = rsp.getData().get(i);
                packageLayout.currentItem = new BattlePackageItemBean();
                packageLayout.currentItem.setId(dataBean.getId());
                // Both id and prosId come from the server id, so the privilege lookup by id and
                // the use request by prosId refer to the same item.
                packageLayout.currentItem.setProsId(dataBean.getId());
                packageLayout.currentItem.setName(dataBean.getName());
                packageLayout.currentItem.setCount(dataBean.getPackageCount());
                packageLayout.currentItem.setDescription(dataBean.getDescription());
                packageLayout.currentItem.setIcon(dataBean.getIcon());
                packageLayout.currentItem.setRealHebiPrice(dataBean.getRealHebiPrice());
                // Example: three entries give select flags true, false, false.
                packageLayout.currentItem.setSelect(i==0);
                packageLayout.packages.add(packageLayout.currentItem);
            }
            EventBusUtils.postEvent(new BattlePackageItemBeanListBus(packageLayout.packages,false));
            LoadingDialogHelper.dismissLoading();
            SubscriptionUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    packageLayout.packageAdapter.setPackages(packageLayout.packages);
                }
            });

        }
    }
}
