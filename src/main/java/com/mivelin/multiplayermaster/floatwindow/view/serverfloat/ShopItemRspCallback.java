package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.os.RemoteException;

import com.b.a.b_2;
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
        b_2.b("huehn shopItemRsp error");
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onResult(ShopItemRsp itemRsp) throws RemoteException {
        b_2.b("huehn shopItemRsp success");
        if (!itemRsp.getData().isEmpty()) {
            b_2.b("huehn shopItemRsp : " + itemRsp.getData().get(0).getName());
        }
        if (itemRsp.code == 200) {
            serverShopLayout.shopItems.clear();
            for (int i = 0; i < itemRsp.getData().size(); i++) {
                ShopItemBean bean = new ShopItemBean();
                bean.setId(itemRsp.getData().get(i).getId());
                bean.setProsId(itemRsp.getData().get(i).getId());
                bean.setName(itemRsp.getData().get(i).getName());
                bean.setCd(itemRsp.getData().get(i).getCd());
                bean.setDescription(itemRsp.getData().get(i).getDescription());
                bean.setIcon(itemRsp.getData().get(i).getIcon());
                bean.setRealHebiPrice(itemRsp.getData().get(i).getRealHebiPrice());
                bean.setGuidePrice(itemRsp.getData().get(i).getGuidePrice());
                bean.setScopeBeenList(itemRsp.getData().get(i).getScopeList());
                bean.setScope(itemRsp.getData().get(i).getScope());
                bean.setSelect(i == 0 ? true : false);
                serverShopLayout.shopItems.add(bean);
            }
            LoadingDialogHelper.dismissLoading();
            SubscriptionUtils.runAsync(ShopItemUpdateTask.create(this));
        }
    }
}
