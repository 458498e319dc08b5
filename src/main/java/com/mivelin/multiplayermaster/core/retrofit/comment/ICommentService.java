/*
 * Declares four Retrofit endpoints for reading and posting comments. Each is a form-encoded POST
 * with two fields, body and keyType, and each returns an RxJava Observable that emits the parsed
 * response. Two calls return comment data models and two return the bare BaseRsp.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import rx.Observable;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at run time. The leading slash in each path makes it resolve
 * from the host root of the base URL rather than relative to the base URL's path.
 */
public interface ICommentService {
    //评论的接口
    @FormUrlEncoded
    @POST("/comments/m/mc/v6/comment/getCommentForMutiplayer")
    Observable<CommentListModel> getComment(
            @Field("body") String body, @Field("keyType") int keyType);

    //详情评论的接口
    @FormUrlEncoded
    @POST("/comments/m/mc/v6/comment/getCommentDetailForMutiplayer")
    Observable<CommentDetailModel> getCommentDetail(
            @Field("body") String body, @Field("keyType") int keyType);

    //提交评论的接口
    @FormUrlEncoded
    @POST("/comments/m/mc/v6/commitCommentForMutiplayer")
    Observable<BaseRsp> commitComment(
            @Field("body") String body, @Field("keyType") int keyType);

    //提交更评插入的接口
    @FormUrlEncoded
    @POST("/comments/m/mc/v6/commitReCommentForMutiplayer")
    Observable<BaseRsp> commitReComment(
            @Field("body") String body, @Field("keyType") int keyType);


}
