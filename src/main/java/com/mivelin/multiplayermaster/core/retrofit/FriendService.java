/*
 * Declares the friend endpoints that FriendApi calls through Retrofit as form-encoded POSTs: list,
 * application, search, person info, accept, refuse and delete. Application, accept, refuse and
 * delete share one shape, a userId and a friendId as longs, and reply with BaseFriendResp. The
 * friend list and person info both reply with FriendListInfo.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.retrofit.model.SearchFriendInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FriendService {
    @FormUrlEncoded
    @POST("/friend_list")
    Observable<FriendListInfo> getFriendList(@Field("userId") long userId,
                                       @Field("listType") int listType);

    @FormUrlEncoded
    @POST("/friend_application")
    Observable<BaseFriendResp> applyFriend(@Field("userId") long userId,
                                              @Field("friendId") long friendId);

    /**
     * start and rows are sent as given; FriendApi fills them from its two int arguments, in order.
     */
    @FormUrlEncoded
    @POST("/searchFriends")
    Observable<SearchFriendInfo> searchFriends(@Field("searchKey") String searchKey,
                                                      @Field("start") int start,
                                                      @Field("rows") int rows);

    /**
     * ids is a single long, so one id is sent per request.
     */
    @FormUrlEncoded
    @POST("/person_info")
    Observable<FriendListInfo> getPersonInfo(@Field("ids") long ids,
                                    @Field("listType") int listType);

    @FormUrlEncoded
    @POST("/friend_accept")
    Observable<BaseFriendResp> acceptFriend(@Field("userId") long userId,
                                           @Field("friendId") long friendId);

    @FormUrlEncoded
    @POST("/friend_refuse")
    Observable<BaseFriendResp> refuseFriend(@Field("userId") long userId,
                                           @Field("friendId") long friendId);

    @FormUrlEncoded
    @POST("/friend_del")
    Observable<BaseFriendResp> deleteFriend(@Field("userId") long userId,
                                           @Field("friendId") long friendId);

}
