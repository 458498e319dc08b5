package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.retrofit.model.SearchFriendInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FriendService {
    @FormUrlEncoded
    @POST("/friend_list")
    c_2<FriendListInfo> getFriendList(@Field("userId") long userId,
                                       @Field("listType") int listType);

    @FormUrlEncoded
    @POST("/friend_application")
    c_2<BaseFriendResp> applyFriend(@Field("userId") long userId,
                                              @Field("friendId") long friendId);

    @FormUrlEncoded
    @POST("/searchFriends")
    c_2<SearchFriendInfo> searchFriends(@Field("searchKey") String searchKey,
                                                      @Field("start") int start,
                                                      @Field("rows") int rows);

    @FormUrlEncoded
    @POST("/person_info")
    c_2<FriendListInfo> getPersonInfo(@Field("ids") long ids,
                                    @Field("listType") int listType);

    @FormUrlEncoded
    @POST("/friend_accept")
    c_2<BaseFriendResp> acceptFriend(@Field("userId") long userId,
                                           @Field("friendId") long friendId);

    @FormUrlEncoded
    @POST("/friend_refuse")
    c_2<BaseFriendResp> refuseFriend(@Field("userId") long userId,
                                           @Field("friendId") long friendId);

    @FormUrlEncoded
    @POST("/friend_del")
    c_2<BaseFriendResp> deleteFriend(@Field("userId") long userId,
                                           @Field("friendId") long friendId);

}
