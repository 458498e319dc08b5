/*
 * Lists mini-game privileges in a pull-to-refresh list and runs the purchase flow for game mode 9.
 * onCreate builds the views, registers the pay listeners and loads privileges through
 * PayUtils.queryPrivilege. loadPrivileges keeps the mode-9 entry in selectedPrivilege, which
 * startPay and openRuleScreen read later. startPay creates an order, payWithOrderId hands it to
 * payManager, and payManager's callbacks update payPending and the adapter's pay state. onCancel
 * starts a timer that queries the order until it is paid, fails or the tick counter resets, and
 * resetPayState or onDestroy must cancel that timer.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GameHost;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.PayProblemDialog;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.utils.pay.PaymentCallbackBase;
import com.mivelin.multiplayermaster.view.XListView;

import com.orhanobut.logger.Logger;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.util.KPayResultHandler;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TinyGameActivity extends BaseActivity implements XListView.XListViewListener {

	private XListView listView;
	private ProgressBar progressBar;
	private GameListAdapter adapter;
	private GameListAdapter.PayListener callback;
	private PaymentCallbackBase payManager;
	/**
	 * Stays null until a privilege load returns a mode-9 entry, and startPay reads its price.
	 */
	MiniGamePrivilegeRsp.DataBean selectedPrivilege = null;
	/**
	 * Read from the saved cookies under "mcboxkey". An empty key makes canPay false, so no order
	 * or balance query happens.
	 */
	String mcBoxKey = "";
	/**
	 * Holds the last order id that PayUtils.payItem returned, written in startPay's success
	 * callback.
	 */
	private String orderId = "";
	private int payType = 2;
	/**
	 * The pay-state updates in payWithOrderId, loadPrivileges and the payManager callbacks that
	 * change payPending run only while this is true.
	 */
	private boolean hasPrivilege = false;
	private int orderCount = 1;
	private int orderFlag = 0;
	/**
	 * Counts the order queries in the current poll. onOrderPollTick raises it on each tick and
	 * resetPayState sets it back to zero.
	 */
	int payCounter = 0;
	/**
	 * True while a purchase waits for confirmation. It is passed to loadPrivileges to decide
	 * whether mode 9 is reported as unlocked.
	 */
	private boolean payPending = false;
	/**
	 * Holds the order-poll timer. It is replaced in pollOrderResult and unsubscribed in
	 * resetPayState and onDestroy.
	 */
	private Subscription subscription = null;
	/**
	 * Set when the rule screen answers privilegeCode with RESULT_OK. A forced connection event
	 * then reloads the privileges.
	 */
	private boolean returnedFromPay = false;

	/**
	 * Requests an order for the mode-9 privilege and pays it once the order exists. It does
	 * nothing unless canPay passes. When the pay config is closed it only shows a toast and
	 * reports.
	 */
	private void startPay(int i) {
		if(canPay()){
			if(!PaySdk.getPayConfig().isOpenPay()) {
				ToastUtils.showText(getResources().getString(R.string.mm_pay_order_close),Toast.LENGTH_SHORT);
				EventReporter2.reportHeroesPayFail("heroes_pay_fail");
			}else{
				PayUtils.PayOrderCallback callback = new PayUtils.PayOrderCallback() {
					@Override
					public void onFailure() {
						ToastUtils.showText(getResources().getString(R.string.mm_pay_orderid_error), Toast.LENGTH_SHORT);
						EventReporter2.reportHeroesPaySuccess("heroes_pay_fail");
					}

					@Override
					public void onSuccess(String s) {
						orderId = s;
						payWithOrderId(s);
					}
				};
				// The price is divided by 100.0 before sending, so a price of 499 goes out as
				// 4.99. The argument i is passed through unchanged, and the returned subscription
				// goes to addSubscription.
				addSubscription(PayUtils.payItem(mcBoxKey, this.payType, selectedPrivilege.getPrice() / 100.0, i, orderCount, orderFlag, PayUtils.payCode, callback));
			}
		}
	}

	/**
	 * Any exception from LoadingDialog.show is swallowed, so a failed show never interrupts the
	 * caller.
	 */
	static void showLoading(TinyGameActivity activity) {
		try {
			LoadingDialog.show(activity, "", null);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Opens WarOfVocationRuleActivity with selectedPrivilege under "heroBean" and waits for its
	 * answer under privilegeSuccessCode. onActivityResult compares that answer against
	 * privilegeErrorCode.
	 */
	static void openRuleScreen(TinyGameActivity activity, int i) {
		EventReporter2.reportHeroPayInstroClick("hero_pay_instro_click");
		Intent intent = new Intent(activity, WarOfVocationRuleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("heroBean", activity.selectedPrivilege);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, PayUtils.privilegeSuccessCode);
	}

	/**
	 * Runs on each tick of pollOrderResult's timer and queries the order by platNo, with the
	 * result going to callback. Example: the first tick makes payCounter 1. The ninth tick still
	 * sends its query, then sets the counter to 0 and calls resetPayState, which cancels the
	 * timer.
	 */
	static void onOrderPollTick(TinyGameActivity activity, String platNo, PayUtils.OrderQueryCallback callback, Long tick) {
		activity.payCounter++;
		PayUtils.queryOrderResult(activity.mcBoxKey, platNo, callback);
		if (activity.payCounter == 9) {
			activity.payCounter = 0;
			activity.resetPayState();
		}
	}

	/**
	 * Hands a created order to payManager.purchase, while an empty id is only reported. Any
	 * exception from purchase is caught and reported, so the activity stays up.
	 */
	private void payWithOrderId(String s) {
		try {
			if(org.apache.commons.lang3.StringUtils.isEmpty(s)){
				EventReporter2.reportHeroPayOrderEmptyError("hero_order_empty", "");
			}else{
				// Marks mode 9 as in progress in the list before the purchase flow opens.
				if (hasPrivilege) {
					adapter.getFilterListener().onPayStateChanged("9", true);
				}
				payManager.purchase(this, s, selectedPrivilege);
			}
		} catch (Exception e) {
			EventReporter2.reportHeroPayFunctionError("hero_pay_function_error", "");
		}
	}

	/**
	 * Fetches the privilege list, sends mode 9's state to the adapter, keeps the mode-9 entry in
	 * selectedPrivilege and refills the list. paymode chooses the state sent: true reports mode 9
	 * as unlocked, false as locked, and only for entries that hold the privilege. On failure only
	 * the refresh indicator stops and the list keeps its old data.
	 */
	private void loadPrivileges(boolean paymode) {
		addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
			@Override
			public void onSuccess(MiniGamePrivilegeRsp miniGamePrivilegeRsp) {
				Logger.d("pavo tiny privilege code : " + miniGamePrivilegeRsp.code);
				for (int i = 0; i < miniGamePrivilegeRsp.getData().size(); i++) {

					Logger.d("pavo tiny privilege : gameMode : " + miniGamePrivilegeRsp.getData().get(i).getGameMode()
							+ "   privilege : " + miniGamePrivilegeRsp.getData().get(i).isPrivilege()
							+ "   price : " + miniGamePrivilegeRsp.getData().get(i).getPrice()
							+ "   discount : " + miniGamePrivilegeRsp.getData().get(i).getDiscount()
							+ "   id : " + miniGamePrivilegeRsp.getData().get(i).getId()
							+ "   googleId : " + miniGamePrivilegeRsp.getData().get(i).getGoogleId()
							+ "   googleStatus : " + miniGamePrivilegeRsp.getData().get(i).getGoogleStatus()
							+ "   googlePrice : " + miniGamePrivilegeRsp.getData().get(i).getGooglePrice());
					if (hasPrivilege) {
						if (paymode && miniGamePrivilegeRsp.getData().get(i).getGameMode() == Integer.valueOf("9")
								&& miniGamePrivilegeRsp.getData().get(i).isPrivilege()) {
							adapter.getFilterListener().onPayStateChanged("9", true);
						} else if (!paymode && miniGamePrivilegeRsp.getData().get(i).getGameMode() == Integer.valueOf("9")
								&& miniGamePrivilegeRsp.getData().get(i).isPrivilege()) {
							adapter.getFilterListener().onPayStateChanged("9", false);
						}
					}

					// If several entries have mode 9, the last one in the list wins.
					if(miniGamePrivilegeRsp.getData().get(i).getGameMode() == Integer.valueOf("9"))
						selectedPrivilege = miniGamePrivilegeRsp.getData().get(i);
				}
				// Undoes the loading state that onActivityResult sets, so the list comes back only
				// when it was hidden for a reload.
				if (listView.getVisibility() == View.GONE && progressBar.getVisibility() == View.VISIBLE){
					listView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				adapter.setBeans(miniGamePrivilegeRsp.getData());
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}

			@Override
			public void onFailure() {
				listView.stopRefresh();
			}
		}));

	}

	/**
	 * Starts polling an order that the SDK left unfinished. onError resets polling, onPaid goes
	 * through onPaySuccess, which also cancels the timer, and onPending waits for the next tick.
	 * Ticks are delivered on the io scheduler, so onOrderPollTick runs off the main thread.
	 */
	private void pollOrderResult(String platNo) {
		cancelOrderPolling();
		PayUtils.OrderQueryCallback callback = new PayUtils.OrderQueryCallback() {

			@Override
			public void onError(BaseOQueryOrderResp resp) {
				resetPayState();
				EventReporter2.reportHeroesPayFail("heroes_pay_fail");
				EventReporter2.reportHeroUnlockFail("hero_unlock_fail");
			}

			@Override
			public void onPaid(BaseOQueryOrderResp resp) {
				onPaySuccess();
				Logger.d("pavo pay result");
				queryBalance(mcBoxKey);
				EventReporter2.reportHeroesPaySuccess("heroes_pay_success");
				EventReporter2.reportHeroUnlockSuccess("hero_unlock_success");
			}

			@Override
			public void onPending(BaseOQueryOrderResp resp) {

			}
		};
		// The timer ticks every 3 seconds and is capped at 10 emissions, so polling lasts about 30
		// seconds. The tick counter in onOrderPollTick resets the pay state earlier, at the ninth
		// query.
		this.subscription = SubscriptionUtils.timer(3L, TimeUnit.SECONDS).onBackpressureDrop().take(10).observeOn(rx.schedulers.Schedulers.io()).subscribe(TinyGameLongConsumer.create(this, platNo, callback));
	}

	/**
	 * Queries the balance for the given key and only logs the result. It is skipped when canPay
	 * fails, and canPay checks the mcBoxKey field, not this argument.
	 */
	private void queryBalance(String mcBoyKey){
		if (canPay()) {
			PayUtils.queryBalance(mcBoyKey, new PayUtils.BalanceCallback() {
				@Override
				public void onFailure() {
					Logger.d("pavo pay balance : error");
				}

				@Override
				public void onSuccess(int balance) {
					Logger.d("pavo pay balance : " + balance);
				}
			});
		}
	}

	/**
	 * Static counterpart to showLoading, and exceptions from LoadingDialog.dismiss are swallowed.
	 */
	static void dismissLoading() {
		try {
			LoadingDialog.dismiss();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Wires the views, the adapter and the pay listeners, then starts the first load. The order
	 * matters: initPayHelper must create payManager before registerListeners is called, and the
	 * adapter must exist before loadPrivileges's callbacks use it.
	 */
	private void initViews() {
		listView = findViewById(R.id.mm_tiny_listview);
		progressBar = findViewById(R.id.mm_tiny_progress_bar);
		// Reads the cookie map twice. A null map leaves the key empty, which disables paying.
		if(ServerApi.loadSavedCookies() != null)
			mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
		else
			mcBoxKey = "";
		// Falls back to PayUtils.emptyValue when no pay code is set, so payItem receives a
		// non-empty PayUtils.payCode.
		if (org.apache.commons.lang3.StringUtils.isEmpty(PayUtils.getPayCode())) {
			PayUtils.payCode = PayUtils.emptyValue;
		}
		callback = TinyGameProgressListener.create(this);
		// The fragment is never attached: the rule screens start from this activity, whose
		// onActivityResult reads what they answer.
		adapter = new GameListAdapter(this, callback, new TinyGameFragment() {
			@Override
			public void startActivityForResult(Intent intent, int requestCode) {
				TinyGameActivity.this.startActivityForResult(intent, requestCode);
			}
		});
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		initPayListener();
		initPayHelper();
		payManager.registerListeners();
		loadPrivileges(payPending);
		initExtras();
	}

	private void initPayListener() {
		// The consume callback is built here but not handed to anything.
		new PayUtils.ConsumeCallback() {
			@Override
			public void onSuccess() {
				ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success),Toast.LENGTH_SHORT);
				Logger.d("pavo pay consume success");
				payPending = false;
				queryBalance(mcBoxKey);
				loadPrivileges(payPending);
				EventReporter2.reportHeroesPaySuccess("heroes_pay_success");
				EventReporter2.reportHeroUnlockSuccess("hero_unlock_success");
			}

			@Override
			public void onRetry(int code) {
				Logger.d("pavo pay consume onCharge");
				payPending = false;
				startPay(code);
			}

			@Override
			public void onFailure() {
				ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error),Toast.LENGTH_SHORT);
				Logger.d("pavo pay consume onError");
				payPending = false;
				adapter.getFilterListener().onPayStateChanged("9", false);
				EventReporter2.reportHeroesPayFail("heroes_pay_fail");
				EventReporter2.reportHeroUnlockFail("hero_unlock_fail");
			}
		};
	}

	private void initExtras() {

	}

	/**
	 * Ends order polling. It runs TinyGameResetRunnable through runAsync, sets payCounter to zero
	 * and unsubscribes the timer. Because of the null check, a second call only clears and zeroes
	 * again.
	 */
	final void resetPayState() {
		clearSubscriptions();
		payCounter = 0;
		if (subscription != null) {
			SubscriptionUtils.unsubscribeQuietly(subscription);
			subscription = null;
		}
	}

	/**
	 * Called when a polled order is paid. It stops polling, clears payPending when hasPrivilege is
	 * set, and reloads so the list shows the new state.
	 */
	private void onPaySuccess() {
		resetPayState();
		if (hasPrivilege) {
			payPending = false;
		}
		loadPrivileges(payPending);
	}

	/**
	 * Builds the listener that payManager reports purchase events to. onOrderCreated and onCancel
	 * mark mode 9 as pending, and onOrderFailed and onLogError clear it. Only onCancel starts
	 * order polling, and it shows the processing message, while onLogError shows the cancel
	 * message.
	 */
	private void initPayHelper() {
		payManager = new PaymentCallbackBase() {

			@Override
			public void onStart() {
				Logger.d("pavo dialog show");
				EventReporter2.reportHeroGooglePay("hero_google_pay");
			}

			@Override
			public void onErrorCode(int i) {
			}

			@Override
			public void onOrderCreated(String platNo) {
				String message = getResources().getString(R.string.mm_pay_pay_success);
				ToastUtils.showText(message, Toast.LENGTH_LONG);
				Logger.d("pavo pay 支付成功");
				if (hasPrivilege) {
					payPending = true;
					adapter.getFilterListener().onPayStateChanged("9", true);
				}
				queryBalance(mcBoxKey);
				EventReporter2.reportHeroSdkPayResultError("sdk_pay_result_success_", "success");
			}

			@Override
			public void onOrderFailed(String id, final int errorCode, final String errorMsg) {
				EventReporter2.reportHeroSdkPayResultError("sdk_pay_result_error_", String.valueOf(errorCode));
				String message = getResources().getString(R.string.mm_pay_pay_error);
				ToastUtils.showText(message, Toast.LENGTH_LONG);
				try {
					// The problem dialog appears only while the AppPrefs flag is false, and the
					// flag is set right after the dialog shows. Failures here are ignored.
					boolean isFirst = AppPrefs.isFirstProblemDialog(TinyGameActivity.this);
					if (!isFirst) {
						new PayProblemDialog(TinyGameActivity.this, R.style.MyDefaultDialog).show();
						AppPrefs.setFirstProblemDialog(TinyGameActivity.this, true);
					}
				} catch (Exception e) {
				}
				// The codes -10005 and -10006 add a second, more specific toast after the general
				// error toast.
				if (errorCode == -10005) {
					String connect = getResources().getString(R.string.mm_pay_connect_google_err);
					ToastUtils.showText(connect, Toast.LENGTH_SHORT);
					EventReporter2.reportHeroNoGoogleServer("hero_has_not_google_server");
				} else if (errorCode == -10006) {
					String incompleted = getResources().getString(R.string.mm_pay_incomplete_order);
					ToastUtils.showText(incompleted, Toast.LENGTH_SHORT);
				}
				if (hasPrivilege) {
					payPending = false;
					adapter.getFilterListener().onPayStateChanged("9", false);
				}
				Logger.d("pavo pay 支付失败，错误消息: " + errorMsg + "    id : " + id + "   errorcode : " + errorCode);
			}

			@Override
			public void onOrderSuccess(final String id, final String msg, final String errorCode) {
			}

			@Override
			public void onQueryDone() {
			}

			@Override
			public void onCancel(String platNo) {
				String processing = getResources().getString(R.string.mm_pay_pay_processing);
				ToastUtils.showText(processing, Toast.LENGTH_LONG);
				Logger.d("pavo pay 支付进行中");
				if (hasPrivilege) {
					payPending = true;
					adapter.getFilterListener().onPayStateChanged("9", true);
				}
				pollOrderResult(platNo);
			}

			@Override
			public void onLogError(String errorMsg) {
				String cancel = getResources().getString(R.string.mm_pay_pay_cancel);
				ToastUtils.showText(cancel, Toast.LENGTH_LONG);
				Logger.d("pavo pay 支付取消");
				if (hasPrivilege) {
					payPending = false;
					adapter.getFilterListener().onPayStateChanged("9", false);
				}
				try {
					boolean isFirst = AppPrefs.isFirstProblemDialog(TinyGameActivity.this);
					if (!isFirst) {
						new PayProblemDialog(TinyGameActivity.this, R.style.MyDefaultDialog).show();
						AppPrefs.setFirstProblemDialog(TinyGameActivity.this, true);
					}
				} catch (Exception e) {
				}
				EventReporter2.reportHeroSdkPayResultError("sdk_pay_result_cancel_", "cancel");
			}
		};
	}

	/**
	 * Paying needs a non-empty key, a ready core and no sync in progress. startPay and
	 * queryBalance do nothing when any of these fails.
	 */
	private boolean canPay() {
		return !org.apache.commons.lang3.StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing();
	}

	private void cancelOrderPolling() {
		SubscriptionUtils.runAsync(TinyGameRunnable.create(this));
	}

	private void clearSubscriptions() {
		SubscriptionUtils.runAsync(TinyGameResetRunnable.getInstance());
	}

	@Override
	public void onRefresh() {
		loadPrivileges(payPending);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * First passes the result to the pay SDK and ignores its errors. A privilegeCode result with
	 * RESULT_OK shows the spinner and sets returnedFromPay, and the reload then waits for a forced
	 * connection event. A privilegeSuccessCode or propsCode error result shows the spinner and
	 * reloads at once with paymode false.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			KPayResultHandler.handleActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
		Logger.d("pavo pay result code : " +requestCode);
		try {
			if (requestCode == PayUtils.privilegeCode && resultCode == RESULT_OK){
				Logger.d("pavo pay result code : " +requestCode);
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				returnedFromPay = true;
			}
			Logger.d("pavo pay result resultCode : " +resultCode);
			if ((requestCode == PayUtils.privilegeSuccessCode && resultCode == PayUtils.privilegeErrorCode)
					|| (requestCode == PayUtils.propsCode && resultCode == PayUtils.propsErrorCode)){
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				loadPrivileges(false);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiny_game);
		// Registering before initViews lets the connection events below arrive while the activity
		// lives. onDestroy unregisters.
		EventBusUtils.registerSubscriber(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregisterSubscriber(this);
		try {
			if(subscription != null){
				SubscriptionUtils.unsubscribeQuietly(subscription);
				subscription = null;
			}
			LoadingDialog.dismiss();
		} catch (Exception ignored) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GameHost.HostState state) {
		Logger.i("---vex---mcHostActivityStatus:" + state);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
		// A forced reconnect reloads privileges only after a pay result or when the activity was
		// opened with the IsComeFromStart extra. It then rereads the key from the cookies.
		if (event.forced && (returnedFromPay || getIntent().hasExtra("IsComeFromStart"))) {
			loadPrivileges(false);
			if(ServerApi.loadSavedCookies() !=null)
				 mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
			 else
				 mcBoxKey = "";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listeners are registered again on every resume, on top of the registration in
		// initViews.
		payManager.registerListeners();
	}

	/**
	 * Receives a game mode and whether it is shown as unlocked or pending. Every call in this
	 * activity passes "9".
	 */
	public interface PayStateListener {

		void onPayStateChanged(String gameMode, boolean gamePrivilege);
	}

}
