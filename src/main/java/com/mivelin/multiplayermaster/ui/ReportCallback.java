/*
 * Shared, stateless Action1 that casts each value to BaseOReportServerResp and passes it to
 * GameListFragment.access$6700; a value of another type fails the cast.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportCallback implements rx.functions.Action1 {

    private static final ReportCallback INSTANCE = new ReportCallback();

    private ReportCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        GameListFragment.access$6700((BaseOReportServerResp) object);
    }
}
