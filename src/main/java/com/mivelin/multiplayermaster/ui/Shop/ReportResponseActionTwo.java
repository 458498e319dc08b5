/*
 * One shared, stateless RxJava success action: call casts the emitted value to
 * BaseOReportServerResp and passes it to ShopItemFragment.onTypeReportSuccess, so any other value
 * type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportResponseActionTwo implements rx.functions.Action1 {
    private static final ReportResponseActionTwo INSTANCE = new ReportResponseActionTwo();

    private ReportResponseActionTwo(){}

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ShopItemFragment.onTypeReportSuccess((BaseOReportServerResp) o);
    }
}
