/*
 * Keeps one long-lived Pomelo connection for the app and wraps its server calls. Two
 * ConnectionSession handlers drive a two-step entry. While the gate session is active, it asks the
 * gate (ServerApi.entryGate) for a host, port and key and then drops the link. The resulting
 * disconnect activates the connector session, which connects to that address and enters it with a
 * signed token. Only the session held in activeSession reacts to client events, and
 * connectIfNeeded decides from login state, the paused flag and the app's background state whether
 * any connection opens. Request helpers turn callback-style GameServerApi calls into Subscriptions
 * whose callbacks run on the main thread, while the static HTTP helpers build Retrofit observables
 * for the billing, notice and resource hosts.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import com.mivelin.multiplayermaster.core.GameState;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.VoiceManager;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.core.receiver.NetworkChangeReceiver;
import com.mivelin.multiplayermaster.core.receiver.ScreenReceiver;
import com.mivelin.multiplayermaster.core.retrofit.BalanceApi;
import com.mivelin.multiplayermaster.core.retrofit.ChargePackageApi;
import com.mivelin.multiplayermaster.core.retrofit.ConsumeApi;
import com.mivelin.multiplayermaster.core.retrofit.ConsumeCouponApi;
import com.mivelin.multiplayermaster.core.retrofit.CouponBalanceApi;
import com.mivelin.multiplayermaster.core.retrofit.ExceptionReportApi;
import com.mivelin.multiplayermaster.core.retrofit.GenOrderApi;
import com.mivelin.multiplayermaster.core.retrofit.MapResourceApi;
import com.mivelin.multiplayermaster.core.retrofit.NoticeApi;
import com.mivelin.multiplayermaster.core.retrofit.OnlineParamApi;
import com.mivelin.multiplayermaster.core.retrofit.OrderQueryApi;
import com.mivelin.multiplayermaster.core.retrofit.PayHistoryApi;
import com.mivelin.multiplayermaster.core.retrofit.ShopScopeApi;
import com.mivelin.multiplayermaster.core.retrofit.VipPackagesApi;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOAnnouncementResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayItemResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempConsumeResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOVersionResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.pomelo.PomeloClientManager;
import com.mivelin.multiplayermaster.serverapi.GameServerApi;
import com.mivelin.multiplayermaster.serverapi.PushEvents;
import com.mivelin.multiplayermaster.serverapi.ServerApi;
import com.mivelin.multiplayermaster.serverapi.protocol.EventNames;
import com.mivelin.multiplayermaster.serverapi.protocol.RouteNames;
import com.mivelin.multiplayermaster.serverapi.netgen.lang.NetErrorException;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseOVipLeftResp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetTokenRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserVipInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.JoinRoomRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ReportServerDisConnectRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopTypeRsp;
import com.netease.pomelo.Client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Used as a singleton through getInstance; the instance fields below are shared by both session
 * handlers and by the public control methods, so their values depend on which step of the
 * gate-then-connector sequence ran last.
 */
