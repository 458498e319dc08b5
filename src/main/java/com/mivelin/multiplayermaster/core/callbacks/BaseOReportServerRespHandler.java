/*
 * Stateless singleton Action1 that casts each received object to BaseOReportServerResp and passes
 * it to ServerConnector.handleBaseOReportServerResp.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class BaseOReportServerRespHandler implements Action1 {
    private static final BaseOReportServerRespHandler INSTANCE = new BaseOReportServerRespHandler();

    private BaseOReportServerRespHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Any other type throws ClassCastException here; null passes the cast unchanged.
        ServerConnector.handleBaseOReportServerResp((BaseOReportServerResp) o);
    }
}
