/*
 * Success handler for the recharge subscription started in refresh. A code-200 response hands its
 * data list to the presenter for display. Every response, whatever its code, ends in state 2.
 */
package com.mivelin.multiplayermaster.vip;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;

final class RechargeSuccessAction implements Action1 {

    private final OpenVipPresenter presenter;

    private RechargeSuccessAction(OpenVipPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OpenVipPresenter presenter) {
        return new RechargeSuccessAction(presenter);
    }

    @Override
    public void call(Object o) {
        BaseVipReChargeRsp rsp = (BaseVipReChargeRsp) o;
        if (rsp.code == 200) {
            presenter.showRechargeData(rsp.getData());
            presenter.setState(2);
        } else {
            presenter.setState(2);
        }
    }
}
