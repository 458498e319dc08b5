/*
 * Receives the 4D skin list through a binder callback and turns each response entry into a
 * ShopFourDItemBean. It then queues tasks that update the owning FourDSkinLayout and close its
 * loading dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import android.os.RemoteException;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.aidllibrary.GetShopFourDItemListCallBack;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.bean.ShopFourDItemBean;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

import java.util.ArrayList;

class FourDListCallback extends GetShopFourDItemListCallBack.Stub {

  final FourDSkinLayout layout;

  FourDListCallback(FourDSkinLayout layout) {
    this.layout = layout;
  }

  /**
   * Only code 200 builds a list. Any other code skips straight to closing the loading dialog,
   * which is queued after every result, success included.
   */
  @Override public void onResult(ShopFourDSkinListRsp shopFourDSkinListRsp)
      throws RemoteException {
    Logger2.debug("dev 4d list in");
    if (shopFourDSkinListRsp.code == 200) {
      ArrayList<ShopFourDItemBean> items = new ArrayList<ShopFourDItemBean>();
      for (int i = 0; i < shopFourDSkinListRsp.getData().size(); i++) {
        ShopFourDSkinListRsp.DataBean data = (ShopFourDSkinListRsp.DataBean) shopFourDSkinListRsp.getData().get(i);
        Logger2.debug("dev 4d list in 200 name : " + data.getName());
        // Each bean passes through the layout's shared tempItem field before it is added, so after
        // the loop that field holds the last bean.
        layout.tempItem = new ShopFourDItemBean();
        layout.tempItem.setDiscount(data.getDiscount());
        layout.tempItem.setGuidePrice(data.getGuidePrice());
        layout.tempItem.setIcon(data.getIcon());
        layout.tempItem.setId(data.getId());
        layout.tempItem.setItemUrl(data.getItemUrl());
        layout.tempItem.setMd5(data.getMd5());
        layout.tempItem.setName(data.getName());
        layout.tempItem.setRealHebiPrice(data.getRealHebiPrice());
        layout.tempItem.setBuyStatus(data.getBuyStatus());

        // Makes one remote getRank call per item, and the item whose id equals the returned value
        // is marked as in use. A RemoteException here ends onResult before any task is queued.
        layout.tempItem.setUsing(ServiceHelper.getService().getRank() == data.getId());
        items.add(this.layout.tempItem);
      }
      // The filled list becomes the layout's items on the main thread, where they are read.
      SubscriptionUtils.runAsync(RefreshAdapterTask.create(this, items));
    }
    SubscriptionUtils.runAsync(HideLoadingAfterErrorTask.get());
  }

  @Override public void onComplete() throws RemoteException {
    Logger2.debug("dev 4D list error");
    // The loading dialog is also closed on completion.
    SubscriptionUtils.runAsync(HideLoadingTask.get());
  }
}
