/*
 * Error handler for the recharge subscription started in refresh: it prints the throwable's stack
 * trace and moves the presenter to state 3.
 */
package com.mivelin.multiplayermaster.vip;

import rx.functions.Action1;

final class RechargeErrorAction implements Action1 {

    private final OpenVipPresenter presenter;

    private RechargeErrorAction(OpenVipPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OpenVipPresenter presenter) {
        return new RechargeErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        error.printStackTrace();
        presenter.setState(3);
    }
}
