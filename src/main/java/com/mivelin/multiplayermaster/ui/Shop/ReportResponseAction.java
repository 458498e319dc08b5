/*
 * One shared, stateless RxJava success action: call casts the emitted value to
 * BaseOReportServerResp and passes it to ShopItemFragment.onItemReportSuccess, so any other value
 * type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportResponseAction implements rx.functions.Action1 {
    private static final ReportResponseAction INSTANCE = new ReportResponseAction();

    private ReportResponseAction(){}

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ShopItemFragment.onItemReportSuccess((BaseOReportServerResp) o);
    }
}
