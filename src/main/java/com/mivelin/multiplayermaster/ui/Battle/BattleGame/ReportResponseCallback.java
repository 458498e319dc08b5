/*
 * Sends each value from an RxJava stream to the static BattleRuleActivity.onReportResponse as a
 * BaseOReportServerResp. It holds no activity, so a single shared instance from getInstance serves
 * every caller.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportResponseCallback implements rx.functions.Action1{
    private static final ReportResponseCallback INSTANCE = new ReportResponseCallback();

    private ReportResponseCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1){
        BattleRuleActivity.onReportResponse((BaseOReportServerResp) p1);
    }
}
