package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.retrofit.model.SearchFriendInfo;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FriendApi {

    public static c_2<FriendListInfo> getFriendList(long userId, int listType) {
        return requestFriendList("http://social.service.example", userId, listType)
                .c(requestFriendList("http://social.service.example", userId, listType));
    }

    public static c_2<BaseFriendResp> applyFriend(long userId, int listType) {
        return requestFriendApplication("http://social.service.example", userId, listType)
                .c(requestFriendApplication("http://social.service.example", userId, listType));
    }

    public static c_2<SearchFriendInfo> searchFriends(String listType, int userId, int listType4) {
        return requestSearchFriends("http://accounts.service.example", listType, userId, listType4)
                .c(requestSearchFriends("http://accounts.service.example", listType, userId, listType4));
    }

    private static c_2<FriendListInfo> requestFriendList(String host,long userId, int listType) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.getFriendList(userId, listType)
                .b(c.h.d.d());
    }

    private static c_2<BaseFriendResp> requestFriendApplication(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.applyFriend(userId, friendId)
                .b(c.h.d.d());
    }

    private static c_2<SearchFriendInfo> requestSearchFriends(String host,String userId, int listType, int listType4) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.searchFriends(userId, listType, listType4)
                .b(c.h.d.d());
    }

    public static c_2<BaseFriendResp> deleteFriend(long userId, int listType) {
        return requestFriendDelete("http://social.service.example", userId, listType)
                .c(requestFriendDelete("http://social.service.example", userId, listType));
    }


    public static c_2<FriendListInfo> getPersonInfo(long userId, int listType) {
        return requestPersonInfo("http://social.service.example", userId, listType)
                .c(requestPersonInfo("http://social.service.example", userId, listType));
    }


    private static c_2<FriendListInfo> requestPersonInfo(String host,long userId, int listType) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.getPersonInfo(userId, listType)
                .b(c.h.d.d());
    }


    private static c_2<BaseFriendResp> requestFriendAccept(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.acceptFriend(userId, friendId)
                .b(c.h.d.d());
    }

    private static c_2<BaseFriendResp> requestFriendRefuse(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.refuseFriend(userId, friendId)
                .b(c.h.d.d());
    }

    private static c_2<BaseFriendResp> requestFriendDelete(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.deleteFriend(userId, friendId)
                .b(c.h.d.d());
    }

    public static c_2<BaseFriendResp> acceptFriend(long userId, int listType) {
        return requestFriendAccept("http://social.service.example", userId, listType)
                .c(requestFriendAccept("http://social.service.example", userId, listType));
    }

    public static c_2<BaseFriendResp> refuseFriend(long userId, int listType) {
        return requestFriendRefuse("http://social.service.example", userId, listType)
                .c(requestFriendRefuse("http://social.service.example", userId, listType));
    }
}
