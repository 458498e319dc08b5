/*
 * getOnlineParams sends a bare GET from the host root and parses the settings into
 * BaseOVersionResp.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOVersionResp;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The online parameters (the app's remote settings).
 */
public interface OnlineParamApi {
    @GET("/mc/oversea/api/v1/onlineParam")
    Observable<BaseOVersionResp> getOnlineParams();
}
