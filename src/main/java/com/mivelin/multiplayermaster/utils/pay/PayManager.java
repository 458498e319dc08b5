/*
 * Runs the coin and stemp balance and consume requests through ServerConnector and turns each
 * response into calls on the one BalanceCallback and ConsumeCallback held by the shared instance.
 * fetchBalance and consume pick the request by mode, and Action1 handlers such as
 * ConsumeCallAction capture the manager and the request's details and pass each result or error to
 * the static handlers below. Those handlers map response codes to callback methods, set
 * UserManager's speedX from coin data and speedY from stemp data, post a BalanceChangedEvent, send
 * analytics through EventReporter2 and report failed consumes through reportError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.event.PayEvents;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempConsumeResp;
import com.mivelin.multiplayermaster.core.user.UserManager;

public class PayManager {
    private static PayManager instance = null;
    public static String emptyText = "empty";
    /**
     * Gets emptyText's value when the class is initialized; assigning emptyText later does not
     * change defaultText.
     */
    public static String defaultText = emptyText;

    public static int coinBalanceCode = 5101;
    public static int stempBalanceCode = 6101;

    public static int coinConsumeCode = 5001;
    public static int stempConsumeCode = 5002;
    public static int stempConsumeAltCode = 6002;
    public static int coinReportCode = 5201;

    public static int stempReportCode = 6201;
    public static int coinQueryCode = 5301;
    public static int stempQueryCode = 6301;
    public static int coinChargeCode = 5501;
    public static int stempChargeCode = 6501;

    /**
     * Both callbacks live on the singleton, so every caller shares them: a later setter replaces
     * the earlier callback, and a response still in flight goes to whichever one is set when it
     * arrives.
     */
    BalanceCallback balanceCallback;
    ConsumeCallback consumeCallback;

    /**
     * Holds one coin and one stemp balance response so onBalancesLoaded can require both codes to
     * be 200 before reporting success.
     */
    public class BalanceResult {
        private BaseOBalanceResp coinResult;
        private BaseOStempBalanceResp stempResult;

        public BalanceResult(BaseOBalanceResp coinResult, BaseOStempBalanceResp stempResult) {
            this.coinResult = coinResult;
            this.stempResult = stempResult;
        }
    }

    /**
     * code is "" on success and otherwise a response code or error text; a single-currency load
     * passes "-1" for the balance it did not fetch.
     */
    public interface BalanceCallback {
        void onBalanceFailed(String code, int mode);

        void onBalanceLoaded(String code, String coinBalance, String stempBalance, int mode);
    }

    /**
     * code is "" for success and pending, the response code or exception text for failure, and
     * "701" for unavailable, which only the stemp path sends.
     */
    public interface ConsumeCallback {
        void onConsumeFailed(String code, int propsId, int mode);

        void onConsumePending(String code, int propsId, int mode);

        void onConsumeSuccess(String code, int propsId, int mode);

        void onConsumeUnavailable(String code, int propsId, int mode);
    }

    /**
     * Builds the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }

        return instance;
    }

    /**
     * Parses all four strings as ints and compares each balance with its price: 1 when both fall
     * short, 2 when only coin falls short, 3 when both suffice, 100 when only stemp falls short.
     * The four branches cover every case, so 101 comes back only when a string is null or not an
     * int. For example coin "50", stemp "10" and prices "30" and "20" give 50 >= 30 and 10 < 20,
     * so 100.
     */
    public int compareBalances(String coin, String stemp, String currencyCoin, String currencyStemp) {
        try {
            int coinBalance = Integer.valueOf(coin).intValue();
            int stempBalance = Integer.valueOf(stemp).intValue();
            int itemCoin = Integer.valueOf(currencyCoin).intValue();
            int itemStemp = Integer.valueOf(currencyStemp).intValue();

            if ((coinBalance < itemCoin) && (stempBalance < itemStemp)) {
                return 1;
            } else if ((coinBalance < itemCoin) && (stempBalance >= itemStemp)) {
                return 2;
            } else if ((coinBalance >= itemCoin) && (stempBalance >= itemStemp)) {
                return 3;
            } else if ((coinBalance >= itemCoin) && (stempBalance < itemStemp)) {
                return 100;
            }
        } catch (Exception e) {
            Logger.d("jdoe equalsCoinAndStemp error");
        }

        return 101;
    }

    public PayManager setBalanceCallback(BalanceCallback balanceCallback) {
        this.balanceCallback = balanceCallback;
        return this;
    }

    public PayManager setConsumeCallback(ConsumeCallback consumeCallback) {
        this.consumeCallback = consumeCallback;
        return this;
    }

    /**
     * Mode 0 loads both balances, 1 only coin, 2 only stemp; any other mode sends nothing and no
     * callback fires.
     */
    public void fetchBalance(String userId, int mode) {
        switch (mode) {
            // zip emits once, only after both requests have answered, and an error from either one
            // ends the whole load.
            case 0:
                // The requests run on the rx.schedulers.Schedulers.d() scheduler and results are delivered on
                // rx.android.schedulers.AndroidSchedulers.a().
                rx.Observable.zip(ServerConnector.getBalance(userId), ServerConnector.getStempBalance(userId), BalanceMergeFunc.create(this))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ChargeResultAction.create(this), ChargeErrorAction2.create(this));
                break;
            case 1:
                fetchCoinBalance(userId, mode);
                break;
            case 2:
                fetchStempBalance(userId, mode);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 100 spends coin and 101 spends stemp; any other mode is ignored without a callback.
     * mode is passed through unchanged to the ConsumeCallback.
     */
    public void consume(String request, int propsId, int count, String currency, int mode) {
        switch (mode) {
            case 100:
                consumeCoin(request, propsId, count, currency, mode);
                break;
            case 101:
                consumeStemp(request, propsId, count, currency, mode);
                break;
        }
    }

    /**
     * Unlike mode 0, no subscribeOn or observeOn is applied here or in the other single requests
     * below, so their handlers run on whatever thread the ServerConnector observable emits on.
     */
    private void fetchCoinBalance(String userId, int mode) {
        ServerConnector.getBalance(userId)
                .subscribe(BalanceCodeResponseAction.create(this, mode),
                        PayFailureAction.create(this, mode));
    }

    private void fetchStempBalance(String userId, int mode) {
        ServerConnector.getStempBalance(userId)
                .subscribe(ConsumeSuccessAction2.create(this, mode),
                        ConsumeFailureAction.create(this, mode));
    }

    /**
     * ConsumeCallAction carries propsId, mode, count and currency to onCoinConsumeResponse, which
     * needs them for the callback and the error report.
     */
    private void consumeCoin(String request, int propsId, int count, String currency, int mode) {
        ServerConnector.consumeCoins(request, propsId, count, currency).subscribe(ConsumeCallAction.of(this, propsId, mode, count, currency),
                OrderIdFailureAction.create(this, propsId, mode, count, currency));
    }

    private void consumeStemp(String request, int propsId, int count, String currency, int mode) {
        ServerConnector.requestStempConsume(request, propsId, count, currency).subscribe(ConsumeResponseAction.create(this, propsId, mode, count, currency),
                ConsumeThrowableAction.create(this, propsId, mode, count, currency));
    }

    /**
     * Does nothing unless CloudConfig enables exception reporting. Any exception while building or
     * sending the report is caught and logged, so it never reaches the consume handler that called
     * this.
     */
    private void reportError(String type, int propsId, int count, String currency, String errorCode) {
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                // For user 42, propsId 7, count 1 and currency "c" this gives
                // "userId:42+++propsId:7+++count:1+++currency:c".
                String strParam = "userId:" + UserManager.getInstance().getUser().getUserId() + "+++propsId:" + propsId + "+++count:" + count + "+++currency:" + currency;
                Logger.d("jdoe param : " + strParam);

                Logger.d("jdoe param errorType: connect to server error");

                ServerConnector.reportException(type, UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(),
                        strParam, "errorType : " + errorCode).subscribe(ReportServerSuccessAction.getInstance(), ReportServerErrorAction.getInstance());
            } catch (Exception e) {
                Logger.d("jdoe e : " + e);
            }
        }
    }

    // Handlers invoked by the request subscribers.
    static BalanceResult createBalanceResult(PayManager manager, BaseOBalanceResp coinResp, BaseOStempBalanceResp stempResp) {
        // BalanceResult is an inner class, so it has to be created through an enclosing
        // PayManager.
        return manager.new BalanceResult(coinResp, stempResp);
    }

    static void onReportServerResponse(BaseOReportServerResp resp) {
        Logger.d("jdoe baseOReportServerResp : " + resp.code);
    }

    static void onReportServerError(Throwable e) {
        Logger.d("jdoe baseOReportServerResp error");
        e.printStackTrace();
    }

    static void onCoinConsumeResponse(PayManager manager, int propsId, int mode, int count, String currency, BaseOConsumeResp resp) {
        Logger.d("jdoe pay consume in");
        Logger.d("jdoe pay consume code : " + resp.getCode());
        // data is only logged; which callback runs depends on the code alone.
        if (resp.getData() == null) {
            Logger.d("jdoe pay consume data is null (403)");
        } else {
            Logger.d("jdoe pay consume data : " + resp.getData());
        }
        // 200 counts as success, 402 as pending, and every other code as failure; only failure
        // leads to the toast check and the server error report.
        if (resp.getCode() == 200) {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumeSuccess("", propsId, mode);
            }
            EventReporter2.reportHeroConsumeError("pay_consume_success_", "" + resp.getCode());
        } else if (resp.getCode() == 402) {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumePending("", propsId, mode);
            }
        } else {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumeFailed("" + resp.getCode(), propsId, mode);
            }
            EventReporter2.reportHeroConsumeError("pay_consume_error_", "" + resp.getCode());
            EventReporter2.reportPayEventFaultCode("payevent_fault_code", "502");
            if (resp.getCode() == 502) {
                ToastUtils.showLongToast(R.string.mm_pay_login_timeout_message);
            }
            manager.reportError("consume", propsId, count, currency, "pay_consume_error_" + resp.getCode());
        }
    }

    /**
     * A transport error is treated as a failure: the callback gets the exception text and the
     * report uses "connect_server_error" instead of a response code.
     */
    static void onCoinConsumeError(PayManager manager, int propsId, int mode, int count, String currency, Throwable e) {
        e.printStackTrace();
        if (manager.consumeCallback != null) {
            manager.consumeCallback.onConsumeFailed(e.toString(), propsId, mode);
        }
        EventReporter2.reportPayEventFaultCode("payevent_fault_code", "501");
        EventReporter2.reportHeroConsumeError("pay_consume_error_", "throwable");
        manager.reportError("consume", propsId, count, currency, "connect_server_error");
    }

    /**
     * Adds code 701, which maps to unavailable. Like the coin path, every branch checks
     * consumeCallback for null.
     */
    static void onStempConsumeResponse(PayManager manager, int propsId, int mode, int count, String currency, BaseOStempConsumeResp resp) {
        Logger.d("jdoe pay stemp consume in");
        Logger.d("jdoe pay stemp consume code : " + resp.code);
        if (resp.getData() == null) {
            Logger.d("jdoe pay stemp consume data is null (403)");
        } else {
            Logger.d("jdoe pay stemp consume data : " + resp.getData());
        }
        // Unlike the coin path, this path sends no EventReporter2 events.
        if (resp.code == 200) {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumeSuccess("", propsId, mode);
            }
        } else if (resp.code == 402) {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumePending("", propsId, mode);
            }
        } else if (resp.code == 701) {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumeUnavailable("701", propsId, mode);
            }
        } else {
            if (manager.consumeCallback != null) {
                manager.consumeCallback.onConsumeFailed("" + resp.code, propsId, mode);
            }
            if (resp.code == 502) {
                ToastUtils.showLongToast(R.string.mm_pay_login_timeout_message);
            }
            // Reports under type "consumeCoupon", where the coin path uses "consume".
            manager.reportError("consumeCoupon", propsId, count, currency, "pay_consume_error_" + resp.code);
        }
    }

    /**
     * consumeCallback is notified only when it is set; the error is reported either way.
     */
    static void onStempConsumeError(PayManager manager, int propsId, int mode, int count, String currency, Throwable e) {
        e.printStackTrace();
        if (manager.consumeCallback != null) {
            manager.consumeCallback.onConsumeFailed(e.toString(), propsId, mode);
        }
        manager.reportError("consumeCoupon", propsId, count, currency, "connect_server_error");
    }

    /**
     * Every effect, including the speedX update and the BalanceChangedEvent, sits inside the
     * callback null check, so with no callback set a response changes nothing.
     */
    static void onCoinBalanceResponse(PayManager manager, int mode, BaseOBalanceResp resp) {
        if (manager.balanceCallback != null) {
            if (resp.getCode() == 200) {
                // With code 200 and data 120, the callback gets ("", "120", "-1", mode) and speedX
                // becomes 120.0.
                manager.balanceCallback.onBalanceLoaded("", "" + resp.getData(), "-1", mode);
                EventReporter2.reportHeroBalanceError("get_balance_success_", "" + resp.getCode());
                UserManager.getInstance().setSpeedX((double) resp.getData());
                EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(resp.getData()));
            } else {
                // Any non-200 code resets speedX to 0.0 and posts a zero balance event, so a
                // failed load leaves no earlier balance in place.
                manager.balanceCallback.onBalanceFailed("" + resp.getCode(), mode);
                EventReporter2.reportHeroBalanceError("get_balance_error_", "" + resp.getCode());
                UserManager.getInstance().setSpeedX(0.0);
                EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(0.0));
            }
        }
    }

    /**
     * Resets the coin balance to 0 even without a callback; balanceCallback is notified only when
     * it is set.
     */
    static void onCoinBalanceError(PayManager manager, int mode, Throwable e) {
        // State is reset before the callback runs, so a callback that reads UserManager already
        // sees 0.
        e.printStackTrace();
        EventReporter2.reportHeroBalanceError("get_balance_error_", "throwable");
        UserManager.getInstance().setSpeedX(0.0);
        EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(0.0));
        if (manager.balanceCallback != null) {
            manager.balanceCallback.onBalanceFailed("error throwable", mode);
        }
    }

    /**
     * Mirrors the coin handler for speedY, but sends no analytics events and, on failure, resets
     * speedY before calling onBalanceFailed.
     */
    static void onStempBalanceResponse(PayManager manager, int mode, BaseOStempBalanceResp resp) {
        if (manager.balanceCallback != null) {
            if (resp.code == 200) {
                manager.balanceCallback.onBalanceLoaded("", "-1", "" + resp.getData(), mode);
                UserManager.getInstance().setSpeedY(resp.getData());
                EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(resp.getData()));
            } else {
                UserManager.getInstance().setSpeedY(0.0);
                manager.balanceCallback.onBalanceFailed("" + resp.code, mode);
                EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(0.0));
            }
        }
    }

    static void onStempBalanceError(PayManager manager, int mode, Throwable e) {
        e.printStackTrace();
        UserManager.getInstance().setSpeedY(0.0);
        EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(0.0));
        if (manager.balanceCallback != null) {
            manager.balanceCallback.onBalanceFailed("error throwable", mode);
        }
    }

    /**
     * Success needs both codes to be 200; then both speeds are set, but the event carries only the
     * coin balance. If either code fails, neither speed changes.
     */
    static void onBalancesLoaded(PayManager manager, BalanceResult result) {
        if (result.coinResult.getCode() == 200 && result.stempResult.code == 200) {
            manager.balanceCallback.onBalanceLoaded("", "" + result.coinResult.getData(), "" + result.stempResult.getData(), 0);
            UserManager.getInstance().setSpeedX((double) result.coinResult.getData());
            UserManager.getInstance().setSpeedY(result.stempResult.getData());
            EventBusUtils.postEvent(new PayEvents.BalanceChangedEvent(result.coinResult.getData()));
        } else {
            // For codes 200 and 500 the text is "balance coin code : 200  stemp code : 500".
            manager.balanceCallback.onBalanceFailed("balance coin code : " + result.coinResult.getCode() + "  stemp code : " + result.stempResult.code, 0);
        }
    }

    /**
     * Unlike the single-currency error handlers, this leaves speedX and speedY unchanged and
     * always reports mode 0.
     */
    static void onBalancesError(PayManager manager, Throwable e) {
        e.printStackTrace();
        Logger.d("jdoe getBalance : error");
        manager.balanceCallback.onBalanceFailed("balance : error", 0);
    }
}
