package com.mivelin.multiplayermaster.vip;

import c.c.b_2;

/**
 * Error callback for the recharge token request; it logs the failure and moves the presenter to
 * state 3.
 */
final class RechargeErrorAction implements b_2 {

    private final OpenVipPresenter presenter;

    private RechargeErrorAction(OpenVipPresenter presenter) {
        this.presenter = presenter;
    }

    public static b_2 create(OpenVipPresenter presenter) {
        return new RechargeErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        error.printStackTrace();
        presenter.setState(3);
    }
}
