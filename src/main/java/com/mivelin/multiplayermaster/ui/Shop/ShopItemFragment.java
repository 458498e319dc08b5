/*
 * Shows the shop: the user id, the coin balance, a scope filter popup and the items, which can be
 * bought with coins or stamps. Once the activity exists, initViews wires the views and listeners,
 * and loadShopData requests the scope list. onShopTypesLoaded fills shopTypes, builds the popup
 * and requests items for scope "100". onShopItemsLoaded copies an item response into shopItems for
 * itemAdapter. An item tap opens ShopItemBuyDialog, whose listener calls PayManager.consume with
 * the shared payCallback. The consume outcomes show result dialogs, open the stamp screen or a
 * recharge dialog, and reload the balance.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.ShopItemAdapter;
import com.mivelin.multiplayermaster.adapter.ShopTypeAdapter;
import com.mivelin.multiplayermaster.bean.ShopItemBean2;
import com.mivelin.multiplayermaster.bean.ShopType;
import com.mivelin.multiplayermaster.bean.StampDataBean;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopTypeRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopResultDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopItemBuyDialog;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayManager;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.view.XListView;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopItemFragment extends BaseFragment {

    private View rootView;
    private PopupWindow typePopup;
    private XListView itemListView;
    /**
     * Package-private: onShopItemsLoaded fills it, and a scope selection filters it.
     */
    ShopItemAdapter itemAdapter;
    private ImageView arrowShowView;
    private ImageView arrowHideView;
    private TextView uidText;
    /**
     * Written by setMoneyText and ShopItemCallback.showCoinBalance. It stays null until initViews
     * runs, which refreshItems checks.
     */
    TextView moneyText;
    TextView typeText;
    private ShopTypeAdapter typeAdapter;
    /**
     * Rebuilt from scratch on each item response with code 200.
     */
    List<ShopItemBean2> shopItems = new ArrayList<>();
    /**
     * Cleared on every scope response, even one that fails.
     */
    ArrayList<ShopType> shopTypes = new ArrayList<>();
    private Button chargeButton;
    private RelativeLayout typeLayout;
    /**
     * One instance, registered with PayManager again before every consume call, so the latest
     * purchase receives the outcome.
     */
    private PayManager.ConsumeCallback payCallback;
    /**
     * Count from the latest buy dialog. The pending stamp path copies it into StampDataBean.
     */
    private int buyCount;
    /**
     * The last tapped item, null until the first tap. That is why the reports check it for null,
     * while the pending stamp path reads it directly.
     */
    private ShopItemBean2 selectedItem;
    private ShopItemAdapter.OnShopItemClickListener itemClickListener;
    private ShopTypeAdapter.OnTypeSelectListener typeClickListener;
    private ShopItemBuyDialog.BuyListener buyDialogListener;
    private ShopItemBuyDialog buyDialog;
    /**
     * Set to true by the first pending consume and never cleared here. Every later success in this
     * fragment therefore reports "_charge" rather than "_buy".
     */
    private boolean chargedFlag = false;
    /**
     * Reused by the API 24 popup placement to read the window's visible frame.
     */
    private Rect visibleFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mm_shop_item_fragment,container,false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadShopData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d("jdoe item result requestCode : "+requestCode+"   resultCode : "+resultCode);
        // Only request code 6511 with RESULT_OK reloads the balance and the scope list. Every
        // other result is only logged.
        if (requestCode == 6511 && resultCode == Activity.RESULT_OK) {
            loadItemList(ShopActivity.mcBoxKey);
            loadShopData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initViews() {
        visibleFrame = new Rect();
        itemListView = (XListView)rootView.findViewById(R.id.mm_shop_item_list_view);
        chargeButton = (Button)rootView.findViewById(R.id.mm_shop_charge_btn);
        uidText = (TextView)rootView.findViewById(R.id.mm_shop_uid);
        moneyText = (TextView)rootView.findViewById(R.id.mm_shop_money);
        typeLayout = (RelativeLayout)rootView.findViewById(R.id.mm_shop_type);
        typeText = (TextView)rootView.findViewById(R.id.mm_shop_type_text);
        arrowShowView = (ImageView)rootView.findViewById(R.id.mm_shop_arrow_show);
        arrowHideView = (ImageView)rootView.findViewById(R.id.mm_shop_arrow_hide);
        // Pull gestures are off, so the list changes only through explicit reloads.
        itemListView.setPullLoadEnable(false);
        itemListView.setPullRefreshEnable(false);
        itemAdapter = new ShopItemAdapter(getActivity());

        typeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                toggleTypePopup();
            }
        });

        // The user id is turned into a string and formatted into the mm_shop_id resource.
        uidText.setText(String.format(getResources().getString(R.string.mm_shop_id),UserManager.getInstance().getUser().getUserId()+""));

        itemClickListener = new ShopItemAdapter.OnShopItemClickListener() {
            @Override
            public void onShopItemClick(ShopItemBean2 shopItemBean, final int position) {
                Logger2.d("jdoe shop buy id : "+shopItemBean.getId()+"   position : "+position);
                EventReporter2.reportToolsListChooseClick("toolslist_choose_click", "type", "_" + shopItemBean.getName());
                selectedItem = shopItemBean;
                // A new dialog is made for each tap and kept in buyDialog so the buy listener can
                // dismiss it. The third argument is 0 when the item's isUseingCoupon is 0, and 1
                // for any other value.
                buyDialog = new ShopItemBuyDialog(getActivity(),1,shopItemBean.getIsUseingCoupon() == 0 ? 0 : 1,R.style.NormalDialogStyle);
                buyDialog.setItem(shopItemBean).setListener(buyDialogListener).show();
            }
        };

        itemAdapter.setOnShopItemClickListener(itemClickListener);
        itemListView.setAdapter(itemAdapter);

        chargeButton.setOnClickListener(ChargeClickListener.create(this));

        // The "from" argument echoes the code passed to consume: onBuy passes 100 and onStempBuy
        // passes 101.
        payCallback = new PayManager.ConsumeCallback() {
            @Override
            public void onConsumeSuccess(String s, int i, int from) {
                LoadingDialog.dismiss();
                new ShopResultDialog(getActivity(), R.style.NormalDialogStyle).setResultType(1)
                        .setBagType(0)
                        .setTitle(getActivity().getResources().getString(R.string.mm_shop_buy_success))
                        .setMessage(getActivity().getResources().getString(R.string.mm_shop_buy_success_msg))
                        .show();
                // Reloads only the balance, through PayManager. The item list is not requested
                // again.
                loadItemList(ShopActivity.mcBoxKey);
                if (chargedFlag) {
                    EventReporter2.reportToolsBuySuccess("tools_buy_sucess", "type", "_charge");
                }else {
                    EventReporter2.reportToolsBuyEnough("tools_buy_enough", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                    EventReporter2.reportToolsBuySuccess("tools_buy_sucess", "type", "_buy");
                }
                // Code 101 is the stamp-paid path.
                if (from == 101) {
                    EventReporter2.reportTicketUnlockSuccess("M_ticket_unlock_success","from","_window");
                }
                EventReporter2.reportToolsGoodSell("tools_goodsell", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                EventReporter2.reportToolsGoodSell("tools_goodsell","from","_mall");
                Logger2.d("jdoe shop pay success");
            }

            @Override
            public void onConsumeFailed(String s, int i, int from) {
                Logger2.d("jdoe shop pay onError s : "+s);
                LoadingDialog.dismiss();
                new ShopResultDialog(getActivity(), R.style.NormalDialogStyle).setResultType(2)
                        .setTitle(getActivity().getResources().getString(R.string.mm_shop_buy_fail))
                        .setMessage(getActivity().getResources().getString(R.string.mm_shop_buy_fail_msg))
                        .show();
            }

            @Override
            public void onConsumeUnavailable(String s, int i, int from) {
            }

            @Override
            public void onConsumePending(String s, int i, int from) {
                Logger2.d("jdoe shop pay onCharge : "+i);
                LoadingDialog.dismiss();
                // The stamp path opens StampActivity with the selected item packed as
                // "stamp_data". The coin path instead shows the recharge dialog with source 3.
                if (from == 101) {
                    Intent intent = new Intent(getActivity(), StampActivity.class);
                    StampDataBean stampDataBean = new StampDataBean();
                    stampDataBean.setStampUrl(selectedItem.getName());
                    stampDataBean.setStampName(selectedItem.getPrice()+"");
                    stampDataBean.setStampCount(buyCount);
                    stampDataBean.setStampId(selectedItem.getId());
                    stampDataBean.setStampIcon(selectedItem.getCoupon()+"");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stamp_data", stampDataBean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }else {
                    MiniGameRechargeDialog dialog = new MiniGameRechargeDialog(getActivity(),R.style.NormalDialogStyle);
                    dialog.setSource(3);
                    dialog.show();
                    EventReporter2.reportToolsBuyNotEnough("tools_buy_notenough", "type", selectedItem != null ? "_" + selectedItem.getName() : "");
                }
                chargedFlag = true;
            }
        };

        buyDialogListener = new ShopItemBuyDialog.BuyListener() {
            @Override
            public void onBuy(ShopItemBean2 shopItemBean, int count) {
                Logger2.d("jdoe shop buy shopItemBean : "+shopItemBean.getName()+"   count : "+count);
                buyCount = count;
                // Code 100 marks a coin purchase. The loading dialog shown next is dismissed by
                // the success, failure or pending callback.
                PayManager.getInstance().setConsumeCallback(payCallback).consume(ShopActivity.mcBoxKey, shopItemBean.getItemId(), count, PayUtils.payCode, 100);
                buyDialog.dismiss();
                LoadingDialog.show(getActivity(),"",null);
            }

            @Override
            public void onStempBuy(ShopItemBean2 shopItemBean, int count) {
                Logger2.d("jdoe shop stempBuy shopItemBean : "+shopItemBean.getName()+"   count : "+count);
                buyCount = count;
                // The check needs coupon × count stamps. For example, coupon 5 and count 3 need
                // 15: a balance of 12 goes to the else branch, a balance of 15 buys.
                if (UserManager.getInstance().getUser().getStampBalance() >= shopItemBean.getCoupon() * count) {
                    // Code 101 makes the callbacks treat the purchase as stamp-paid.
                    PayManager.getInstance().setConsumeCallback(payCallback).consume(ShopActivity.mcBoxKey, shopItemBean.getItemId(), count, PayUtils.payCode, 101);
                    LoadingDialog.show(getActivity(),"",null);
                }else {
                    // Not enough stamps: open the stamp purchase screen instead
                    Intent i = new Intent(getActivity(), StampActivity.class);
                    StampDataBean stampDataBean = new StampDataBean();
                    stampDataBean.setStampUrl(shopItemBean.getName());
                    stampDataBean.setStampName(shopItemBean.getPrice()+"");
                    stampDataBean.setStampCount(count);
                    stampDataBean.setStampId(shopItemBean.getId());
                    stampDataBean.setStampIcon(shopItemBean.getCoupon()+"");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stamp_data", stampDataBean);
                    i.putExtras(bundle);
                    getActivity().startActivity(i);
                }
                // The buy dialog closes in both branches.
                buyDialog.dismiss();
            }
        };
    }

    final void loadShopTypes(String scope) {
        // Narrowing cast: a long id beyond int range would wrap.
        final int userId = (int) UserManager.getInstance().getUser().getUserId();
        // The item request carries the scope and receives actions built from this fragment and
        // from that scope.
        ServerConnector.getShopItems(userId, scope, ShopItemAction.create(this), StringPairAction.create(scope));
    }

    private void toggleTypePopup() {
        // A null popup means no scope response has succeeded yet. The tap reloads the data
        // instead, and the popup can show on a later tap.
        if (typePopup == null) {
            loadShopData();
        }else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // The window is dimmed to 0.6 while the popup is open. PopupDismissListener sets it
            // back to 1.
            lp.alpha = 0.6f;
            getActivity().getWindow().setAttributes(lp);

            // Only API 24 uses an explicit position: 10dp from the right, and visible top + 129dp
            // + bar height from the top. For example, at density 2 with top 50 and bar height 80,
            // y = 50 + 258 + 80 = 388 px.
            if (Build.VERSION.SDK_INT == 24) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                typePopup.showAtLocation(typeLayout, Gravity.TOP | Gravity.RIGHT, DensityUtil.dpToPx(getActivity(),10), visibleFrame.top + DensityUtil.dpToPx(getActivity(), 129) + typeLayout.getHeight());
            }else {
                typePopup.showAsDropDown(typeLayout, 0, 0);
            }

            // Swapped back by PopupDismissListener.
            arrowHideView.setVisibility(View.GONE);
            arrowShowView.setVisibility(View.VISIBLE);
        }
    }

    private void loadItemList(String boxId) {
        if (isRequestReady()) {
            ShopItemCallback callback = new ShopItemCallback(this);
            // Fetches the balance for boxId. ShopItemCallback receives the result.
            PayManager.getInstance().setBalanceCallback(callback).fetchBalance(boxId, 0);
        }
    }

    private boolean isRequestReady() {
        // All three must hold: a non-empty box key, a core that is ready for this activity, and no
        // sync in progress. Otherwise loadItemList does nothing.
        return !StringUtils.isEmpty(ShopActivity.mcBoxKey) && CoreStatus.isCoreReadyFor(getActivity()) && !CoreStatus.isCoreSyncing();
    }

    public void loadShopData() {
        // Success goes through ShopTypeCallback to onShopTypesLoaded.
        ServerConnector.getShopScopes().subscribe(ShopTypeCallback.create(this), ErrorActionOne.getInstance());
    }

    private void showTypePopup(ArrayList<ShopType> shopTypes) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.mm_shop_popup,null);
        ListView typeListView = (ListView) contentView.findViewById(R.id.mm_shop_list_view);
        typeAdapter = new ShopTypeAdapter(getActivity(),shopTypes);
        typeClickListener = new ShopTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(String scope, int position) {
                Logger2.d("jdoe shop typeclick scope : "+scope+"  position : "+position);
                // The parameter is the fragment's own shopTypes list, so the position indexes the
                // list the adapter shows.
                typeText.setText(shopTypes.get(position).getName());
                itemAdapter.filterByScope(scope);
                trackTypeChoose(position);
                typePopup.dismiss();
            }
        };
        typeAdapter.setOnTypeSelectListener(typeClickListener);
        typeListView.setAdapter(typeAdapter);

        // 150dp wide. Focusable plus outside-touchable with a background drawable lets a tap
        // outside dismiss it.
        typePopup = new PopupWindow(contentView, DensityUtil.dpToPx(getActivity(),150), RelativeLayout.LayoutParams.WRAP_CONTENT);
        typePopup.setAnimationStyle(R.style.main_popupwindows_ver_anim);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());

        // The status argument is ignored.
        typePopup.setOnDismissListener(new PopupDismissListener(1));

    }

    public void refreshItems(String scope) {
        // A null moneyText means initViews has not run yet, so nothing is reloaded.
        if (moneyText == null) return;
        if (scope == null) {
            loadItemList(ShopActivity.mcBoxKey);
        }else {
            // A non-null scope is handed to SetStringRunnable on the async runner.
            SubscriptionUtils.runAsync(SetStringRunnable.create(this,scope));
        }
    }

    private void trackTypeChoose(int position) {
        // Labels follow list position, not scope value. Position 4 and above reports nothing.
        if (position == 0) {
            EventReporter2.reportMallChooseClick("mall_choose_click", "type", "_all");
        }else if (position == 1) {
            EventReporter2.reportMallChooseClick("mall_choose_click", "type", "_common");
        }else if (position == 2) {
            EventReporter2.reportMallChooseClick("mall_choose_click", "type", "_bedwar");
        }else if (position == 3) {
            EventReporter2.reportMallChooseClick("mall_choose_click", "type", "_survivalgame");
        }
    }

    static void onItemReportSuccess(BaseOReportServerResp resp) {
        Logger2.d("jdoe baseOReportServerResp : " + resp.code);
    }

    static void onShopItemsLoaded(ShopItemFragment fragment, ShopItemRsp rsp) {
        Logger2.d("jdoe shopItemRsp success");
        if (rsp.getData() != null && !rsp.getData().isEmpty()) {
            Logger2.d("jdoe shopItemRsp : " + rsp.getData().get(0).getName());
        }
        // Only code 200 replaces the list. The loop treats a null getData() as an empty list, as
        // the log check above does. The Loading dialog is dismissed only on this path.
        if (rsp.code == 200) {
            fragment.shopItems.clear();
            for (int i = 0; rsp.getData() != null && i < rsp.getData().size(); i++) {
                ShopItemBean2 shopItemBean = new ShopItemBean2();
                shopItemBean.setId(rsp.getData().get(i).getId());
                // The same server id fills both id and itemId. onBuy consumes by itemId.
                shopItemBean.setItemId(rsp.getData().get(i).getId());
                shopItemBean.setName(rsp.getData().get(i).getName());
                shopItemBean.setCd(rsp.getData().get(i).getCd());
                shopItemBean.setDescription(rsp.getData().get(i).getDescription());
                shopItemBean.setIcon(rsp.getData().get(i).getIcon());
                shopItemBean.setRealHebiPrice(rsp.getData().get(i).getRealHebiPrice());
                shopItemBean.setGuidePrice(rsp.getData().get(i).getGuidePrice());
                shopItemBean.setScopeList(rsp.getData().get(i).getScopeList());
                shopItemBean.setScope(rsp.getData().get(i).getScope());
                shopItemBean.setIsUseingCoupon(rsp.getData().get(i).getIsUseingCoupon());
                shopItemBean.setCoupon(rsp.getData().get(i).getCoupon());
                fragment.shopItems.add(shopItemBean);
            }
            LoadingDialog.dismiss();
            fragment.itemAdapter.setItems(fragment.shopItems);
        }
    }

    static void onShopTypesLoaded(ShopItemFragment shopFragment, ShopTypeRsp rsp) {
        Logger2.d("jdoe shop type code : " + rsp.code);
        // Cleared before the code check. A failing response leaves the list empty while any
        // earlier popup stays.
        shopFragment.shopTypes.clear();
        if (rsp.code == 200) {
            for (int i = 0; i < rsp.getData().size(); i++) {
                ShopType shopType = new ShopType();
                // Scopes must be numeric strings; otherwise Integer.valueOf throws
                // NumberFormatException.
                shopType.setScopeValue(Integer.valueOf(rsp.getData().get(i).getScope()));
                shopType.setScope(rsp.getData().get(i).getScope());
                shopType.setName(rsp.getData().get(i).getName());
                // Only scope "100" starts selected.
                shopType.setSelected("100".equals(rsp.getData().get(i).getScope()));
                shopFragment.shopTypes.add(shopType);
                // The bar shows the first entry's name.
                if (i == 0) {
                    shopFragment.typeText.setText(shopType.getName());
                }
            }
            // Each successful response builds a new popup that replaces the old one.
            shopFragment.showTypePopup(shopFragment.shopTypes);
        }
        // Items for scope "100" are requested whatever the response code was.
        shopFragment.loadShopTypes("100");
    }

    static void setMoneyText(ShopItemFragment fragment, String money) {
        fragment.moneyText.setText(money);
    }

    static void onShopItemsError(String scope, String errorType, String errorMessage) {
        // The loading dialog closes even when exception reporting is off.
        LoadingDialog.dismiss();
        Logger2.d("jdoe shopItemRsp error s1 : " + errorType + "    s2 : " + errorMessage);
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            // Any exception from building or subscribing the report is caught and logged, so this
            // error path does not throw.
            try {
                String param = "scope:" + scope;
                Logger2.d("jdoe param : " + param);
                Logger2.d("jdoe param errorType: " + errorType);
                ServerConnector.reportException("marketItemList",
                        UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), param, "errorType:" + errorType)
                        .subscribe(ReportResponseAction.getInstance(), ErrorActionTwo.getInstance());
            } catch (Exception e) {
                Logger2.d("jdoe e : " + e);
            }
        }
    }

    static void onItemReportError(Throwable e) {
        Logger2.d("jdoe baseOReportServerResp error");
        e.printStackTrace();
    }

    static void onTypeReportSuccess(BaseOReportServerResp resp) {
        Logger2.d("jdoe baseOReportServerResp : " + resp.code);
    }

    static void onShopTypesError(Throwable e) {
        // Nothing is dismissed here, unlike the item error path.
        e.printStackTrace();
        Logger2.d("jdoe shop type error");
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                Logger2.d("jdoe param : " + "scopeType");
                Logger2.d("jdoe param errorType: ");
                ServerConnector.reportException("scopeList",
                        UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), "scopeType",
                        "errorType:get_data_throwable").subscribe(ReportResponseActionTwo.getInstance(), ShopErrorHandler.instance());
            } catch (Exception e1) {
                Logger2.d("jdoe e : " + e1);
            }
        }
    }


    /**
     * Undoes toggleTypePopup's dimming and arrow swap whenever the popup closes, by selection or
     * by an outside tap.
     */
    private class PopupDismissListener implements PopupWindow.OnDismissListener {

        public PopupDismissListener(int status) {
        }

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
            arrowHideView.setVisibility(View.VISIBLE);
            arrowShowView.setVisibility(View.GONE);
        }
    }
}
