/*
 * Shows a private-server game page: it loads buyable packages into a grid, lets the player buy one
 * with balance or with stamps, and puts the player into a join queue. onActivityCreated first
 * finds the views, then builds the callbacks that use them, then subscribes to queue pushes.
 * Tapping a package turns its ProductInfo into a ShopItemBean2 and opens a buy dialog. That
 * dialog's listener stores the item and count, then calls PayManager.consume with model 100 or
 * 101. The ConsumeCallback then reloads the list, shows a result dialog, or sends the player off
 * to top up. The join button checks the current server's config flag before joining the queue.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.BaseConfigInfo;
import com.mivelin.multiplayermaster.bean.LabelItem;
import com.mivelin.multiplayermaster.bean.ProductInfo;
import com.mivelin.multiplayermaster.bean.ShopItemBean2;
import com.mivelin.multiplayermaster.bean.StampDataBean;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.Battle.SurvivorPackageAdapter;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.PrivateQueueDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopItemBuyDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopResultDialog;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayManager;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.view.BattleGamePackageGridView;
import com.mivelin.multiplayermaster.view.DetailsScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrivateServerFragment extends BaseFragment {
    private View rootView;
    private View contentView;
    private Button joinButton;
    private TextView detailText;
    private TextView detailMoreText;
    private LinearLayout imageContainer;

    private BattleGamePackageGridView packageGridView;

    private DetailsScrollView detailScrollView;

    /**
     * Head height restored from saved state. -1 means nothing was restored, so the measured height
     * is used instead.
     */
    private int targetHeight = -1;
    /**
     * Height applied to the scroll view's top. 0 means it has not been set yet, which keeps the
     * layout listener trying. It is saved as "mTargetHeight" in onSaveInstanceState.
     */
    private int currentHeight = 0;
    private List<LabelItem> itemList = new ArrayList();

    /**
     * Latest queue push from fetchQueueStatus, handed to each new join dialog. onStop sets it back
     * to null once a game is found.
     */
    private PlayerQueueInfo queueInfo;

    PrivateQueueDialog joinDialog;

    ArrayList<ProductInfo> packageList = new ArrayList<>();
    SurvivorPackageAdapter packageAdapter;
    private TextView moreTextView;
    private ShopItemBuyDialog buyDialog;
    /**
     * Value of the saved "mcboxkey" cookie, passed as the key to every PayManager call. It stays
     * empty when there are no saved cookies.
     */
    private String serverKey = "";
    private PayManager.ConsumeCallback buyCallback;
    /**
     * Count picked in the buy dialog. It is stored before consume is called so that
     * onConsumePending can put it into the stamp-purchase data.
     */
    private int purchaseCount;
    /**
     * Item being bought. Both buy paths set it before calling consume, and the consume callbacks
     * read its name and prices.
     */
    private ShopItemBean2 selectedItem;
    private ShopItemBuyDialog.BuyListener buyDialogListener;
    private SurvivorPackageAdapter.PackageClickListener packageClickListener;
    /**
     * Game type sent with every package-list request.
     */
    private final String gameType = "1";
    /**
     * Set by showJoinDialog. onResume then reloads the package list once and clears the flag.
     */
    private boolean joinPending = false;
    /**
     * Set after any pending consume. A later success is then reported as a "_charge" purchase
     * instead of a "_buy" one. No code here sets it back to false.
     */
    private boolean charged = false;

    /**
     * Holds the last package built by loadPackageList.
     */
    ProductInfo currentPackage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.mm_battle_detail_frame, container, false);
        if (savedInstanceState != null) {
            // Reads the height saved under "mTargetHeight". The layout listener in initViews
            // prefers it over a fresh measurement.
            targetHeight = savedInstanceState.getInt("mTargetHeight", -1);
        }
        // The cookie map is loaded twice: once for the null test and again to read the key. If the
        // map has no "mcboxkey" entry, the value is null, which isNetworkReady treats as empty.
        if (ServerApi.loadSavedCookies() != null) {
            serverKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            serverKey = "";
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before setupCallbacks, because setupCallbacks sets up packageGridView
        // and moreTextView, which initViews looks up.
        initViews();
        setupCallbacks();
        fetchQueueStatus();
    }

    private void initViews() {
        // Views are looked up in the activity's hierarchy rather than the fragment's own view.
        // That is why this runs from onActivityCreated, after the fragment view is attached.
        imageContainer = (LinearLayout) getActivity().findViewById(R.id.mm_private_img_container);
        joinButton = (Button) getActivity().findViewById(R.id.mm_private_join_btn);
        detailText = (TextView) getActivity().findViewById(R.id.mm_private_detail2);
        detailMoreText = (TextView) getActivity().findViewById(R.id.mm_private_detail_more);
        detailScrollView = (DetailsScrollView) getActivity().findViewById(R.id.mm_battle_detail_scroll);
        packageGridView = (BattleGamePackageGridView) getActivity().findViewById(R.id.mm_bedwar_gridview);
        moreTextView = (TextView) getActivity().findViewById(R.id.mm_battle_bedwar_item_more);
        rootView = getView().getRootView();
        final RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(R.id.mm_battle_head_layout);
        if (headLayout != null) {
            headLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Acts only while currentHeight is still 0, so later layout passes
                            // leave the top height alone. If the head layout first measures 0, the
                            // listener simply tries again on the next pass.
                            if (currentHeight == 0) {
                                if (targetHeight > -1) {
                                    currentHeight = targetHeight;
                                } else {
                                    currentHeight = headLayout.getHeight();
                                }
                                detailScrollView.setTopHeight(currentHeight);
                            }
                        }
                    });
        }
        bindClickListeners();
        loadPackageList();
    }

    private void queryBalance(String key) {
        // Skips the balance query unless a server key exists and the core is ready and not
        // syncing.
        if (!isNetworkReady()) {
            return;
        }
        PayManager.BalanceCallback mBalanceCallback = new PayManager.BalanceCallback() {
            @Override
            public void onBalanceLoaded(String txn, String balance, String gift, int id) {
                com.orhanobut.logger.Logger.d("huehn shop balance : " + balance + "   stamp : " + gift);
            }

            @Override
            public void onBalanceFailed(String txn, int code) {
                com.orhanobut.logger.Logger.d("huehn shop balance : error");
            }
        };
        // Sets the callback on the shared PayManager instance before fetching, so the result comes
        // back to this callback. Both outcomes are only logged.
        PayManager.getInstance().setBalanceCallback(mBalanceCallback).fetchBalance(key, 0);
    }

    private void setupCallbacks() {

        buyCallback = new PayManager.ConsumeCallback() {
            @Override
            public void onConsumeSuccess(String userName, int itemId, int model){
                com.orhanobut.logger.Logger.d("huehn battle package success");
                LoadingDialog.dismiss();
                loadPackageList();
                queryBalance(serverKey);

                ShopResultDialog mShopResultDialog = new ShopResultDialog(getActivity(), R.style.NormalDialogStyle);
                mShopResultDialog.setResultType(1)
                        .setTitle(getActivity().getResources().getString(R.string.mm_shop_buy_success))
                        .setMessage(getActivity().getResources().getString(R.string.mm_shop_buy_success_msg))
                        .show();
                EventReporter2.reportToolsBuyEnough("tools_buy_enough", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                if (charged)
                    EventReporter2.reportToolsBuySuccess("tools_buy_sucess", "type", "_charge");
                else {
                    EventReporter2.reportToolsBuyEnough("tools_buy_enough", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                    EventReporter2.reportToolsBuySuccess("tools_buy_sucess", "type", "_buy");
                }
                com.orhanobut.logger.Logger.d("huehn shop pay success");
                EventReporter2.reportToolsGoodSell("tools_goodsell", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                EventReporter2.reportToolsGoodSell("tools_goodsell", "from", "_sf");

            }

            @Override
            public void onConsumePending(String userName, int itemId, int model) {
                com.orhanobut.logger.Logger.d("huehn battle package onCharge : " + itemId);
                LoadingDialog.dismiss();
                if (model == 101) {//不够映币
                    Intent intent = new Intent(getActivity(), StampActivity.class);
                    StampDataBean data = new StampDataBean();
                    // Same field mapping as onStempBuy: the name goes into the URL slot, the coin
                    // price into the name slot, and the stamp price into the icon slot.
                    data.setStampUrl(selectedItem.getName());
                    data.setStampName("" + selectedItem.getCoinPrice());
                    data.setStampCount(purchaseCount);
                    data.setStampId(selectedItem.getItemId());
                    data.setStampIcon("" + selectedItem.getStampPrice());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stamp_data", data);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {//不够余额
                    MiniGameRechargeDialog mMiniGameRechargeDialog = new MiniGameRechargeDialog(getActivity(), R.style.NormalDialogStyle);
                    mMiniGameRechargeDialog.setSource(4);
                    mMiniGameRechargeDialog.show();
                    EventReporter2.reportToolsBuyNotEnough("tools_buy_notenough", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                }
                charged = true;
            }

            @Override
            public void onConsumeUnavailable(String userName, int code, int model) {
                LoadingDialog.dismiss();

            }

            @Override
            public void onConsumeFailed(String userName, int code, int model) {
                com.orhanobut.logger.Logger.d("huehn battle package onError");
                LoadingDialog.dismiss();
                ShopResultDialog mShopResultDialog = new ShopResultDialog(getActivity(), R.style.NormalDialogStyle);
                mShopResultDialog.setResultType(2)
                        .setTitle(getActivity().getResources().getString(R.string.mm_shop_buy_fail))
                        .setMessage(getActivity().getResources().getString(R.string.mm_shop_buy_fail_msg))
                        .show();

            }
        };

        buyDialogListener = new ShopItemBuyDialog.BuyListener() {
            @Override
            public void onBuy(ShopItemBean2 shopItemBean, int selCont) {

                com.orhanobut.logger.Logger.d("huehn shop buy shopItemBean : " + shopItemBean.getName() + "   count : " + selCont);
                LoadingDialog.show(getActivity(), "", null);
                selectedItem = shopItemBean;
                purchaseCount = selCont;
                PayManager.getInstance().setConsumeCallback(buyCallback).consume(serverKey, shopItemBean.getGoodsId(), selCont, PayUtils.payCode, 100);
                buyDialog.dismiss();
            }

            @Override
            public void onStempBuy(ShopItemBean2 shopItemBean, int selCont) {
                com.orhanobut.logger.Logger.d("huehn shop stempBuy shopItemBean : " + shopItemBean.getName() + "   count : " + selCont);
                selectedItem = shopItemBean;
                purchaseCount = selCont;
                LoadingDialog.show(getActivity(), "", null);
                // Checks the stamp balance locally first. For example, a stamp price of 5 with a
                // count of 3 needs 15. A balance of 12 skips consume and opens StampActivity right
                // away; a balance of 15 or more calls consume with model 101.
                if (UserManager.getInstance().getUser().getStampBalance() >= shopItemBean.getStampPrice() * selCont) {
                    PayManager.getInstance().setConsumeCallback(buyCallback).consume(serverKey, shopItemBean.getGoodsId(), selCont, PayUtils.payCode, 101);
                } else {
                    LoadingDialog.dismiss();
                    Intent intent = new Intent(getActivity(), StampActivity.class);
                    StampDataBean data = new StampDataBean();
                    data.setStampUrl(shopItemBean.getName());
                    data.setStampName("" + shopItemBean.getCoinPrice());
                    data.setStampCount(selCont);
                    data.setStampId(shopItemBean.getItemId());
                    data.setStampIcon("" + shopItemBean.getStampPrice());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stamp_data", data);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                buyDialog.dismiss();
            }
        };


        packageClickListener = new SurvivorPackageAdapter.PackageClickListener() {
            @Override
            public void onPackageSelected(ProductInfo productInfo) {
                // Copies the package fields that loadPackageList packed into ProductInfo onto a
                // shop item. The rating holds the coupon value and the stock holds isUseingCoupon.
                ShopItemBean2 itemBean = new ShopItemBean2();
                itemBean.setRank(productInfo.getRank());
                itemBean.setScore(productInfo.getScore());
                itemBean.setPrice(productInfo.getPrice());
                itemBean.setTotalSold(productInfo.getTotalSold());
                itemBean.setSubtitle(productInfo.getSubtitle());
                itemBean.setDescription(productInfo.getDescription());
                itemBean.setTitle(productInfo.getTitle());
                itemBean.setThumbnailUrl(productInfo.getThumbnailUrl());
                itemBean.setRating(productInfo.getRating());
                itemBean.setStock(productInfo.getStock());
                // The buy state is the package's isUseingCoupon (kept by setStock): 0 hides the
                // stamp buy.
                buyDialog = new ShopItemBuyDialog(getActivity(), 2, itemBean.getBuyState() == 0 ? 0 : 1, R.style.NormalDialogStyle);
                // The new dialog replaces buyDialog, so both buy callbacks dismiss the dialog that
                // was opened last.
                buyDialog.setItem(itemBean).setListener(buyDialogListener).show();
                selectedItem = itemBean;
            }
        };


        packageAdapter = new SurvivorPackageAdapter(getActivity());
        packageAdapter.setListener(packageClickListener);
        packageGridView.setAdapter(packageAdapter);


        // Opens the shop with the "store_private" tag on the "more" link.
        moreTextView.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("into_store_tag", "store_private");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        });
    }

    private void loadPackageList() {

        // Blocks the page with a loading dialog until the package response or error arrives.
        LoadingDialog.show(getActivity(), "", null);
        // The loading dialog is dismissed on every response code and on the error callback.
        ServerConnector.getBattlePackage(UserManager.getInstance().getUser().getUserId(), gameType, rsp -> {
            com.orhanobut.logger.Logger.d("huehn shop package in");
            // On any code other than 200, the previous list in the adapter stays as it is.
            if (rsp.code == 200) {
                com.orhanobut.logger.Logger.d("huehn shop package success");
                // The list is cleared before refilling, so repeated loads, for example after a
                // purchase or on resume, do not add duplicates.
                packageList.clear();
                for (int i = 0; i < rsp.getData().size(); i++) {
                    BattleGamePackageRsp.DataBean bean = rsp.getData().get(i);
                    // The adapter shows the title (name), the subtitle (icon) and the discount
                    // (package count).
                    currentPackage = new ProductInfo();
                    currentPackage.setId(bean.getId());
                    currentPackage.setPackageId(bean.getId());
                    currentPackage.setTitle(bean.getName());
                    currentPackage.setDiscount(bean.getPackageCount());
                    currentPackage.setDescription(bean.getDescription());
                    currentPackage.setSubtitle(bean.getIcon());
                    currentPackage.setPrice(bean.getRealHebiPrice());
                    currentPackage.setScope(bean.getScope());
                    currentPackage.setRating(bean.getCoupon());
                    currentPackage.setStock(bean.getIsUseingCoupon());
                    packageList.add(currentPackage);
                }
                LoadingDialog.dismiss();
                packageAdapter.setItems(packageList);
            } else {
                LoadingDialog.dismiss();
            }
        }, (s1, s2) -> {
            LoadingDialog.dismiss();
            com.orhanobut.logger.Logger.d("huehn shop package error s1 : " + s1 + "    s2 : " + s2);
        });
    }

    /**
     * Finds the first config entry whose CountryCode appears in the current server name tag, and
     * returns the inverse of its PrivateServer flag. For example, a tag containing "US" with a US
     * entry whose flag is false returns true. A missing config list or no matching entry also
     * returns true. An exception returns false, which lets the join go ahead.
     */
    final boolean isServerUnavailable() {
        boolean unavailable;
        try {
            ArrayList<BaseConfigInfo> baseConfigList = BaseConfigInfo.baseConfigInfos;
            boolean available = false;
            if (baseConfigList != null) {
                for (int i = 0; i < baseConfigList.size(); i++) {
                    if (ShareConfig.getServerNameTag().contains(baseConfigList.get(i).CountryCode)) {
                        available = baseConfigList.get(i).PrivateServer;
                        break;
                    }
                }
            }
            unavailable = !available;
        } catch (Exception e) {
            e.printStackTrace();
            unavailable = false;
        }
        return unavailable;
    }

    private void bindClickListeners() {
        detailMoreText.setOnClickListener(view -> {
            getActivity().startActivity(new Intent(getActivity(), PrivateServerIntroduction.class));
        });
        joinButton.setOnClickListener(v -> {
            // Loads the config file only when the static list is still null, before
            // isServerUnavailable reads it.
            if (BaseConfigInfo.baseConfigInfos == null) {
                BaseConfigInfo.loadConfigFile();
            }
            if (isServerUnavailable()) {
                ToastUtils.showShortText2(getString(R.string.mm_private_stop_server_available));
            } else {
                joinQueue();
            }
        });
    }

    Subscription timerSubscription = null;

    /**
     * Joins the queue for the current user and client id. A 200 opens the join dialog. The error
     * code "code_-200" also opens it, in state 2, and starts polling the player's rank. Version
     * mismatch, server error and all other codes each show their own toast.
     */
    final void joinQueue() {
        String userId = "" + UserManager.getInstance().getUserId();
        String cid = McLauncher.readClientId();
        addSubscription(ServerConnector.joinQueue(userId, cid, rsp -> {
            if (rsp.code == 200) {
                showJoinDialog();
            } else {
                ToastUtils.showShortText2("Unkown Error");
            }
        }, (code, msg) -> {
            if (code.equals("code_-200")) {
                showJoinDialog();
                joinDialog.setState(2);
                // poll the queue rank once per second while the dialog is shown
                timerSubscription = SubscriptionUtils.timer(1L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(rx.schedulers.Schedulers.io()).subscribe(aLong -> {
                    addSubscription(ServerConnector.getPrivateQueueRankBasic("" + UserManager.getInstance().getUserId(), 1, rsp -> {
                        if (rsp.code == 200) {
                            joinDialog.setFrontTip("" + rsp.getRank());
                        }
                    }, (code1, msg1) -> {
                        ToastUtils.showShortText2("Unkown Error");
                    }));
                });
            } else if (code.equals("code_2002")) {
                ToastUtils.showShortText2(getString(R.string.mm_private_version_not_match));
            } else if (code.equals("code_500")) {
                ToastUtils.showShortText2("Unkown Error");
            } else {
                ToastUtils.showShortText2("NetWork Error");
            }
        }));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the applied height, not targetHeight, so a recreated fragment reuses what was
        // actually shown.
        outState.putInt("mTargetHeight", currentHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (joinPending) {
            loadPackageList();
            joinPending = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tears down the queue state only when the dialog reports that a game was found. Otherwise
        // the timer keeps running across onStop.
        if (joinDialog != null && joinDialog.isGameFound()) {
            SubscriptionUtils.unsubscribeQuietly(timerSubscription);
            setQueueInfo(null);
            joinDialog.dismissIfShowing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    private boolean isNetworkReady() {
        // StringUtils.isEmpty treats both null and "" as empty, so a missing cookie key counts as
        // not ready.
        return !org.apache.commons.lang3.StringUtils.isEmpty(serverKey) && CoreStatus.isCoreReadyFor(getActivity()) && !CoreStatus.isCoreSyncing();
    }


    private void fetchQueueStatus() {
        // Each queue push is stored for future join dialogs and also posted on the event bus as a
        // QueueEvent, so an open dialog can update.
        addSubscription(ServerConnector.subscribePlayerQueueUpdated(playerQueueInfo -> {
            setQueueInfo(playerQueueInfo);
            PrivateQueueDialog.QueueEvent queueEvent = new PrivateQueueDialog.QueueEvent();
            queueEvent.setInfo(playerQueueInfo);
            EventBusUtils.postEvent(queueEvent);
        }));
    }

    /**
     * Reports the click, marks joinPending, and creates a new dialog each time. The new dialog
     * replaces joinDialog and gets the latest stored queue info. Its callback unsubscribes the
     * rank-poll timer.
     */
    final void showJoinDialog() {
        EventReporter2.reportBattleJoinGameClick("battle_join_game_click");
        joinPending = true;
        joinDialog = new PrivateQueueDialog(getActivity(), R.style.MyDefaultDialog, () -> {
            SubscriptionUtils.unsubscribeQuietly(timerSubscription);
        });
        joinDialog.setQueueInfo(queueInfo);
        joinDialog.show();
    }


    public void setQueueInfo(PlayerQueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }


}
