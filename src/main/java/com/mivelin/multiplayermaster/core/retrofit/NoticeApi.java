/*
 * Declares the notice list endpoint as a form-encoded POST that sends one area string and parses
 * the reply into BaseOAnnouncementResp.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOAnnouncementResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NoticeApi {
    @FormUrlEncoded
    @POST("/api/notice/list.do")
    Observable<BaseOAnnouncementResp> getNoticeList(@Field("area") String area);
}
