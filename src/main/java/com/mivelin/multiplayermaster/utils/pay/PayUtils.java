/*
 * Starts payment requests through ServerConnector and routes each reply or error to a callback
 * interface declared here. Order creation, consumption, balance, charge package, privilege and
 * order-status requests each subscribe with one success action and one error action. The
 * package-private on... methods turn server codes and thrown errors into callback calls. Failures
 * go to analytics through EventReporter2 and, when CloudConfig allows it, to the server through
 * reportOrderError or reportConsumeError. The public static fields are mutable shared state that
 * any code may read or reassign.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.Subscription;
import rx.functions.Action1;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

import java.util.Locale;

public class PayUtils {
    /**
     * payCode starts at this marker, and getPayCode returns whatever value is current.
     */
    public static String emptyValue = "empty";
    public static String payCode = emptyValue;
    /**
     * The codes come in pairs where the error code is its counterpart plus 1000, for example
     * propsCode 5101 and propsErrorCode 6101. None are final, so any code can change them.
     */
    public static int privilegeCode = 5001;
    public static int privilegeSuccessCode = 5002;
    public static int privilegeErrorCode = 6002;
    public static int propsCode = 5101;
    public static int propsErrorCode = 6101;
    public static int balanceCode = 5201;
    public static int balanceErrorCode = 6201;
    public static int chargeCode = 5301;
    public static int chargeErrorCode = 6301;
    public static int orderCode = 5501;
    public static int orderErrorCode = 6501;

    /**
     * Returns the Subscription so the caller can cancel the request before a reply arrives.
     */
    public static Subscription createPayOrder(final ChargeCallback callback) {
        return ServerConnector.getChargePackage()
                .subscribe(ChargeSuccessAction.of(callback), ChargeErrorAction.of(callback));
    }

    public static Subscription queryPrivilege(final PrivilegeCallback callback) {
        // Requests a fixed, comma-separated list of privilege types for the current user.
        long userId = UserManager.getInstance().getUserId();
        String privilegeTypes = "9,10,11,12,13";
        // Here the connector takes both actions itself and returns the Subscription.
        return ServerConnector.getMiniGamePrivilege((int) userId, privilegeTypes, PrivilegeRspAction.create(callback), StringPairAction.create(callback));
    }

    public static Subscription payItem(final String merchartId, final int type, final double price, final int propsId, final int count, final int packageId, final String currency, final PayOrderCallback callback) {
        // The order parameters are passed again to both actions so a failure report can include
        // them.
        return ServerConnector.genOrder(merchartId, type, price, propsId, count, packageId, currency)
                .subscribe(PayItemSuccessAction.create(callback, type, price, propsId, count, packageId, currency), FailureAction.create(callback, type, price, propsId, count, packageId, currency));
    }

    public static String getPayCode() {
        com.orhanobut.logger.Logger.d("jdoe pay util code : " + payCode);
        return payCode;
    }

    /**
     * Converts a price in hundredths to a two-decimal string: 999 gives "9.99" and 150 gives
     * "1.50". Locale.ENGLISH forces a dot separator so the text parses back. If formatting or
     * parsing throws, the error is reported and "9.99" is returned.
     */
    public static String formatPrice(double price) {
        String formatted;
        try {
            formatted = String.format(Locale.ENGLISH, "%.2f", price / 100);
            // only validates that the formatted text parses back
            Double.parseDouble(formatted);
            com.orhanobut.logger.Logger.d("jdoe pay price fm : " + formatted);
        } catch (Exception e) {
            EventReporter2.reportHeroPrivilegeError("hero_privilege_error", "");
            UmengReporter.reportError(e);
            formatted = "9.99";
        }
        return formatted;
    }

    static void reportOrderError(final int type, final double price, final int propsId, final int propsCount,
                                 final int packageId, final String currency, final String errorType) {
        // Nothing is sent unless CloudConfig enables exception reporting.
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                // Builds a "+++"-joined key:value string, for example
                // "userId:42+++type:1+++price:999.0+++propsId:3+++..."; the price prints in double
                // form.
                String param = "userId:" + UserManager.getInstance().getUser().getUserId() + "+++type:" + type + "+++price:" + price + "+++propsId:" + propsId + "+++propsCount:" + propsCount + "+++packageId:" + packageId + "+++currency:" + currency;
                com.orhanobut.logger.Logger.d("jdoe param : " + param);
                // This message is only logged; the server receives errorType prefixed with
                // "errorType : ".
                String message = "connect to server error";
                com.orhanobut.logger.Logger.d("jdoe param errorType: " + message);
                // The try catches only what throws while building or starting the request, for
                // example a null from getUser(). A request that fails later is handed to
                // ReportErrorAction instead.
                ServerConnector.reportException("genBussinessOrder", UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), param, "errorType : " + errorType).subscribe(ReportSuccessAction.instance(), ReportErrorAction.instance());
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("jdoe e : " + e);
            }
        }

    }

    /**
     * Same flow as reportOrderError, but for consume failures, with fewer fields and the "consume"
     * operation name. ReportLogAction and ReportLogErrorAction only log the outcome.
     */
    static void reportConsumeError(final int propsId, final int count, final String currency, final String errorType) {
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                String param = "userId:" + UserManager.getInstance().getUser().getUserId() + "+++propsId:" + propsId + "+++count:" + count + "+++currency:" + currency;
                com.orhanobut.logger.Logger.d("jdoe param : " + param);
                String message = "connect to server error";
                com.orhanobut.logger.Logger.d("jdoe param errorType: " + message);
                ServerConnector.reportException("consume", UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), param, "errorType : " + errorType).subscribe(ReportLogAction.getInstance(), ReportLogErrorAction.getInstance());
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("jdoe e : " + e);
            }
        }
    }

    /**
     * Returns nothing, so the caller cannot cancel the request. ConsumeResultAction maps the reply
     * and ConsumeErrorAction2 handles thrown errors.
     */
    public static void consumeItem(final String token, final int propsId, final int count, final String currency, final ConsumePropsCallback callback) {
        ServerConnector.consume(token, propsId, count, currency)
                .subscribe(ConsumeResultAction.create(callback, propsId, count, currency), ConsumeErrorAction2.create(callback, propsId, count, currency));
    }

    public static void consumeItemAsync(final String token, final int item, final int amount, final String currency, final ConsumeCallback consumeCallback) {


        // Sends the same request as consumeItem, but replies go to ConsumeCallback handlers
        // instead of ConsumePropsCallback ones.
        ServerConnector.consume(token, item, amount, currency)
                .subscribe(ConsumeSuccessAction.of(consumeCallback, item, amount, currency), ConsumeErrorAction.of(consumeCallback, item, amount, currency));
    }


    /**
     * A thrown error goes to the shared balance error handler and then to callback.onFailure.
     */
    public static void queryBalance(final String token, final BalanceCallback callback) {
        // Because of this order, the -1 value is already stored and posted by the time onFailure
        // runs. A successful reply goes to BalanceSuccessAction.
        ServerConnector.getBalance(token)
                .subscribe(BalanceSuccessAction.create(callback), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BalanceErrorAction.getInstance().call(throwable);
                        callback.onFailure();
                    }
                });
    }

    public static void queryOrderResult(final String orderId, final String from, final OrderQueryCallback callback) {
        ServerConnector.queryOrder(orderId, from)
                .subscribe(QueryOrderSuccessAction.of(callback), QueryOrderErrorAction.of(callback));
    }

    /**
     * Only code 200 counts as success; any other code calls onFailure.
     */
    static void onChargeResult(ChargeCallback callback, BaseChargeRsp rsp) {
        if (rsp.code == 200) {
            callback.onSuccess(rsp);
        } else {
            callback.onFailure();
        }
    }

    /**
     * The callback must be non-null, since onFailure is called without a check.
     */
    static void onChargeError(ChargeCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        callback.onFailure();
    }

    /**
     * Unlike ConsumeResultAction, 200 is the success code here, and 402 leads to onRetry with the
     * props id. Any other code takes the same failure path, including the toast on 502.
     */
    static void onConsumeResult(ConsumeCallback callback, int propsId, int count, String currency, BaseOConsumeResp consumeResp) {
        com.orhanobut.logger.Logger.d("jdoe pay consume in");
        com.orhanobut.logger.Logger.d("jdoe pay consume code : " + consumeResp.getCode());
        if (consumeResp.getData() == null) {
            com.orhanobut.logger.Logger.d("jdoe pay consume data is null (403)");
        } else {
            com.orhanobut.logger.Logger.d("jdoe pay consume data : " + consumeResp.getData());
        }
        if (callback != null) {
            if (consumeResp.getCode() == 200) {
                callback.onSuccess();
                EventReporter2.reportHeroConsumeError("pay_consume_success_", consumeResp.getCode() + "");
            } else if (consumeResp.getCode() == 402) {
                callback.onRetry(propsId);
            } else {
                callback.onFailure();
                EventReporter2.reportHeroConsumeError("pay_consume_error_", consumeResp.getCode() + "");
                EventReporter2.reportPayEventFaultCode("payevent_fault_code", "502");
                if (consumeResp.getCode() == 502) {
                    ToastUtils.showLongToast(R.string.mm_pay_login_timeout_message);
                }
                // Example: code 500 gives error type "pay_consume_error_500".
                reportConsumeError(propsId, count, currency, "pay_consume_error_" + consumeResp.getCode());
            }
        }
    }

    /**
     * Like onConsumeResult, this notifies the callback only when it is set.
     */
    static void onConsumeError(ConsumeCallback callback, int propsId, int count, String currency, Throwable throwable) {
        // Fault code "501" and error type "connect_server_error" are reported even without a
        // callback.
        throwable.printStackTrace();
        if (callback != null) {
            callback.onFailure();
        }
        EventReporter2.reportPayEventFaultCode("payevent_fault_code", "501");
        EventReporter2.reportHeroConsumeError("pay_consume_error_", "throwable");
        reportConsumeError(propsId, count, currency, "connect_server_error");
    }

    /**
     * Passes the whole response to onSuccess on code 200 and calls onFailure otherwise, each only
     * when a callback is set.
     */
    static void onPrivilegeResult(PrivilegeCallback callback, MiniGamePrivilegeRsp rsp) {
        if (rsp.code == 200) {
            if (callback != null) {
                callback.onSuccess(rsp);
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * The two strings are only logged; every call ends in onFailure when a callback is set.
     */
    static void onPrivilegeError(PrivilegeCallback callback, String first, String second) {
        com.orhanobut.logger.Logger.d("jdoe tiny privilege error : s1 : " + first + " \n s2 : " + second);
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Reports fault code "201" and a fixed error type for thrown errors, whereas
     * PayItemSuccessAction reports "202" and the code for failed responses. The callback must be
     * non-null.
     */
    static void onPayItemError(PayOrderCallback callback, int type, double price, int propsId, int count, int packageId, String currency, Throwable throwable) {
        throwable.printStackTrace();
        callback.onFailure();
        EventReporter2.reportPayEventFaultCode("payevent_fault_code", "201");
        EventReporter2.reportHeroOrderIdError("get_order_id_error_", "throwable123test");
        reportOrderError(type, price, propsId, count, packageId, currency, "connect to server error");
    }

    /**
     * Maps order-status codes: 200 goes to onPaid and 500 to onError. Codes 406, 407 and every
     * other code go to onPending, so 404 also counts as pending.
     */
    static void onQueryOrderResult(OrderQueryCallback callback, BaseOQueryOrderResp queryOrderResp) {
        com.orhanobut.logger.Logger.d("jdoe pay result in");
        com.orhanobut.logger.Logger.d("jdoe pay result code : " + queryOrderResp.getCode());
        com.orhanobut.logger.Logger.d("\u8f6e\u8be2\u6b21\u6570");
        if (callback != null) {
            if (queryOrderResp.getCode() == 200) {
                // A 200 reply must carry data, since its order time is read for the log.
                com.orhanobut.logger.Logger.d("jdoe pay result data : " + queryOrderResp.getData().getOrderTime());
                EventReporter2.reportHeroOrderResultError("get_order_result_success_", queryOrderResp.getCode() + "");
                callback.onPaid(queryOrderResp);
            } else if (queryOrderResp.getCode() != 407 && queryOrderResp.getCode() != 406) {
                if (queryOrderResp.getCode() == 500) {
                    callback.onError(queryOrderResp);
                    EventReporter2.reportHeroOrderResultError("get_order_result_error_", queryOrderResp.getCode() + "");
                } else {
                    callback.onPending(queryOrderResp);
                }
            } else {
                callback.onPending(queryOrderResp);
            }
        }
    }

    static void onQueryOrderError(OrderQueryCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        // Builds a new empty response so onError gets an object even without a server reply. The
        // callback must be non-null here.
        callback.onError(new BaseOQueryOrderResp());
        EventReporter2.reportHeroOrderResultError("get_order_result_error_", "throwable");
    }

    /**
     * Only logs the code of a report's reply.
     */
    static void onReportResult(BaseOReportServerResp baseOReportServerResp) {
        com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp : " + baseOReportServerResp.code);
    }

    /**
     * Only logs and prints the stack trace of a failed report.
     */
    static void onReportError(Throwable throwable) {
        com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp error");
        throwable.printStackTrace();
    }

    /**
     * onQueryOrderResult picks exactly one of these three methods for each reply when a callback
     * is set.
     */
    public interface OrderQueryCallback {
        void onPaid(BaseOQueryOrderResp baseOQueryOrderResp);

        void onPending(BaseOQueryOrderResp baseOQueryOrderResp);

        void onError(BaseOQueryOrderResp baseOQueryOrderResp);
    }

    /**
     * onSuccess receives the data of a code-200 balance reply.
     */
    public interface BalanceCallback {
        void onSuccess(int balance);

        void onFailure();
    }

    public interface ConsumePropsCallback {
        void onSuccess();

        void onMessage(String msg);

        /**
         * ConsumeResultAction passes the props id here on code 402.
         */
        void onCodeError(int balance);

        void onFailure();
    }

    public interface ChargeCallback {
        void onSuccess(BaseChargeRsp baseChargeRsp);

        void onFailure();
    }

    public interface PrivilegeCallback {
        void onSuccess(MiniGamePrivilegeRsp miniGamePrivilegeRsp);

        void onFailure();
    }

    /**
     * onConsumeResult calls onSuccess on 200, onRetry with the props id on 402, and onFailure
     * otherwise.
     */
    public interface ConsumeCallback {
        void onSuccess();

        void onRetry(int code);

        void onFailure();
    }

    /**
     * onSuccess receives the data of a code-200 order reply as the order id.
     */
    public interface PayOrderCallback {
        void onSuccess(String orderId);

        void onFailure();
    }
}