public class ServerConnector {
    /**
     * Connector address, filled from a successful gate reply or by switchArea, setHostPort and
     * setVisitorAddress, and read by connectIfNeeded whenever the gate is not the active session.
     */
    public String host;
    public int port;
    /**
     * Passed into the connector signature and entry call, then replaced by the key in the
     * connector's reply; resetConnection sets it to null.
     */
    public String key;
    public boolean visitorLogin = false;
    /**
     * Marks that the failure steps for the current outage have already run, so repeated error
     * events post the failure event and the in-game analytics only once; a successful connector
     * entry clears it.
     */
    boolean connectFailed = false;
    /**
     * While set, both retry methods reset their counters instead of calling the server,
     * connectIfNeeded refuses to connect, and a disconnect no longer leads on to the next session.
     */
    boolean paused = false;
    /**
     * Created eagerly when the class loads; the constructor registers it with the event bus, so
     * network-change events reach it from then on.
     */
    private static ServerConnector INSTANCE = new ServerConnector();
    /**
     * Handles client events while the gate is the active session: on connect it queries the gate
     * for the connector address, and the disconnect that follows hands control to the connector
     * session.
     */
    final ConnectionSession gateSession = new ConnectionSession() {
        // Consecutive gate queries; reset on success, while paused, and after the limit is passed.
        int retryCount = 0;

        // Counts one attempt per call with a pre-increment, so the sixth call in a row without a
        // success is the first to exceed 5; it then reports gate_retry_err, resets the count and
        // drops the connection, which raises the disconnect event that moves on to the connector
        // session.
        void retryGate() {
            if (paused) {
                retryCount = 0;
            } else {
                if (++retryCount > 5) {
                    com.orhanobut.logger.Logger.i("");
                    EventReporter2.reportNetEvent("gate_retry_err");
                    retryCount = 0;
                    notifyStateChange();
                } else {
                    // Sends the current user id to the gate; the outcome is handled only in the
                    // two callbacks below, and only the failure path calls retryGate again.
                    ServerApi.entryGate(UserManager.getInstance().getUserId(),
                            r -> {
                                com.orhanobut.logger.Logger.d("");
                                EventReporter2.reportNetEvent("");
                                retryCount = 0;
                                host = r.host;
                                port = r.port;
                                key = r.key;
                                // Saved joined by underscores, so host h, port 3010 and key k give
                                // h_3010_k, the form switchArea splits back into three parts.
                                ShareConfig.setIpAndPort(host + "_" + port + "_" + key);
                                com.orhanobut.logger.Logger.d("dev==>key ip = %s, port = %d, key = %s", host, port, key);
                                // Dropping the gate connection on purpose raises event 4 in
                                // handle, which activates the connector session with the address
                                // just stored.
                                notifyStateChange();
                            },
                            (errorType, msg) -> {
                                EventReporter2.reportNetError("gate_fail", errorType);
                                com.orhanobut.logger.Logger.d("GateMode onFailure----userId" + UserManager.getInstance().getUserId()
                                        + "   errorType:" + errorType + "" + msg);
                                // A failed query is retried only while the client still reports
                                // being connected; otherwise the next attempt waits for a new
                                // connect event.
                                if (PomeloClientManager.getInstance().isConnected()) {
                                    retryGate();
                                }
                                // When cloud config allows, the failure is also sent to the
                                // exception report endpoint; an error from that report is only
                                // logged, and the try block keeps a throw while building it from
                                // escaping the callback.
                                if (CloudConfig.getInstance().isExceptionReportEnabled()) {
                                    try {
                                        String userInfo = "userId:" + UserManager.getInstance().getUserId();
                                        com.orhanobut.logger.Logger.d("" + userInfo);
                                        com.orhanobut.logger.Logger.d("dbg param errorType: " + errorType);
                                        reportException("queryEntry", UserManager.getInstance().getUser().getUserId(),
                                                ReportInfo.getClientInfo(), userInfo, "errorType:" + errorType)
                                                .subscribe(resp -> com.orhanobut.logger.Logger.d("dbg baseOReportServerResp : " + resp.code),
                                                        error -> {
                                                            com.orhanobut.logger.Logger.d("dbg baseOReportServerResp error");
                                                            error.printStackTrace();
                                                        });
                                    } catch (Exception e) {
                                        com.orhanobut.logger.Logger.d("" + e);
                                    }
                                }
                            });
                }
            }
        }

        @Override
        public void handle(int event, String msg, byte[] data) {
            // Both sessions stay registered with the client manager once activated, so each
            // receives every event; only the one held in activeSession acts on it.
            if (this != activeSession) {
                return;
            }
            switch (event) {
                case 1: // connected
                    // While the app is in the background and not hosting a game, a fresh
                    // connection is left idle instead of querying the gate; the same condition
                    // stops connectIfNeeded from opening one.
                    if (McLauncher.isAppBackgrounded(AppContext.getApplication()) && !GameState.getInstance().isHosting()) {
                        break;
                    }
                    retryGate();
                    break;
                // Events 2, 3 and 6 are treated as errors; for 6 the current connection is dropped
                // first, and in each case connectIfNeeded then tries again toward the gate, which
                // is still the active session.
                case 2:
                case 3:
                case 6:
                    com.orhanobut.logger.Logger.d("Gate error " + Client.evToStr(event));
                    if (event == 6) {
                        notifyStateChange();
                    }
                    connectIfNeeded();
                    break;
                case 4: // disconnected from the gate, continue with the connector
                    com.orhanobut.logger.Logger.d("connecting Connector server");
                    // When paused, the disconnect is final and no session change happens; pause
                    // itself makes the gate active again for the next resume.
                    if (!paused) {
                        connectorSession.activate();
                    }
                    break;
                // Event 8 ends the client's own retrying, so a new connection attempt is started
                // here.
                case 8:
                    connectIfNeeded();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Handles client events while connected to the address the gate returned: on connect it enters
     * the connector with a signed token, and on repeated or fatal failures it sets needsGate so
     * the next disconnect restarts from the gate.
     */
    final ConnectionSession connectorSession = new ConnectionSession() {
        // Consecutive entry attempts, capped by retryLimit, which is 5 by default and 10 after
        // setVisitorAddress.
        int retryCount = 0;
        // set when the next disconnect should go back through the gate
        boolean needsGate = false;

        // Counts an attempt, and once more than retryLimit have failed it gives up by dropping the
        // connection with needsGate set, so handle sends the resulting disconnect back to the
        // gate. Otherwise it signs the Pomelo token, screen code and current key through
        // CommonBridge and sends them with the key to ServerApi.entryConnector.
        public void entryConnector() {
            com.orhanobut.logger.Logger.d("dev entryConnector" + retryLimit);
            if (paused) {
                retryCount = 0;
            } else {
                if (++retryCount > retryLimit) {
                    EventReporter2.reportNetEvent("server_retry_err");
                    retryCount = 0;
                    notifyStateChange();
                    needsGate = true;
                } else {
                    // The token and screen code are read afresh for each attempt, so a value
                    // changed between retries is used on the next try.
                    String token = UserManager.getInstance().getPomeloToken();
                    int screen = ScreenUtils.getScreenCode(AppContext.getApplication());
                    String sig = CommonBridge.callAndGetFirst(token, screen, key);
                    ServerApi.entryConnector(token, screen, sig, key,
                            (rsp) -> {
                                // A reply whose uid differs from the logged-in user resets the
                                // whole connection instead of completing entry; otherwise the
                                // connected flag is set, the failure flag cleared, a true
                                // ConnectionStateEvent posted and a missing auth token requested.
                                if (!checkGameIdMismatch(rsp.uid)) {
                                    EventReporter2.reportNetEvent("server_suc");
                                    retryCount = 0;
                                    connectFailed = false;
                                    key = rsp.key;
                                    ServerApi.setConnected(true);
                                    EventBusUtils.postStickyEvent(new ConnectionStateEvent(true));
                                    requestToken(connectorSession);
                                    com.orhanobut.logger.Logger.d("dev==>key onSuccess key = %s", key);
                                }
                            },
                            (errorType, msg) -> {
                                com.orhanobut.logger.Logger.v("===========access token error: %s   %s", errorType, msg);
                                // A code_502 error also logs out and restarts as a visitor through
                                // resetConnection, on top of the steps every failure takes.
                                if (StringUtils.equals("code_502", errorType)) {
                                    com.orhanobut.logger.Logger.d("===========access token error");
                                    resetConnection();
                                }
                                EventReporter2.reportNetError("server_fail", errorType);
                                com.orhanobut.logger.Logger.d("entryConnector onFailure");
                                // Every failure drops the connection with needsGate set, so the
                                // next disconnect goes back through the gate rather than retrying
                                // this address.
                                notifyStateChange();
                                needsGate = true;
                            });
                }
            }
        }

        @Override
        public void handle(int event, String msg, byte[] data) {
            if (this != activeSession) {
                return;
            }
            switch (event) {
                case 1: // connected
                    com.orhanobut.logger.Logger.d("");
                    // Same background check as the gate session: a connection made in the
                    // background is left idle unless a game is being hosted.
                    if (McLauncher.isAppBackgrounded(AppContext.getApplication()) && !GameState.getInstance().isHosting()) {
                        break;
                    }
                    entryConnector();
                    break;
                // Error events mark the client as disconnected; event 6 also drops the connection
                // and routes the next disconnect to the gate. The failure event and the in-game
                // disconnect analytics run only on the first error since the last successful
                // entry, guarded by connectFailed.
                case 2:
                case 3:
                case 6:
                    com.orhanobut.logger.Logger.d("====dev> server connect error " + Client.evToStr(event));
                    if (event == 6) {
                        notifyStateChange();
                        needsGate = true;
                    }
                    if (!connectFailed) {
                        ServerApi.setConnected(false);
                        connectFailed = true;
                        notifyFailure();
                        // An in-game disconnect is reported only while joined to a game, split by
                        // whether the game is transitioning.
                        if (GameState.getInstance().isJoined()) {
                            if (GameState.getInstance().isTransitioning()) {
                                EventReporter2.onEvent("d_host_disconnect_in_gaming");
                            } else {
                                com.orhanobut.logger.Logger.d("====> player disconnect");
                                EventReporter2.onEvent("d_player_disconnect_in_gaming");
                            }
                        }
                    }
                    connectIfNeeded();
                    break;
                // Unless paused: with needsGate set the flag is cleared and the gate becomes
                // active, whose activate call connects to the gate host; otherwise the same
                // address is reconnected.
                case 4: // disconnected
                    com.orhanobut.logger.Logger.d("====dev> disconnected");
                    if (!paused) {
                        if (needsGate) {
                            needsGate = false;
                            gateSession.activate();
                            break;
                        }
                        connectIfNeeded();
                    }
                    break;
                case 8:
                    com.orhanobut.logger.Logger.d("====dev> PC_EV_RECONNECT_EXCEED_MAX_RETRY");
                    // After the client stops retrying, and only if the device has a network, the
                    // connection is dropped with needsGate set so the disconnect that follows
                    // restarts at the gate.
                    if (!paused && NetworkChangeReceiver.isConnected()) {
                        EventReporter2.reportConnectionRetry();
                        notifyStateChange();
                        needsGate = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The session whose handle method reacts to client events and whose target connectIfNeeded
     * picks; null until the first activate call, during which time connectIfNeeded connects to
     * host and port.
     */
    ConnectionSession activeSession = null;
    /**
     * Attempt limit for the connector session; switchArea sets it back to 5 and setVisitorAddress
     * raises it to 10.
     */
    int retryLimit = 5;

    private ServerConnector() {
        EventBusUtils.registerSubscriber(this);
    }

    /** Logs a failure that a request's subscriber did not handle. */
    static void logThrowable(Throwable error) {
        com.orhanobut.logger.Logger.e(error, "request failed");
    }

    /**
     * Runs the system ping once and returns the round-trip time in whole milliseconds, or -1 when
     * no output line contains time=. For a line ending in time=23.4 ms, the text after time= is
     * 23.4 ms, the part before the first space is 23.4, and the cast gives 23.
     */
    public static int ping(String ip) {
        int ping = -1;
        try {
            Process process = Runtime.getRuntime().exec(String.format("ping -c 1 -W 6 %s", ip));
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String str = reader.readLine();
            while (str != null) {
                if (str.length() > 0 && str.contains("time=")) {
                    int i = str.indexOf("time=");
                    str = str.substring(i + 5);
                    // NumberUtils.toFloat returns 0 for text it cannot parse, so a malformed value
                    // yields 0; a value with no space after it makes substring throw, which lands
                    // in the general catch.
                    ping = (int) NumberUtils.toFloat(str.substring(0, str.indexOf(" ")));
                    break;
                }
                str = reader.readLine();
            }
        } catch (IOException e) {
            EventReporter2.reportPingError(AppContext.getApplication(), false);
            e.printStackTrace();
        } catch (Exception e) {
            EventReporter2.reportPingError(AppContext.getApplication(), true);
            e.printStackTrace();
        }
        return ping;
    }


    /**
     * Builds a new Retrofit client per call and parses with CommentApi's converter rather than
     * Gson; only subscribeOn is set, so the result arrives on an io thread.
     */
    public static Observable<TgMapResource> getOnlineRes(int id) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://resources.example"))
                .addConverterFactory(CommentApi.CommentConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MapResourceApi.class)
                .getOnlineRes(id)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Delegates to requestVipRecharge, whose result is delivered on the main thread.
     */
    public static Observable<BaseVipReChargeRsp> getVipRecharge(long puid) {

        return requestVipRecharge(puid);

    }

    /**
     * Consumes from the billing service with the result on the main thread; consumeCoins calls
     * this with the same arguments.
     */
    public static Observable<BaseOConsumeResp> consume(String paySign, int puid, int buid, String sign) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ConsumeApi.class)
                .consume(paySign, puid, buid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates an order with up to three attempts: each onErrorResumeNext switches to a fresh
     * identical request when the one before fails, so only the third failure reaches the
     * subscriber. No observeOn is applied, so results arrive on an io thread.
     */
    public static Observable<BaseOPayItemResp> genOrder(String sign, int type, Double price, int quantity, int buid, int puid, String sign2) {
        com.orhanobut.logger.Logger.d("" + sign + "   type : " + type + "   price : " + price + "   propsId : " + quantity + "   propsCount : " + buid + "   packageId : " + puid);

        return requestGenOrder(sign, type, price, quantity, buid, puid, sign2).onErrorResumeNext(requestGenOrder(sign, type, price, quantity, buid, puid, sign2)).onErrorResumeNext(requestGenOrder(sign, type, price, quantity, buid, puid, sign2));
    }

    /**
     * Both the gate failure path and the visitor login error path call this and subscribe without
     * keeping the subscription; results arrive on the main thread.
     */
    public static Observable<BaseOReportServerResp> reportException(String sign, long puid, String host, String port, String ip) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://203.0.113.10:80"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ExceptionReportApi.class)
                .reportException(sign, puid, host, port, ip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same three-attempt chain as genOrder; the result arrives on an io thread.
     */
    public static Observable<BaseOQueryOrderResp> queryOrder(String sign, String orderNum) {
        return requestQueryOrder(sign, orderNum).onErrorResumeNext(requestQueryOrder(sign, orderNum)).onErrorResumeNext(requestQueryOrder(sign, orderNum));
    }

    /**
     * Fetches one page of payment records, with the result on the main thread.
     */
    public static Observable<BaseOPayRecordResp> getPayHistory(String sign, String uid, String month, int buid, String payType, int page, int perPage) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PayHistoryApi.class)
                .getPayHistory(sign, uid, month, buid, payType, page, perPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pattern shared by the callback-style request methods below: newSubscriber wraps g, the
     * success callback wraps f in a Runnable that the subscriber runs on the main thread, and a
     * failure goes through fail, which also calls connectIfNeeded. Unsubscribing the returned
     * Subscription stops callbacks that have not run yet.
     */
    public static Subscription getActivity(int pid, int platform, String timeStr, int buid, Action1<MiniGameGetActivityRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getActivity(pid, platform, timeStr, buid, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription reportServerDisconnect(int puid, long code, Action1<ReportServerDisConnectRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.reportServerDisconnect(puid, code, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    /**
     * Used by requestToken; f receives the reply whatever its code, so the caller checks the code
     * itself.
     */
    public static Subscription getToken(int puid, Action1<GetTokenRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getToken(puid, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription getGameList(int page, String room, int num, int priority, int buid, int puid, Action1<GameListRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getGameList(page, room, num, priority, buid, puid, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    /**
     * Reports a join attempt before sending and again inside the success Runnable, so the second
     * report runs on the main thread just before f; visitors also log a visitor join event, and
     * the stored auth token is sent with the room id and key.
     */
    public static Subscription joinRoom(int id, String key, Action1<JoinRoomRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        UmengReporter.reportPlayerJoinGame("0_join");
        if (UserManager.getInstance().isVisitor()) {
            EventReporter2.onEvent("a_visitor_join_game");
        }
        String token = UserManager.getInstance().getAuthToken();
        GameServerApi.joinRoom(id, key, token, rsp -> subscription.emit(() -> {
                    UmengReporter.reportPlayerJoinGame("");
                    f.call(rsp);
                })
                , subscription::fail);
        return subscription;
    }

    public static Subscription getVipLeftInfo(long id, Action1<BaseOVipLeftResp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getVipLeftInfo(id, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription changeServerGate(long id, String str, Action1<ChangeServerGateRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.changeServerGate(id, str, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription changeServerGateWithLogin(long userId, String token, String device, int connectorId, int timestamp, String gateTag, long tokenField, String nickname, Action1<ChangeServerGateRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.changeServerGateWithLogin(userId, token, device, connectorId, timestamp, gateTag, tokenField, nickname, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    /**
     * Push subscriptions use createSession, whose errors are only printed, and set the event name
     * as tag so that unsubscribe also removes the PushEvents listener registered under that name;
     * each pushed value is relayed so f runs on the main thread.
     */
    public static Subscription subscribeGameDestroyed(Action1<Integer> f) {
        RequestSubscriber subscription = createSessionForLogin();
        subscription.setTag(EventNames.gameDestroyed);
        subscription.addSubscription(PushEvents.asSubscription(EventNames.gameDestroyed, PushEvents.onGameDestroyed(value -> subscription.emit(() -> f.call(value)))));
        return subscription;
    }

    /**
     * A reply with gameId 0 or below goes to g as fatalErr instead of to f, so f only ever sees a
     * positive game id.
     */
    public static Subscription createRoom(GameConfigParams params, Action1<CreateRoomRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.createRoom(params, rsp -> {
                    if (rsp.gameId > 0) {
                        subscription.emit(() -> f.call(rsp));
                    } else {
                        subscription.fail("fatalErr", "gameId<=0");
                    }
                }
                , subscription::fail);
        return subscription;
    }

    /**
     * Sends the server name tag and full version string with the query; submitMatchRequest,
     * joinQueue, getPrivateQueueRankBasic, submitRankQueue and leaveQueue add the same two fields.
     */
    public static Subscription getPrivateQueueRank(String str, int priority, int type, Action1<PrivateQueueRankRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getPrivateQueueRank(str, priority, serverNameTag(), McLauncher.getFullVersionString(), type, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription queryGames(String str, int priority, Action1<QueryGameRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.queryGames(str, priority, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription submitMatchRequest(String str, int priority, String gameId, int action, Action1<BaseRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.submitMatchRequest(str, priority, gameId, serverNameTag(), McLauncher.getFullVersionString(), action, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription queryGamesByCreator(String str, Action1<QueryGameRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.queryGamesByCreator(str, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription joinQueue(String str, String gameId, Action1<BaseRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.joinQueue(str, gameId, serverNameTag(), McLauncher.getFullVersionString(), rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    /**
     * Observable.create runs its body during subscribe on the calling thread, so the returned
     * object already holds the raw subscriber when this method returns. Runnables passed to emit
     * are moved to the main thread and run there; fail ends the stream, and g then receives the
     * NetErrorException's type and message, or rxError with the message for any other error. A
     * null g drops errors silently.
     */
    public static RequestSubscriber newSubscriber(final Action2<String, String> g) {
        RequestSubscriber session = new RequestSubscriber();
        session.addSubscription(
                Observable.<Runnable>create(action -> session.subscriber = action).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Runnable::run, e -> {
                            if (g != null) {
                                if (e instanceof NetErrorException) {
                                    g.call(((NetErrorException) e).getErrorType(), e.getMessage());
                                } else {
                                    g.call("rxError", e.getMessage());
                                }
                            }
                        }));

        return session;
    }


    /**
     * Acts only when a user is logged in without an auth token: fetches one and stores it if the
     * reply has code 200 and a non-empty token. The request is added to the given session's
     * subscriptions, so unsubscribing that session unsubscribes it too; the user id is narrowed to
     * int.
     */
    private void requestToken(ConnectionSession subscription) {
        try {
            if (UserManager.getInstance().isLoggedIn() && StringUtils.isEmpty(UserManager.getInstance().getAuthToken())) {
                com.orhanobut.logger.Logger.d("dev--->returnTokenRequest");
                Subscription loginTokenSubscription = ServerConnector.getToken((int) UserManager.getInstance().getUserId(),
                        rsp -> {
                            if (rsp != null && rsp.code == 200 && !StringUtils.isEmpty(rsp.authToken)) {
                                com.orhanobut.logger.Logger.d("");
                                EventReporter2.reportUserTokenError("");
                                UserManager.getInstance().setAuthToken(rsp.authToken);
                            }
                        },
                        (errorType, msg) -> {
                            com.orhanobut.logger.Logger.d("" + msg);
                            EventReporter2.reportUserTokenError("error");
                        });
                subscription.addSubscription(loginTokenSubscription);
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.i("dev---error");
        }
    }


    /**
     * Hands the upload to GameServerApi without callbacks, so callers get no result or error from
     * here.
     */
    public static void uploadVoice(String fileName, int durationSeconds, String filePath, String target, String callbackUrl) {
        GameServerApi.uploadVoice(fileName, durationSeconds, filePath, target, callbackUrl);
    }

    /**
     * Returns true after logging, reporting and resetting the connection when a user is logged in
     * and the uid from the connector differs from that user's id; returns false when nobody is
     * logged in or the ids match.
     */
    private boolean checkGameIdMismatch(long gameId) {
        if (UserManager.getInstance().isLoggedIn() && gameId != UserManager.getInstance().getUserId()) {
            com.orhanobut.logger.Logger.e("=======> error on sesdev gameId");
            EventReporter2.onEvent("error_sesdev_id");
            resetConnection();
            return true;
        }
        return false;
    }

    /**
     * Maps the resource reply to its list of online resources; if getResult returns null, the
     * resulting NullPointerException reaches the subscriber as an error.
     */
    public static Observable<List<TgMapResource.ResultBean.ApiOnlineResourcesBean>> getOnlineResources(int resourceId) {
        return getOnlineRes(resourceId).map(resource -> resource.getResult().getApiOnlineResources());
    }

    /**
     * Three attempts, as in genOrder; each attempt uses a new default OkHttpClient and the result
     * arrives on an io thread.
     */
    public static Observable<BaseOAnnouncementResp> getAnnouncement(String str) {
        return requestAnnouncement(str).onErrorResumeNext(requestAnnouncement(str)).onErrorResumeNext(requestAnnouncement(str));
    }

    public static Observable<BaseOConsumeResp> consumeCoins(String sign, int puid, int buid, String sign2) {
        return consume(sign, puid, buid, sign2);
    }

    /**
     * One order request; genOrder chains three of these.
     */
    private static Observable<BaseOPayItemResp> requestGenOrder(String sign, int type, Double price, int quantity, int buid, int puid, String sign2) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(GenOrderApi.class)
                .genOrderId(sign, type, price, quantity, buid, puid, sign2)
                .subscribeOn(Schedulers.io());
    }


    public static Subscription getUserVipInfo(int puid, Action1<GetUserVipInfo> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getUserVipInfo(puid, info -> subscription.emit(() -> f.call(info))
                , subscription::fail);
        return subscription;
    }

    public static Subscription getMiniGamePrivilege(int gameId, String token, Action1<MiniGamePrivilegeRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getMiniGamePrivilege(gameId, token, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }
    public static Subscription getFourDSkinList(long code, Action1<ShopFourDSkinListRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getFourDSkinList(code, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }
    public static Subscription getShopItems(long puid, String sign, Action1<ShopItemRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getShopItems(puid, sign, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    /**
     * Delivers each pushed queue update to f on the main thread; the tag lets unsubscribe remove
     * the push listener.
     */
    public static Subscription subscribePlayerQueueUpdated(Action1<PlayerQueueInfo> f) {
        RequestSubscriber subscription = createSessionForLogin();
        subscription.setTag(EventNames.playerQueueUpdated);
        subscription.addSubscription(PushEvents.asSubscription(EventNames.playerQueueUpdated, PushEvents.onPlayerQueueUpdated(info -> subscription.emit(() -> f.call(info)))));
        return subscription;
    }

    /**
     * Listens on the gameList route name rather than an event name, and the tag uses that same
     * route name so unsubscribe removes the matching listener.
     */
    public static Subscription subscribeGameList(Action1<GameListRsp> f) {
        RequestSubscriber subscription = createSessionForLogin();
        subscription.setTag(RouteNames.gameList);
        subscription.addSubscription(PushEvents.asSubscription(RouteNames.gameList, PushEvents.onGameList(rsp -> subscription.emit(() -> f.call(rsp)))));
        return subscription;
    }

    /**
     * f receives both integers of each playerNumUpdated push, on the main thread.
     */
    public static Subscription subscribePlayerNumUpdated(Action2<Integer, Integer> f) {
        RequestSubscriber subscription = createSessionForLogin();
        subscription.setTag(EventNames.playerNumUpdated);
        subscription.addSubscription(PushEvents.asSubscription(EventNames.playerNumUpdated, PushEvents.onPlayerNumUpdated((first, second) -> subscription.emit(() -> f.call(first, second)))));
        return subscription;
    }

    public static Subscription getPrivateQueueRankBasic(String str, int priority, Action1<PrivateQueueRankRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getPrivateQueueRankBasic(str, priority, serverNameTag(), McLauncher.getFullVersionString(), rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription submitRankQueue(String sign, int priority, String gameId, int action, Action1<BaseRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.submitRankQueue(sign, priority, gameId, serverNameTag(), McLauncher.getFullVersionString(), action, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription queryGamesByCreatorList(String str, Action1<QueryGameRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.queryGamesByCreatorList(str, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription leaveQueue(String str, String gameId, Action1<BaseRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.leaveQueue(str, gameId, serverNameTag(), McLauncher.getFullVersionString(), rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }


    public static ServerConnector getInstance() {
        return INSTANCE;
    }


    private static Observable<BaseVipReChargeRsp> requestVipRecharge(long puid) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(VipPackagesApi.class)
                .getVipPackages(puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Thin wrapper; the coupon balance call and its main-thread delivery are in
     * requestStempBalance.
     */
    public static Observable<BaseOStempBalanceResp> getStempBalance(String sign) {
        return requestStempBalance(sign);
    }

    public static Observable<BaseOStempConsumeResp> consumeStemp(String paySign, int puid, int buid, String sign) {
        return requestStempConsume(paySign, puid, buid, sign);
    }

    /**
     * One order query; queryOrder chains three of these.
     */
    private static Observable<BaseOQueryOrderResp> requestQueryOrder(String sign, String orderNum) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OrderQueryApi.class)
                .queryOrder(sign, orderNum)
                .subscribeOn(Schedulers.io());
    }


    public static Subscription getFourDPackage(long code, Action1<PackageFourDRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getFourDPackage(code, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription getShopPackages(long code, String paySign, Action1<ShopPackageRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getShopPackages(code, paySign, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    /**
     * f receives both integers of each pingUpdated push, on the main thread.
     */
    public static Subscription subscribePingUpdated(Action2<Integer, Integer> f) {
        RequestSubscriber subscription = createSessionForLogin();
        subscription.setTag(EventNames.pingUpdated);
        subscription.addSubscription(PushEvents.asSubscription(EventNames.pingUpdated, PushEvents.onPingUpdated((first, second) -> subscription.emit(() -> f.call(first, second)))));
        return subscription;
    }

    public static Subscription queryMatch(String sign1, Action1<QueryGameRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.queryMatch(sign1, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Subscription getBattlePackage(long code, String paySign, Action1<BattleGamePackageRsp> f, Action2<String, String> g) {
        RequestSubscriber subscription = newSubscriber(g);
        GameServerApi.getBattlePackage(code, paySign, rsp -> subscription.emit(() -> f.call(rsp))
                , subscription::fail);
        return subscription;
    }

    public static Observable<BaseOStempBalanceResp> requestStempBalance(String paySign) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(CouponBalanceApi.class)
                .getCouponsBalance(paySign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseOStempConsumeResp> requestStempConsume(String paySign, int puid, int buid, String sign) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ConsumeCouponApi.class)
                .consumeCoupon(paySign, puid, buid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseOBalanceResp> getBalance(String paySign) {
        return requestBalance(paySign);
    }

    public static Observable<BaseOBalanceResp> requestBalance(String paySign) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BalanceApi.class)
                .getBalance(paySign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses a new default OkHttpClient for each call, unlike requestVersion, which uses the client
     * supplied by the retrofit package's ServerApi.
     */
    private static Observable<BaseOAnnouncementResp> requestAnnouncement(String str) {
        return new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl(ServerHosts.resolve("http://notices.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(NoticeApi.class)
                .getNoticeList(str)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same main-thread relay as newSubscriber but with no error callback, so a fail call only
     * prints the stack trace; push subscriptions get their sessions here through
     * createSessionForLogin.
     */
    public static RequestSubscriber createSession() {
        RequestSubscriber session = new RequestSubscriber();
        session.addSubscription(
                Observable.<Runnable>create(action -> session.subscriber = action).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Runnable::run, Throwable::printStackTrace));

        return session;
    }

    /**
     * Posts a false ConnectionStateEvent through postStickyEvent; entryConnector posts the true
     * counterpart on success.
     */
    final void notifyFailure() {
        EventBusUtils.postStickyEvent(new ConnectionStateEvent(false));

    }

    private static RequestSubscriber createSessionForLogin() {
        return createSession();
    }


    /**
     * Fetches the online parameters with up to three attempts, as in genOrder; results arrive on
     * an io thread.
     */
    public static Observable<BaseOVersionResp> getVersion() {
        return requestVersion().onErrorResumeNext(requestVersion()).onErrorResumeNext(requestVersion());
    }

    public static Observable<BaseChargeRsp> getChargePackage() {
        return requestChargePackage();
    }


    public static Observable<ShopTypeRsp> getShopScopes() {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ShopScopeApi.class)
                .getScopeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logs the user out, pauses (which drops the connection and makes the gate active), clears the
     * key and starts a visitor login; if that login succeeds, loginVisitor calls resume, which
     * reconnects from the gate. The listener ignores both outcomes.
     */
    final void resetConnection() {
        UserManager.getInstance().logout();
        getInstance().pause();
        key = null;
        getInstance().loginVisitor(new StateListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Returns the part of the stored tag before its first underscore, so s1_east gives s1, or an
     * empty string when no tag is stored; a tag with no underscore is returned whole.
     */
    private static String serverNameTag() {
        String tag = ShareConfig.getServerNameTag();
        try {
            tag = !TextUtils.isEmpty(tag) ? tag.split("_")[0] : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    private static Observable<BaseOVersionResp> requestVersion() {
        return new Retrofit.Builder()
                .client(com.mivelin.multiplayermaster.core.retrofit.ServerApi.getClient())
                .baseUrl(ServerHosts.resolve("http://notices.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OnlineParamApi.class)
                .getOnlineParams()
                .subscribeOn(Schedulers.io());
    }

    private static Observable<BaseChargeRsp> requestChargePackage() {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve("http://billing.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ChargePackageApi.class)
                .getChargePackageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null and reports failure at once when a user is already logged in and connected and
     * needs no nickname. Otherwise it logs in with the visitor id; on code 200 it stores the
     * login, sets the session id and resumes, which connects through the active session, while any
     * other code only calls onFailure. A transport error also clears the Pomelo token and, when
     * cloud config allows, reports the exception.
     */
    public Subscription loginVisitor(final StateListener listener) {
        if (UserManager.getInstance().isLoggedInAndConnected() && !UserManager.getInstance().needsNickname()) {
            listener.onFailure();
            return null;
        }
        com.orhanobut.logger.Logger.d("=====> visitor login to Server, uid=%d", UserManager.getInstance().getVisitorUserId());
        Subscription subscription = com.mivelin.multiplayermaster.core.retrofit.ServerApi.loginFromAllServers(UserManager.getInstance().getVisitorUserId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.getCode() == 200) {
                        com.orhanobut.logger.Logger.d("=======> login by visitor uid:" + response.getUid());
                        UserManager.getInstance().onLoginSuccess(response);
                        McGameAgent.getInstance().setSessionId(response.getUid());
                        resume();
                        listener.onSuccess();
                    } else {
                        com.orhanobut.logger.Logger.d("dev==>loginToOnlineVisitor failed %s", response.getCode());
                        listener.onFailure();
                    }
                }, e -> {
                    com.orhanobut.logger.Logger.d("dev==>loginToOnlineVisitor failed %s", e.toString());
                    UserManager.getInstance().setPomeloToken(null);
                    listener.onFailure();
                    if (CloudConfig.getInstance().isExceptionReportEnabled()) {
                        try {
                            String userInfo = "" + UserManager.getInstance().getVisitorUserId();
                            com.orhanobut.logger.Logger.d("" + userInfo);
                            com.orhanobut.logger.Logger.d("dbg param errorType: " + e);
                            reportException("visitor", UserManager.getInstance().getVisitorUserId(), ReportInfo.getClientInfo(),
                                    userInfo, "errorType:" + e.toString())
                                    .subscribe(resp -> com.orhanobut.logger.Logger.d("dbg baseOReportServerResp : " + resp.code),
                                            error -> {
                                                com.orhanobut.logger.Logger.d("dbg baseOReportServerResp error");
                                                error.printStackTrace();
                                            });
                        } catch (Exception e2) {
                            com.orhanobut.logger.Logger.d("" + e2);
                        }
                    }
                });
        return subscription;
    }

    /**
     * Restores the connector address saved by the last successful gate reply, turns visitor mode
     * off, resets the retry limit, drops the current connection and activates the connector
     * session for that address.
     */
    public void switchArea() {
        com.orhanobut.logger.Logger.i("dev---switchToOtherArea");
        visitorLogin = false;
        retryLimit = 5;
        String ipAndPort = ShareConfig.getIpAndPort();
        String[] hps = ipAndPort.split("_");
        host = hps[0];
        // A saved value without an underscore has no second part, so hps[1] throws; a non-numeric
        // port makes Integer.valueOf throw; the key part is optional.
        port = Integer.valueOf(hps[1]);
        if (hps.length > 2) {
            key = hps[2];
        }
        notifyStateChange();
        notifyStateChange();
        connectorSession.activate();
    }

    /**
     * Does nothing when host and port are both unchanged. Otherwise the connector is activated
     * before the current connection is dropped, so the disconnect event reaches the connector's
     * handler, which reconnects to the new address unless needsGate is set.
     */
    public void setHostPort(String host, final int port) {
        if (!StringUtils.equals(host, this.host) || port != this.port) {
            this.host = host;
            this.port = port;
            connectorSession.activate();
            notifyStateChange();
        }
    }

    /**
     * Visitor mode allows the connector 10 attempts; a port of -9999 keeps the current port and
     * changes only the host. The connection is dropped before resume clears the paused flag and
     * reconnects.
     */
    public void setVisitorAddress(String host, final int port, String fourDCode) {
        retryLimit = 10;
        visitorLogin = true;
        this.host = host;
        if (port != -9999) {
            this.port = port;
        }
        this.notifyStateChange();
        this.resume();
    }

    /**
     * Start-up entry point: registers the network and screen receivers, makes the gate the active
     * session and connects if login and pause state allow, then starts listening for pushes,
     * stopping voice playback when kicked and playing voice notifications as they arrive.
     */
    public void activate() {
        NetworkChangeReceiver.register(AppContext.getApplication());
        ScreenReceiver.register(AppContext.getApplication());

        gateSession.activate();
        PushEvents.getInstance().listenPush();
        PushEvents.onKicked(() -> VoiceManager.getInstance().stopVoice());
        PushEvents.onVoiceNotify(info -> VoiceManager.getInstance()
                .playVoice(info.getBucketName(), info.getVoiceFileName(), info.getNickName()));
    }

    public void resume() {
        paused = false;
        connectIfNeeded();
    }

    /**
     * Sets paused before dropping the connection so both handlers treat the resulting disconnect
     * as final; activating the gate afterwards does not connect, because connectIfNeeded refuses
     * while paused, but it makes the next resume start from the gate.
     */
    public void pause() {
        paused = true;
        notifyStateChange();
        gateSession.activate();
    }

    public boolean isResumed() {
        return !paused;
    }

    /**
     * True when the client manager reports state 3, one of the two states in which connectIfNeeded
     * does not open a new connection.
     */
    public boolean isPlaying() {
        return PomeloClientManager.getInstance().getState() == 3;
    }

    /**
     * Only asks the client manager to drop the current server connection; what happens next is
     * decided by the active session's handling of the disconnect event.
     */
    public void notifyStateChange() {
        PomeloClientManager.getInstance().disconnectCurrentServer();
    }

    /**
     * Returns false without connecting when no user is logged in and connected or when paused.
     * Returns true without connecting when the client state is 2 or 3, or when the app is
     * backgrounded and not hosting. Otherwise it connects to UserManager's gate address when the
     * gate is active, setting the session id first, or else to the stored host and port, and
     * returns true.
     */
    public boolean connectIfNeeded() {
        if (!UserManager.getInstance().isLoggedInAndConnected() || paused) return false;

        int state = PomeloClientManager.getInstance().getState();
        if (state == 2
                || state == 3
                || (McLauncher.isAppBackgrounded(AppContext.getApplication()) && !GameState.getInstance().isHosting()
        )) {
            return true;
        }
        if (activeSession == gateSession) {
            McGameAgent.getInstance().setSessionId((int) UserManager.getInstance().getUserId());
            PomeloClientManager.getInstance().connect(UserManager.getInstance().getGateHost(), UserManager.getInstance().getGatePort());
        } else {
            PomeloClientManager.getInstance().connect(host, port);
        }
        return true;
    }

    /**
     * Sets the session id to the user id narrowed to int, then clears the paused flag and connects
     * if needed.
     */
    public void reconnect() {
        McGameAgent.getInstance().setSessionId((int) UserManager.getInstance().getUserId());
        resume();
    }

    /**
     * Carries true when connector entry succeeds and false from notifyFailure; both are posted
     * with postStickyEvent.
     */
    public static class ConnectionStateEvent extends com.mivelin.multiplayermaster.core.server.ServerManager.ConnectionStateEvent {

        ConnectionStateEvent(boolean forced) {
            this.forced = forced;
        }
    }

    /**
     * Delivered on the main thread through the event bus registration made in the constructor;
     * only a change to connected triggers a reconnect attempt, and loss of network is left to the
     * client's own events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeReceiver.NetworkStateEvent event) {
        if (event.connected) {
            connectIfNeeded();
        }
    }

    /**
     * Inner and non-static so activate and the handlers can read and set the connector's shared
     * fields; the handler registration is made once and cleared only by unsubscribe.
     */
    public abstract class ConnectionSession extends BaseSubscription implements Client.StreamEventHandler {
        public ConnectionSession() {
            super();
            addSubscription(this);
        }

        /**
         * Switches activeSession to this session and registers it as a stream event handler only
         * if it has no task id yet, then always calls connectIfNeeded, even when it was already
         * active.
         */
        public void activate() {
            if (activeSession != this) {
                activeSession = this;
                if (getTaskId() == -1) {
                    setTaskId(PomeloClientManager.getInstance().addStreamEventHandler(this));
                }
            }
            connectIfNeeded();
        }

        /**
         * A session counts as unsubscribed exactly while it has no handler registration, so
         * unsubscribe acts only after activate has registered it.
         */
        @Override
        public boolean isUnsubscribed() {
            return getTaskId() == -1;
        }
    }

    /**
     * Groups inner subscriptions with an optional client event handler id and push listener tag,
     * so one unsubscribe call releases all three.
     */
    public static class BaseSubscription implements Subscription {
        protected CompositeSubscription subscriptions = null;
        protected int taskId = -1;
        protected String tag = "";
        private Object owner = null;

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Creates a fresh composite when there is none or the previous one was unsubscribed, so a
         * subscription added after unsubscribe starts a new group instead of being unsubscribed at
         * once by the old composite.
         */
        public void addSubscription(Subscription sub) {
            if (SubscriptionUtils.isNullOrUnsubscribed(subscriptions)) {
                subscriptions = new CompositeSubscription();
            }
            subscriptions.add(sub);
        }

        /**
         * Passed with the tag when the push listener is removed; stays null unless set.
         */
        public void setOwner(Object owner) {
            this.owner = owner;
        }

        public void setTag(String tag) {
            com.orhanobut.logger.Logger.i("=======> set unsubscribe: %s", tag);
            this.tag = tag;
        }

        public int getTaskId() {
            return taskId;
        }

        /**
         * An object with nothing added yet counts as unsubscribed, so unsubscribe does nothing for
         * it.
         */
        @Override
        public boolean isUnsubscribed() {
            return subscriptions == null || subscriptions.isUnsubscribed();
        }

        /**
         * Removes the client event handler, then the push listener for the tag, then unsubscribes
         * the inner group; the id and tag are cleared so they are not removed twice.
         */
        @Override
        public void unsubscribe() {
            if (!isUnsubscribed()) {
                if (taskId != -1) {
                    PomeloClientManager.getInstance().removeEventHandler(taskId);
                    taskId = -1;
                }
                com.orhanobut.logger.Logger.i("=======> unsubscribe: %s", tag);
                if (StringUtils.isNotEmpty(tag)) {
                    PushEvents.getInstance().removeListener(tag, owner);
                    tag = "";
                }
                subscriptions.unsubscribe();
            }
        }
    }

    /**
     * Holds the raw Rx subscriber captured by newSubscriber or createSession; emit and fail push
     * into it, and the chain behind it runs each Runnable on the main thread.
     */
    public static class RequestSubscriber extends BaseSubscription {
        public Subscriber<? super Runnable> subscriber = null;

        public RequestSubscriber() {
            super();
        }

        /**
         * Dropped silently while no subscriber has been captured.
         */
        public void emit(Runnable cb) {
            if (subscriber != null) subscriber.onNext(cb);
        }

        /**
         * Every request failure first lets the connection come back through connectIfNeeded, then
         * ends the stream with a NetErrorException carrying the code and message that
         * newSubscriber hands to g.
         */
        public void fail(String code, String msg) {
            ServerConnector.getInstance().connectIfNeeded();
            if (subscriber != null)
                subscriber.onError(new NetErrorException(code, msg));
        }
    }

    /**
     * Result callback for loginVisitor, which calls exactly one of the two methods on every path
     * that reaches the listener.
     */
    public interface StateListener {
        void onSuccess();

        void onFailure();
    }
}
