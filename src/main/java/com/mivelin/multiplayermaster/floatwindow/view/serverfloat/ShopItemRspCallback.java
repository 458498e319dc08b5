/*
 * Receives the shop item list after ServerShopLayout.getShopItem subscribes. onResult copies each
 * response entry into a new ShopItemBean in the layout's shopItems list. It then dismisses the
 * loading dialog and queues a ShopItemUpdateTask to pass the list to the adapter. onComplete only
 * dismisses the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.os.RemoteException;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.aidllibrary.GetShopItemListCallBack;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ShopItemBean;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

class ShopItemRspCallback extends GetShopItemListCallBack.Stub {
    final ServerShopLayout serverShopLayout;

    ShopItemRspCallback(final ServerShopLayout serverShopLayout) {
        this.serverShopLayout = serverShopLayout;
    }

    @Override
    public void onComplete() throws RemoteException {
        Logger.d("huehn shopItemRsp error");
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onResult(ShopItemRsp itemRsp) throws RemoteException {
        Logger.d("huehn shopItemRsp success");
        // Only logs the first name; the guard keeps get(0) off an empty list.
        if (!itemRsp.getData().isEmpty()) {
            Logger.d("huehn shopItemRsp : " + itemRsp.getData().get(0).getName());
        }
        // Any other code leaves the previous list and adapter untouched and does not dismiss the
        // dialog here; that is left to onComplete.
        if (itemRsp.code == 200) {
            // Cleared first so a repeated load replaces the items instead of appending to them.
            serverShopLayout.shopItems.clear();
            for (int i = 0; i < itemRsp.getData().size(); i++) {
                ShopItemBean bean = new ShopItemBean();
                bean.setId(itemRsp.getData().get(i).getId());
                // prosId takes the same response id as id; the buy flow sends prosId as the goods
                // id.
                bean.setProsId(itemRsp.getData().get(i).getId());
                bean.setName(itemRsp.getData().get(i).getName());
                bean.setCd(itemRsp.getData().get(i).getCd());
                bean.setDescription(itemRsp.getData().get(i).getDescription());
                bean.setIcon(itemRsp.getData().get(i).getIcon());
                bean.setRealHebiPrice(itemRsp.getData().get(i).getRealHebiPrice());
                bean.setGuidePrice(itemRsp.getData().get(i).getGuidePrice());
                bean.setScopeBeenList(itemRsp.getData().get(i).getScopeList());
                bean.setScope(itemRsp.getData().get(i).getScope());
                // Only the entry at index 0 is flagged as selected.
                bean.setSelect(i == 0 ? true : false);
                serverShopLayout.shopItems.add(bean);
            }
            LoadingDialogHelper.dismissLoading();
            SubscriptionUtils.runAsync(ShopItemUpdateTask.create(this));
        }
    }
}
