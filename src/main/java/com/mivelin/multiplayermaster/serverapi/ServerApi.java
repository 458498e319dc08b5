/*
 * Sends requests and notifies to the server through PomeloClientManager and turns the replies into
 * callbacks. Typed requests go through doRequest. It parses the JSON reply into a BaseRsp
 * subclass, sends code 200 to the success callback, and reports everything else as a (kind,
 * detail) pair: ("code_500", raw reply), ("gson_error", raw reply) or ("net_error", rc text).
 * request first checks the static connected flag that setConnected sets. entryGate and
 * entryConnector call doRequest directly, so they are sent whatever that flag holds.
 */
package com.mivelin.multiplayermaster.serverapi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivelin.multiplayermaster.pomelo.PomeloClientManager;
import com.mivelin.multiplayermaster.serverapi.protocol.JsonParams;
import com.mivelin.multiplayermaster.serverapi.protocol.RouteNames;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.EntryConnectorRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.EntryGateRsp;
import com.netease.pomelo.Client;

import java.util.Locale;

import rx.functions.Action1;
import rx.functions.Action2;
import com.debug.log.Logger2;
import org.apache.commons.lang3.StringUtils;

public class ServerApi {

    /**
     * Used only by sendTest.
     */
    public interface ResultListener {
        void onResult(long ping);
        void onError(String error);
    }

    /**
     * Starts false, so request fails with net_error until setConnected(true) is called.
     */
    private static boolean connected = false;


    public static void entryGate(long uid, Action1<EntryGateRsp> callback,
                                   Action2<String, String> errorCallback) {
        // The uid is sent as a JSON string, e.g. 42 becomes "42".
        String params  =
                new JsonParams()
                        .put("uid", String.valueOf(uid))
                        .build();
        Logger2.info("====> [entryGate]router: %s  params: %s", RouteNames.queryEntry, params);
        doRequest(RouteNames.queryEntry, params, EntryGateRsp.class, callback, errorCallback);
    }

    public static void entryConnector(String token, int ver, String appVer, String iosId,
                                 Action1<EntryConnectorRsp> callback,
                                 Action2<String, String> errorCallback) {
        // Wire keys differ from parameter names: appVer is sent under accessToken and iosId under
        // key. A null iosId becomes the literal string "null", not JSON null.
        String params  =
                new JsonParams()
                        .put("token", token)
                        .put("ver", String.valueOf(ver))
                        .put("accessToken", appVer)
                        .put("key", iosId == null ? "null" : iosId)
                        .build();
        Logger2.debug("sion====> [entryConnector]router: %s  params: %s", RouteNames.entry, params);
        doRequest(RouteNames.entry, params, EntryConnectorRsp.class, callback, errorCallback);
    }


    // On a non-empty reply the listener receives the time the request was sent.
    public static void sendTest(String data, final ResultListener listener) {
        String params  =
                new JsonParams()
                        .put("data", data)
                        .build();

        final long start = System.currentTimeMillis();
        int rc = PomeloClientManager.getInstance().request(RouteNames.test, params, 10,
                new PomeloClientManager.StreamRequestHandler() {
                    @Override
                    public void onTextMessage(int rc, String resp) {
                        // An empty or null reply counts as an error, reported with the text for
                        // rc.
                        if(!StringUtils.isEmpty(resp)){
                            listener.onResult(start);
                        }else{
                            listener.onError(describeRc(rc));
                        }

                    }

                    @Override
                    public void onFailure(int rc, byte[] errorData) {
                        Logger2.error("====> request ERROR: %s", describeRc(rc));
                        listener.onError(describeRc(rc));
                    }
                });

        // A -1 from request is reported as "result(-1)" before sendTest returns.
        if(rc == -1)
            listener.onError("result(-1)");
    }


    public static void setConnected(boolean value){
        connected = value;
    }

    public static boolean notifyEvent(String event, String msg){
        Logger2.debug("====> [notify]router: %s  params: %s", event, msg);
        // The handler ignores its code; success is judged only by notify returning 0.
        int rc = PomeloClientManager.getInstance().notify(event, msg, 10,
            new PomeloClientManager.NotifyHandler() {
                @Override
                public void handle(int code) {
                    //没用
                }
            });

        return rc == 0;
    }


    public static <R extends BaseRsp>
    boolean request(String route,
                   String params,
                   final Class<R> rspClass,
                   final Action1<R> callback,
                   final Action2<String, String> errorCallback) {
        boolean result = false;
        Logger2.verbose("====> [request]router: %s  params: %s", route, params);
        // Fails at once with ("net_error", "connector_disconnect") and returns false without
        // touching the client manager.
        if(!connected){
            errorCallback.call("net_error", "connector_disconnect");
            return result;
        }else
            return doRequest(route, params, rspClass, callback, errorCallback);
    }

    private static <R extends BaseRsp>
    boolean doRequest(String route,
                        String params,
                        final Class<R> rspClass,
                        final Action1<R> callback,
                        final Action2<String, String> errorCallback) {
        // The boolean result only says the request was handed off (rc other than -1); the reply
        // arrives later through the handler below.
        int rc = PomeloClientManager.getInstance().request(route, params, 10,
                new PomeloClientManager.StreamRequestHandler() {
                    @Override
                    public void onTextMessage(int rc, String resp) {
                        Logger2.verbose("jdoe quick join jsonRequest : %s", resp);
                        try {
                            // Gson returns null for an empty or blank reply, which is reported
                            // the same way as a reply that cannot be parsed.
                            R rsp = new Gson().fromJson(resp, rspClass);
                            if (rsp == null) {
                                errorCallback.call("gson_error", resp);
                                return;
                            }
                            // Any other code goes to the error path, e.g. 404 is reported as
                            // ("code_404", resp).
                            if (rsp.code == 200)
                                callback.call(rsp);
                            else
                                errorCallback.call(formatCode(rsp.code), resp);
                        } catch (JsonSyntaxException e) {
                            // Only JsonSyntaxException is caught; because callback.call is inside
                            // the try, one thrown from the success callback is also reported as
                            // gson_error.
                            errorCallback.call("gson_error", resp);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int rc, byte[] errorData) {
                        Logger2.error("====> request ERROR: %s", describeRc(rc));
                        errorCallback.call("net_error", describeRc(rc));
                    }
                });

        if(rc == -1)
            errorCallback.call("net_error", "result(-1)");

        return  rc != -1;
    }


    private static String formatCode(int code){
        return String.format(Locale.getDefault(), "code_%d", code);
    }

    private static String describeRc(int rc){
        // Gives the text used as the detail of every net_error raised from a request failure.
        return Client.rcToStr(rc);
    }

}
