/*
 * Retrofit interface that makes one GET of /json and emits the parsed IpInfo.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.retrofit.model.IpInfo;

import retrofit2.http.GET;

interface IpInfoService {
  @GET("/json")
  rx.Observable<IpInfo> getIpInfo();
}
