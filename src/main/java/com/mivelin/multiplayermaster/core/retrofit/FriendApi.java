/*
 * Wraps the friend endpoints of FriendService in RxJava Observables. Each public method builds a
 * request against a fixed host, passed through ServerHosts.resolve, and chains one identical
 * fallback request with onErrorResumeNext, so a failed call is tried once more. The private
 * request methods each build a Retrofit over the client from ServerApi.getClient, with Gson
 * conversion and RxJava call adapting, and return the service call subscribed on the io scheduler.
 * Search goes to the accounts host; the list, application, person info, accept, refuse and delete
 * calls go to the social host.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.retrofit.model.SearchFriendInfo;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FriendApi {

    /**
     * Both Observables and their Retrofit instances are built at once, but no request leaves until
     * subscription. The fallback is subscribed only if the first emits an error, including an HTTP
     * error status, and then the fallback's error is the one delivered.
     */
    public static Observable<FriendListInfo> getFriendList(long userId, int listType) {
        return requestFriendList("http://social.service.example", userId, listType)
                .onErrorResumeNext(requestFriendList("http://social.service.example", userId, listType));
    }

    /**
     * listType is widened to long and sent as the friendId form field: applyFriend(1001, 42) posts
     * userId=1001 and friendId=42.
     */
    public static Observable<BaseFriendResp> applyFriend(long userId, int listType) {
        return requestFriendApplication("http://social.service.example", userId, listType)
                .onErrorResumeNext(requestFriendApplication("http://social.service.example", userId, listType));
    }

    /**
     * Arguments are sent by position: the String goes out as searchKey, userId as start and
     * listType4 as rows, so searchFriends("abc", 0, 20) posts searchKey=abc, start=0 and rows=20.
     */
    public static Observable<SearchFriendInfo> searchFriends(String listType, int userId, int listType4) {
        return requestSearchFriends("http://accounts.service.example", listType, userId, listType4)
                .onErrorResumeNext(requestSearchFriends("http://accounts.service.example", listType, userId, listType4));
    }

    private static Observable<FriendListInfo> requestFriendList(String host,long userId, int listType) {
        // A new Retrofit is built per request, but all of them use the client returned by
        // ServerApi.getClient, so they share whatever configuration that client carries.
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.getFriendList(userId, listType)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<BaseFriendResp> requestFriendApplication(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.applyFriend(userId, friendId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<SearchFriendInfo> requestSearchFriends(String host,String userId, int listType, int listType4) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.searchFriends(userId, listType, listType4)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Follows the same shape as applyFriend: listType widens to long and is posted as friendId to
     * the delete endpoint, with one retry.
     */
    public static Observable<BaseFriendResp> deleteFriend(long userId, int listType) {
        return requestFriendDelete("http://social.service.example", userId, listType)
                .onErrorResumeNext(requestFriendDelete("http://social.service.example", userId, listType));
    }


    /**
     * userId is posted in the ids field and listType as listType; the reply is parsed as
     * FriendListInfo, the same type as the friend list.
     */
    public static Observable<FriendListInfo> getPersonInfo(long userId, int listType) {
        return requestPersonInfo("http://social.service.example", userId, listType)
                .onErrorResumeNext(requestPersonInfo("http://social.service.example", userId, listType));
    }


    private static Observable<FriendListInfo> requestPersonInfo(String host,long userId, int listType) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.getPersonInfo(userId, listType)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }


    /**
     * The accept, refuse and delete builders are identical apart from the FriendService method
     * they call.
     */
    private static Observable<BaseFriendResp> requestFriendAccept(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.acceptFriend(userId, friendId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<BaseFriendResp> requestFriendRefuse(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.refuseFriend(userId, friendId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private static Observable<BaseFriendResp> requestFriendDelete(String host,long userId, long friendId) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FriendService service = retrofit.create(FriendService.class);

        return service.deleteFriend(userId, friendId)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Posts userId, with the widened listType as friendId, to the accept endpoint, with one retry.
     */
    public static Observable<BaseFriendResp> acceptFriend(long userId, int listType) {
        return requestFriendAccept("http://social.service.example", userId, listType)
                .onErrorResumeNext(requestFriendAccept("http://social.service.example", userId, listType));
    }

    /**
     * Posts userId, with the widened listType as friendId, to the refuse endpoint, with one retry.
     */
    public static Observable<BaseFriendResp> refuseFriend(long userId, int listType) {
        return requestFriendRefuse("http://social.service.example", userId, listType)
                .onErrorResumeNext(requestFriendRefuse("http://social.service.example", userId, listType));
    }
}
