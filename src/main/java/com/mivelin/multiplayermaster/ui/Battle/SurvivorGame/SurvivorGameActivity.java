/*
 * Runs the survivor battle lobby, with a banner strip, a grid of buyable packages, links to the
 * intro, privilege and shop screens, and a button that joins a match queue. onCreate reads the
 * saved key from cookies, builds the views and purchase callbacks, loads the package list and
 * subscribes to queue pushes, which are stored in queueInfo and re-posted on the event bus.
 * Joining sends a match request; a queued reply opens QueueDialog and starts a rank poll kept in
 * queueSubscription, which the dialog's close action, onStop and onDestroy stop. Tapping a package
 * opens ShopItemBuyDialog, whose choice goes to PayManager, and the PayManager callbacks show
 * results, open stamp or recharge screens, and reload the packages.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.LabelItem;
import com.mivelin.multiplayermaster.bean.ProductInfo;
import com.mivelin.multiplayermaster.bean.ShopItemBean2;
import com.mivelin.multiplayermaster.bean.StampDataBean;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.Battle.BedWarGame.PrivateServerImgActivity;
import com.mivelin.multiplayermaster.ui.Battle.SurvivorPackageAdapter;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.QueueDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopItemBuyDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopResultDialog;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayManager;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.view.BattleGamePackageGridView;
import com.mivelin.multiplayermaster.view.MyHorizontalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SurvivorGameActivity extends BaseActivity implements MyHorizontalScrollView.OnImageClickListener {
    /**
     * Latest value from the queue push subscription, handed to each new QueueDialog; it may still
     * be null when a dialog opens and is cleared in onStop once the dialog reports joined.
     */
    private PlayerQueueInfo queueInfo;
    private RelativeLayout introLayout;
    private RelativeLayout vipLayout;
    private Button joinButton;
    private MyHorizontalScrollView bannerScrollView;
    private LabelItem bannerItem;
    private Button backButton;
    ProductInfo packageItem;
    SurvivorPackageAdapter packageAdapter;
    private BattleGamePackageGridView packageGrid;
    private TextView moreText;
    private SurvivorPackageAdapter.PackageClickListener packageListener;
    private ShopItemBuyDialog buyDialog;
    private PayManager.ConsumeCallback buyCallback;
    private ShopItemBuyDialog.BuyListener buyDialogListener;
    private ShopItemBean2 selectedShopItem;
    private List<LabelItem> bannerItems;
    /**
     * Banner image URLs; initBuyCallbacks also wraps them in bannerItems, each with its index, for
     * the image viewer.
     */
    private final String[] bannerUrls;
    ArrayList<ProductInfo> packageItems;
    /**
     * Read from the saved cookies in onCreate, or empty when no cookies are saved; it is sent with
     * every consume and balance call, and an empty value makes isBalanceQueryable false.
     */
    private String mcBoxKey;
    private final String gameType;
    QueueDialog queueDialog;
    /**
     * Holds only the most recent rank-poll timer, so stopping it stops the one started by the
     * latest queued join.
     */
    Subscription queueSubscription;
    /**
     * Set when a queue dialog opens, so the next onResume reloads the package list once and then
     * clears it.
     */
    private boolean needsReload;
    /**
     * Set after a consume call comes back pending, so a later success is reported with the
     * "_charge" label instead of the buy labels.
     */
    private boolean chargePending;
    /**
     * Quantity chosen in the buy dialog, kept so the pending callback can rebuild the stamp screen
     * data.
     */
    private int selectedCount;


    public SurvivorGameActivity() {
        this.bannerItems = new ArrayList();
        this.bannerUrls = new String[]{"https://assets.example/2017-06-27_14.53.png", "https://assets.example/2017-06-27_15.17.png", "https://assets.example/2017-06-27_15.51.png"};
        this.packageItems = new ArrayList();
        this.gameType = "2";
        this.needsReload = false;
        this.chargePending = false;
        this.selectedCount = 0;
    }

    /**
     * Asks PayManager for the balance only when isBalanceQueryable holds; the callback is set on
     * the shared PayManager instance before fetchBalance, and both outcomes are only logged, so no
     * state here changes.
     */
    private void queryBalance(String mcBoxKey) {
        if (this.isBalanceQueryable()) {
            PayManager.BalanceCallback balanceCallback = new PayManager.BalanceCallback() {
                @Override
                public void onBalanceLoaded(String s, String coin, String stamp, int i) {
                    Logger.d("devtag shop balance : " + coin + "   stamp : " + stamp);
                }

                @Override
                public void onBalanceFailed(String s, int i) {
                    Logger.d("devtag shop balance : error");
                }
            };
            PayManager.getInstance().setBalanceCallback(balanceCallback).fetchBalance(mcBoxKey, 0);
        }
    }

    /**
     * Sends a report only when the cloud config enables exception reports. The parameters are
     * packed as "clientId:" + id + "+++vip:" + level, so client "abc" at level 3 gives
     * "clientId:abc+++vip:3". A failed request is logged by the error consumer and a thrown
     * exception by the catch, so the caller never sees an error.
     */
    final void reportError(final String clientId, final int vipLevel, final String errorType) {
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                String paramStr = "clientId:" + clientId + "+++vip:" + vipLevel;
                Logger.d("devtag param : " + paramStr);
                Logger.d("devtag param errorType: " + errorType);
                ServerConnector.reportException("playerQueueV2", UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), paramStr,"errorType : " + errorType)
                        .subscribe(resp -> Logger.d("devtag baseOReportServerResp : " + resp.code), throwable -> {
                            Logger.d("devtag baseOReportServerResp error");
                            throwable.printStackTrace();
                        });
            } catch (Exception e) {
                Logger.d("devtag e : " + e);
            }

        }
    }

    /**
     * The views must be found before bindListeners and initBuyCallbacks run, because both use them
     * directly.
     */
    private void initViews() {
        this.joinButton = (Button) this.findViewById(R.id.mm_battle_survivor_join_btn);
        this.backButton = (Button) this.findViewById(R.id.mm_battle_survivor_title_backBt);
        this.introLayout = (RelativeLayout) this.findViewById(R.id.mm_battle_survivor_intro_rl);
        this.vipLayout = (RelativeLayout) this.findViewById(R.id.mm_battle_survivor_vip_rl);
        this.bannerScrollView = (MyHorizontalScrollView) this.findViewById(R.id.mm_battle_survivor_horizontalscroll);
        this.packageGrid = (BattleGamePackageGridView) this.findViewById(R.id.mm_survivor_gridview);
        this.moreText = (TextView) this.findViewById(R.id.mm_battle_survivor_item_more);
        this.bindListeners();
        this.initBuyCallbacks();

    }

    /**
     * The join, intro, privilege and shop clicks go through DebouncedClickListener so a quick
     * double tap does not fire a second request or open a second screen.
     */
    private void bindListeners() {
        this.backButton.setOnClickListener(view -> finish());
        this.joinButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View v) {
                EventReporter2.reportSurvivalGameJoin("survivalgame_join", "lebel", "join");
                SurvivorGameActivity.this.joinQueue();
            }
        });
        this.introLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View v) {
                EventReporter2.reportSurvivalGameGameDetailEnter("survivalgame_gamedetail_enter");
                SurvivorGameActivity.this.startActivity(new Intent(SurvivorGameActivity.this, SurviviorDetailActivity.class));
            }
        });
        this.vipLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View v) {
                SurvivorGameActivity.this.startActivity(new Intent(SurvivorGameActivity.this, SurvivorPriviegeActivity.class));
            }
        });
        this.moreText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View v) {
                Intent intent = new Intent(SurvivorGameActivity.this, ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("into_store_tag", "store_private");
                intent.putExtras(bundle);
                SurvivorGameActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Non-VIP users send level 0, and the same expression is repeated for every report below. The
     * success callback receives a response with a numeric code, while the failure callback
     * receives string codes of the form "code_" plus a number.
     */
    private void joinQueue() {
        addSubscription(ServerConnector.submitMatchRequest("" + UserManager.getInstance().getUserId(), 2, McLauncher.readClientId(), UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, rsp -> {
            if (rsp.code == 200) {
                // A 200 reply only opens the dialog; queueInfo may still be null here if no
                // queue update has set it.
                showQueueDialog();
            } else {
                ToastUtils.showShortText("Unkown Error");
                reportError(McLauncher.readClientId(), UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, "" + rsp.code);
            }
        }, (code, msg) -> {
            // This code is handled as a wait in line rather than a failure: it reports the line
            // event, opens the dialog with queue type 2 and starts the rank poll.
            if (code.equals("code_-200")) {
                EventReporter2.reportSurvivalGameJoin("survivalgame_join", "lebel", "line");
                EventReporter2.reportSurvivalGameJoinLine("survivalgame_join_line", "result", "");
                showQueueDialog();
                queueDialog.setQueueType(2);
                // poll the queue position once a second while waiting in line
                queueSubscription = SubscriptionUtils.timer(1L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(rx.schedulers.Schedulers.io())
                        .subscribe(tick -> addSubscription(ServerConnector.getPrivateQueueRank("" + UserManager.getInstance().getUserId(), 2, UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, rankRsp -> {
                            if (rankRsp.code == 200) {
                                queueDialog.setPlayerCount("" + rankRsp.getRank());
                            }
                        }, (errorCode, errorMsg) -> {
                            ToastUtils.showShortText("Unkown Error");
                            reportError(McLauncher.readClientId(), UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, errorCode);
                        })));
            } else if (code.equals("code_2002")) {
                EventReporter2.reportSurvivalGameEnterFail("survivalgame_enter_fail", "type", "version");
                ToastUtils.showShortText(getString(R.string.mm_private_version_not_match));
            } else if (code.equals("code_500")) {
                EventReporter2.reportSurvivalGameEnterFail("survivalgame_enter_fail", "type", "Unkown Error");
                ToastUtils.showShortText("Unkown Error");
                reportError(McLauncher.readClientId(), UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, code);
            } else {
                EventReporter2.reportSurvivalGameEnterFail("survivalgame_enter_fail", "type", "NetWork Error");
                ToastUtils.showShortText("NetWork Error");
                reportError(McLauncher.readClientId(), UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, code);
            }
        }));
    }

    private void loadQueueInfo() {
        // Each push is stored for the next dialog and also posted as a PlayerQueueEvent, so
        // event-bus subscribers such as an already open dialog receive the update.
        addSubscription(ServerConnector.subscribePlayerQueueUpdated(info -> {
            setQueueInfo(info);
            QueueDialog.PlayerQueueEvent event = new QueueDialog.PlayerQueueEvent();
            event.setInfo(info);
            EventBusUtils.postEvent(event);
        }));
    }

    /**
     * Marks the package list for reload on the next onResume, and builds a new dialog on each call
     * whose close action stops the rank poll. queueInfo is passed as it stands and may be null.
     */
    final void showQueueDialog() {
        this.needsReload = true;
        this.queueDialog = new QueueDialog(this, R.style.MyDefaultDialog, () -> SubscriptionUtils.unsubscribeQuietly(queueSubscription));
        this.queueDialog.setQueueInfo(this.queueInfo);
        this.queueDialog.show();
    }

    /**
     * Builds the purchase chain (package tap, then buy dialog, then buy listener, then PayManager
     * consume, then buyCallback) and attaches the package adapter and banner. It must run before
     * refreshQueueRank, because that request's reply fills packageAdapter.
     */
    private void initBuyCallbacks() {
        this.buyCallback = new PayManager.ConsumeCallback() {

            @Override
            public void onConsumeFailed(final String mcBoxKey, final int str, final int errId) {
                Logger.d("devtag battle package onError");
                LoadingDialog.dismiss();
                new ShopResultDialog(SurvivorGameActivity.this, R.style.NormalDialogStyle).setResultType(2).setTitle(SurvivorGameActivity.this.getResources().getString(R.string.mm_shop_buy_fail)).setMessage(SurvivorGameActivity.this.getResources().getString(R.string.mm_shop_buy_fail_msg)).show();

            }
            @Override
            public void onConsumePending(final String mcBoxKey, final int price, final int errId) {
                Logger.d("devtag battle package onCharge : " + price);
                LoadingDialog.dismiss();
                if (errId == 101) {
                    final Intent intent = new Intent(SurvivorGameActivity.this, StampActivity.class);
                    final StampDataBean dataBean = new StampDataBean();
                    dataBean.setStampUrl(SurvivorGameActivity.this.selectedShopItem.getTitle());
                    dataBean.setStampName(SurvivorGameActivity.this.selectedShopItem.getPrice() + "");
                    dataBean.setStampCount(SurvivorGameActivity.this.selectedCount);
                    dataBean.setStampId(SurvivorGameActivity.this.selectedShopItem.getRank());
                    dataBean.setStampIcon(SurvivorGameActivity.this.selectedShopItem.getStampPrice() + "");
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("stamp_data", dataBean);
                    intent.putExtras(bundle);
                    SurvivorGameActivity.this.startActivity(intent);
                } else {
                    final MiniGameRechargeDialog mgRechargeDialog = new MiniGameRechargeDialog(SurvivorGameActivity.this, R.style.NormalDialogStyle);
                    mgRechargeDialog.setSource(4);
                    mgRechargeDialog.show();
                    EventReporter2.reportToolsBuyNotEnough("tools_buy_notenough", "type", (SurvivorGameActivity.this.selectedShopItem != null) ? ("_" + SurvivorGameActivity.this.selectedShopItem.getTitle()) : "");
                }
                SurvivorGameActivity.this.chargePending = true;
            }

            @Override
            public void onConsumeSuccess(final String mcBoxKey, final int price, final int errId) {
                Logger.d("devtag battle package success");
                SurvivorGameActivity.this.refreshQueueRank();
                new ShopResultDialog(SurvivorGameActivity.this, R.style.NormalDialogStyle).setResultType(1).setTitle(SurvivorGameActivity.this.getResources().getString(R.string.mm_shop_buy_success)).setMessage(SurvivorGameActivity.this.getResources().getString(R.string.mm_shop_buy_success_msg)).show();
                SurvivorGameActivity.this.queryBalance(SurvivorGameActivity.this.mcBoxKey);
                Logger.d("devtag shop pay success");
                if (SurvivorGameActivity.this.chargePending) {
                    EventReporter2.reportToolsBuySuccess("tools_buy_sucess", "type", "_charge");
                } else {
                    EventReporter2.reportToolsBuyEnough("tools_buy_enough", "type", (SurvivorGameActivity.this.selectedShopItem != null) ? ("_" + SurvivorGameActivity.this.selectedShopItem.getTitle()) : "");
                    EventReporter2.reportToolsBuySuccess("tools_buy_sucess", "type", "_buy");
                }
                LoadingDialog.dismiss();
                EventReporter2.reportToolsGoodSell("tools_goodsell", "type", (SurvivorGameActivity.this.selectedShopItem != null) ? ("_" + SurvivorGameActivity.this.selectedShopItem.getTitle()) : "");
                EventReporter2.reportToolsGoodSell("tools_goodsell", "from", "_sf");

            }

            @Override
            public void onConsumeUnavailable(final String s, final int i, final int i2) {
                LoadingDialog.dismiss();
            }
        };
        this.buyDialogListener = new ShopItemBuyDialog.BuyListener() {
            @Override
            public void onStempBuy(final ShopItemBean2 shopItemBean, final int count) {
                Logger.d("devtag shop stempBuy shopItemBean : " + shopItemBean.getTitle() + "   count : " + count);
                LoadingDialog.show(SurvivorGameActivity.this, "", null);
                SurvivorGameActivity.this.selectedShopItem = shopItemBean;
                SurvivorGameActivity.this.selectedCount = count;
                if (UserManager.getInstance().getUser().getStampBalance() >= shopItemBean.getStampPrice() * count) {
                    PayManager.getInstance().setConsumeCallback(SurvivorGameActivity.this.buyCallback).consume(SurvivorGameActivity.this.mcBoxKey, shopItemBean.getScore(), count, PayUtils.payCode, 101);

                } else {
                    LoadingDialog.dismiss();
                    final Intent intent = new Intent(SurvivorGameActivity.this, StampActivity.class);
                    final StampDataBean dataBean = new StampDataBean();
                    dataBean.setStampUrl(shopItemBean.getTitle());
                    dataBean.setStampName(shopItemBean.getPrice() + "");
                    dataBean.setStampCount(count);
                    dataBean.setStampId(shopItemBean.getRank());
                    dataBean.setStampIcon(shopItemBean.getStampPrice() + "");
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("stamp_data", dataBean);
                    intent.putExtras(bundle);
                    SurvivorGameActivity.this.startActivity(intent);
                }
                SurvivorGameActivity.this.buyDialog.dismiss();
            }

            @Override
            public void onBuy(final ShopItemBean2 shopItemBean, final int count) {
                LoadingDialog.show(SurvivorGameActivity.this, "", null);
                Logger.d("devtag shop buy shopItemBean : " + shopItemBean.getTitle() + "   count : " + count);
                SurvivorGameActivity.this.selectedShopItem = shopItemBean;
                SurvivorGameActivity.this.selectedCount = count;
                PayManager.getInstance().setConsumeCallback(SurvivorGameActivity.this.buyCallback).consume(SurvivorGameActivity.this.mcBoxKey, shopItemBean.getScore(), count, PayUtils.payCode, 100);
                SurvivorGameActivity.this.buyDialog.dismiss();
            }
        };
        this.packageListener = new SurvivorPackageAdapter.PackageClickListener() {
            @Override
            public void onPackageSelected(ProductInfo productInfo) {
                ShopItemBean2 item = new ShopItemBean2();
                item.setRank(productInfo.getRank());
                item.setScore(productInfo.getScore());
                item.setPrice(productInfo.getPrice());
                item.setTotalSold(productInfo.getTotalSold());
                item.setSubtitle(productInfo.getSubtitle());
                item.setDescription(productInfo.getDescription());
                item.setTitle(productInfo.getTitle());
                item.setThumbnailUrl(productInfo.getThumbnailUrl());
                item.setRating(productInfo.getRating());
                item.setStock(productInfo.getStock());
                // item.getDiscount() is the package's isUseingCoupon (kept by setStock): 0 hides the
                // stamp buy.
                SurvivorGameActivity.this.buyDialog = new ShopItemBuyDialog(SurvivorGameActivity.this, 2, (item.getDiscount() == 0) ? 0 : 1, R.style.NormalDialogStyle);
                SurvivorGameActivity.this.buyDialog.setItem(item).setListener(SurvivorGameActivity.this.buyDialogListener).show();
                SurvivorGameActivity.this.selectedShopItem = item;
            }
        };
        this.packageAdapter = new SurvivorPackageAdapter(this);

        this.packageAdapter.setListener(this.packageListener);
        this.packageGrid.setAdapter(this.packageAdapter);
        // Each banner item gets its position and URL, so the second URL gets index 1. Items are
        // appended, so this relies on initBuyCallbacks running once per activity.
        for (int i = 0; i < this.bannerUrls.length; ++i) {
            (this.bannerItem = new LabelItem()).setIndex(i);
            this.bannerItem.setLabel(this.bannerUrls[i]);
            this.bannerItems.add(this.bannerItem);
        }
        // The banner setup is skipped when the layout has no scroll view.
        if (this.bannerScrollView != null) {
            this.bannerScrollView.setAutoLoop(false);
            this.bannerScrollView.setShowIndicator(false);
            this.bannerScrollView.setImageClickListener(this);
            this.bannerScrollView.setImageList(this.bannerUrls);
        }
    }

    /**
     * Loads the survivor packages for game "2" and replaces the grid's items. The loading dialog
     * shown first is dismissed on success, on a non-200 reply and on error. Server fields are
     * mapped onto ProductInfo under other names: package count into discount, icon into subtitle,
     * coupon into rating, and isUseingCoupon into stock.
     */
    private void refreshQueueRank() {
        LoadingDialog.show(this, "", null);
        ServerConnector.getBattlePackage(UserManager.getInstance().getUser().getUserId(), "2", rsp -> {
            Logger.d("devtag shop package in");
            if (rsp.code == 200) {
                Logger.d("devtag shop package success");
                // Clearing before refilling keeps repeated reloads, from purchases or onResume,
                // from duplicating the packages.
                packageItems.clear();
                for (int i = 0; i < rsp.getData().size(); i++) {
                    BattleGamePackageRsp.DataBean bean = (BattleGamePackageRsp.DataBean) rsp.getData().get(i);
                    packageItem = new ProductInfo();
                    packageItem.setId(bean.getId());
                    packageItem.setPackageId(bean.getId());
                    packageItem.setTitle(bean.getName());
                    packageItem.setDiscount(bean.getPackageCount());
                    packageItem.setDescription(bean.getDescription());
                    packageItem.setSubtitle(bean.getIcon());
                    packageItem.setPrice(bean.getRealHebiPrice());
                    packageItem.setScope(bean.getScope());
                    packageItem.setRating(bean.getCoupon());
                    packageItem.setStock(bean.getIsUseingCoupon());
                    packageItems.add(packageItem);
                }
                LoadingDialog.dismiss();
                // On a non-200 reply this branch is skipped and the else below dismisses the
                // loading dialog.
                packageAdapter.setItems(packageItems);
            } else {
                LoadingDialog.dismiss();
            }
        }, (error, detail) -> {
            LoadingDialog.dismiss();
            Logger.d("devtag shop package error s1 : " + error + "    s2 : " + detail);
        });
    }

    /**
     * True only with a non-empty key, a core that is ready for this context, and no core sync in
     * progress.
     */
    private boolean isBalanceQueryable() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(this.mcBoxKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing();
    }

    @Override
    public void onImageClick(final int id, final String[] showIds) {
        Intent intent = new Intent(this, PrivateServerImgActivity.class);
        intent.putExtra("imageList", (Serializable) this.bannerItems);
        intent.putExtra("id", id);
        this.startActivity(intent);
    }

    public void setQueueInfo(final PlayerQueueInfo info) {
        this.queueInfo = info;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mm_battle_survivor_activity);
        EventBusUtils.registerSubscriber(this);
        if (ServerApi.loadSavedCookies() != null) {
            mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            mcBoxKey = "";
        }
        this.initViews();
        this.refreshQueueRank();
        this.loadQueueInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
        SubscriptionUtils.unsubscribeQuietly(this.queueSubscription);
        if (this.queueDialog != null) {
            // Taken as the user's own close, so the dismiss listener does not submit a new queue
            // request for a destroyed screen.
            this.queueDialog.userAction = true;
            this.queueDialog.dismissIfShowing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.needsReload) {
            this.refreshQueueRank();
            this.needsReload = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.queueDialog != null && this.queueDialog.isJoined()) {
            SubscriptionUtils.unsubscribeQuietly(this.queueSubscription);
            this.setQueueInfo(null);
            this.queueDialog.dismissIfShowing();
        }
    }
}
