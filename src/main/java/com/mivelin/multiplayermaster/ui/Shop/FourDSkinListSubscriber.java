/*
 * Consumes the merged skin-list stream that reloadSkins builds, and writes straight into the
 * fragment's package-visible fields. Each emitted response with code 200 is buffered in
 * responseList. Once every merged source has completed, the buffered entries become SkinItems in
 * skinList, the list goes to the adapter and the loading dialog closes. An error only closes the
 * dialog and prints the trace, so the adapter is not given new items.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import rx.Observable;
import rx.Observer;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.bean.SkinItem;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

class FourDSkinListSubscriber implements Observer {

  final FourDSkinShopFragment fragment;

  FourDSkinListSubscriber(FourDSkinShopFragment fragment) {
    this.fragment = fragment;
  }

  // Turns every entry of a successful response into a skin item of the fragment's list.
  private void addSkinItems(ShopFourDSkinListRsp rsp) {
    // Items end up in response arrival order, and within each response in the order of its data
    // list.
    for (int i = 0; i < rsp.getData().size(); i++) {
      ShopFourDSkinListRsp.DataBean bean = rsp.getData().get(i);
      Logger.d("kestrel 4d list in 200 name : " + bean.getName() + "  id : " + bean.getId()
              + "   category : " + bean.getCategory() + "    isUsingCoupon : "
              + bean.getIsUseingCoupon() + "   coupon : " + bean.getCoupon());
      // A fresh SkinItem is made for each entry, so list entries are distinct objects even though
      // the fragment field only keeps the last one.
      fragment.tempSkin = new SkinItem();
      fragment.tempSkin.setCategory(bean.getCategory());
      fragment.tempSkin.setDiscount(bean.getDiscount());
      fragment.tempSkin.setGuidePrice(bean.getGuidePrice());
      fragment.tempSkin.setIcon(bean.getIcon());
      fragment.tempSkin.setId(bean.getId());
      fragment.tempSkin.setItemUrl(bean.getItemUrl());
      fragment.tempSkin.setMd5(bean.getMd5());
      fragment.tempSkin.setName(bean.getName());
      fragment.tempSkin.setRealHebiPrice(bean.getRealHebiPrice());
      fragment.tempSkin.setBuyStatus(bean.getBuyStatus());
      // The in-use flag comes from the skin id that onUse last stored in GameConfigPrefs.
      fragment.tempSkin.setUsing(GameConfigPrefs.getSelectedSkin() == bean.getId());
      fragment.tempSkin.setUsingCoupon(bean.getIsUseingCoupon());
      fragment.tempSkin.setCoupon(bean.getCoupon());
      fragment.skinList.add(fragment.tempSkin);
    }
  }

  @Override
  public void onCompleted() {
    // Observable.from emits the buffered responses synchronously on this thread, so skinList is
    // complete before setItems runs on the next line.
    Observable.from(fragment.responseList).subscribe(rsp -> addSkinItems(rsp));
    fragment.skinAdapter.setItems(fragment.skinList);
    LoadingDialog.dismiss();
  }

  public void collectResponse(ShopFourDSkinListRsp rsp) {
    // Responses with any other code are dropped without a log or an error.
    if (rsp.code == 200) {
      fragment.responseList.add(rsp);
    }
  }

  @Override
  public void onError(Throwable e) {
    LoadingDialog.dismiss();
    e.printStackTrace();
  }

  @Override
  public void onNext(Object shopSkinResult) {
    // The raw Observer receives Object, so the cast relies on both merged sources emitting
    // ShopFourDSkinListRsp.
    collectResponse((ShopFourDSkinListRsp) shopSkinResult);
  }
}
