/*
 * Sends the multiplayer page's comment requests to the comment service through Retrofit with
 * RxJava. Every public method fills a request model and always stamps it with OBJ_ID and OBJ_TYPE.
 * It turns the model into a string with toString and posts that, with KEY_TYPE, as form fields
 * through a freshly built Service. Replies are parsed into the model class each Service method
 * names, and every call is subscribed on the IO scheduler.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.google.gson.GsonBuilder;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The comments of the multiplayer page: the list, the replies under one comment, and posting a
 * comment or a reply. Each request model goes as JSON in the "body" form field, as
 * ICommentService describes.
 */
public class CommentApi {
    /**
     * Passed through ServerHosts.resolve before it becomes the base URL, so the host actually
     * contacted is whatever resolve returns.
     */
    static final String HOST = "http://comments.service.example";
    /** The object the comments belong to: the multiplayer page. */
    static final int OBJ_TYPE = 1;
    static final int OBJ_ID = 1;
    /**
     * Sent unchanged as the keyType form field of every request.
     */
    static final int KEY_TYPE = 0;

    interface Service {
        @FormUrlEncoded
        @POST("/comments/m/mc/v6/comment/getCommentForMutiplayer")
        Observable<CommentListModel> getComment(@Field("body") String body, @Field("keyType") int keyType);

        @FormUrlEncoded
        @POST("/comments/m/mc/v6/comment/getCommentDetailForMutiplayer")
        Observable<CommentDetailModel> getCommentDetail(@Field("body") String body, @Field("keyType") int keyType);

        @FormUrlEncoded
        @POST("/comments/m/mc/v6/commitCommentForMutiplayer")
        Observable<BaseRsp> commitComment(@Field("body") String body, @Field("keyType") int keyType);

        @FormUrlEncoded
        @POST("/comments/m/mc/v6/commitReCommentForMutiplayer")
        Observable<BaseRsp> commitReComment(@Field("body") String body, @Field("keyType") int keyType);
    }

    /**
     * Builds a new Retrofit and Service on every call, sharing only the OkHttp client from
     * ServerApi.getClient; nothing is cached here.
     */
    private static Service service() {
        return new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(HOST))
                .addConverterFactory(CommentConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * Nothing is sent until the result is subscribed. The request then runs on Schedulers.io, and
     * results arrive on that thread unless the caller adds observeOn. pageSize and index go to the
     * server as given.
     */
    public static Observable<CommentListModel> getComment(long userId, int pageSize, int index) {
        CommentGetRequestModel request = new CommentGetRequestModel();
        request.userId = userId;
        request.pageSize = pageSize;
        request.index = index;
        request.objId = OBJ_ID;
        request.objType = OBJ_TYPE;
        // The body field carries whatever the model's toString returns.
        return service().getComment(request.toString(), KEY_TYPE).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Works like getComment, but asks for the replies under mainCommentId.
     */
    public static Observable<CommentDetailModel> getCommentDetail(long userId, long mainCommentId, int pageSize, int index) {
        CommentgetDetailRequestModel request = new CommentgetDetailRequestModel();
        request.userId = userId;
        request.mainCommentId = mainCommentId;
        request.pageSize = pageSize;
        request.index = index;
        request.objId = OBJ_ID;
        request.objType = OBJ_TYPE;
        return service().getCommentDetail(request.toString(), KEY_TYPE).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static Observable<BaseRsp> commitComment(long userId, String content) {
        CommitCommentRequestModel request = new CommitCommentRequestModel();
        request.userId = userId;
        // The text goes into the model's context field, the key the request model uses for it.
        request.context = content;
        request.objId = OBJ_ID;
        request.objType = OBJ_TYPE;
        return service().commitComment(request.toString(), KEY_TYPE).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * A reply names both the comment answered (reCommentId and its author) and the thread's main
     * comment (mainCommentId and its author); all four go into the body as given.
     */
    public static Observable<BaseRsp> commitReComment(long userId, String content, int reCommentId, int reCommentUserId,
                                                      int mainCommentId, int mainCommentUserId) {
        CommitReCommentRequestModel request = new CommitReCommentRequestModel();
        request.userId = userId;
        request.context = content;
        request.reCommentId = reCommentId;
        request.reCommentUserId = reCommentUserId;
        request.mainCommentId = mainCommentId;
        request.mainCommentUserId = mainCommentUserId;
        request.objId = OBJ_ID;
        request.objType = OBJ_TYPE;
        return service().commitReComment(request.toString(), KEY_TYPE).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Gson conversion that accepts the services' loosely formed JSON (lenient parsing).
     */
    public static class CommentConverterFactory extends Converter.Factory {
        /**
         * Both directions delegate to one GsonConverterFactory wrapping a lenient Gson, so each
         * response is parsed into the type the Service method declares.
         */
        private final GsonConverterFactory gson = GsonConverterFactory.create(new GsonBuilder().setLenient().create());

        /**
         * Returns a new factory, and so a new Gson, on each call; service() calls it once per
         * request.
         */
        public static CommentConverterFactory create() {
            return new CommentConverterFactory();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return gson.responseBodyConverter(type, annotations, retrofit);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
