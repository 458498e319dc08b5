/*
 * Success handler for the VIP price request. It closes the loading dialog and, when the response
 * code is 200, copies the first entry whose vipType is 1 into the SkinView and fills its expiry,
 * price and balance texts.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

import rx.functions.Action1;

final class SkinVipCallback implements Action1 {
    private final SkinView skinView;
    private SkinVipCallback(SkinView skinView) {
        this.skinView = skinView;
    }

    @Override
    public void call(Object o) {
        LoadingDialogHelper.dismissLoading();
        BaseVipReChargeRsp rsp = (BaseVipReChargeRsp) o;
        // With any other code, or with no entry of vipType 1, vipBean keeps its old value, and a
        // null vipBean makes the unlock button request prices again.
        if (rsp.code == 200) {
            for (int i = 0; i < rsp.getData().size(); i++) {
                if(rsp.getData().get(i).getVipType()==1){
                    skinView.vipBean = rsp.getData().get(i);
                    Logger.d("mmdev float skin vipBean : "+skinView.vipBean.getVipType());
                    skinView.vipExpiryText.setText(skinView.vipBean.getVipType()+" month");
                    skinView.vipPriceText.setText(skinView.vipBean.getHebiPrice()+"");
                    // The balance is cut to an int, so 12.9 shows as 12.
                    skinView.vipBalanceText.setText((int) skinView.hebiBalance+"");
                    break;
                }
            }

        }
    }

    public static Action1 create(SkinView skinView) {
        return new SkinVipCallback(skinView);
    }
}
