/*
 * Builds the shop panel: a grid of items loaded from a remote service, the current balance, and a
 * buy button. Construction first reads a key and price from the service, then inflates and wires
 * the views. It then starts two asynchronous requests whose callbacks (ShopItemRspCallback,
 * BalanceCallback) write back into the package-visible shopItems, shopAdapter and balanceText
 * fields. Picking an item in the adapter sets selectedItem, and the button then pays for it
 * through PayConsumer. A successful payment refreshes the balance and sends a purchase message
 * through ChatJni.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.adapter.ShopItemListAdapter;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgBuyItemSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ShopItemBean;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatServerManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PayConsumer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.serverView.ServerRightToolsLayout;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerShopLayout extends FrameLayout {
    private View contentView;
    /**
     * Package-visible so the balance tasks can set its text from outside the class.
     */
    TextView balanceText;
    private GridView shopGrid;
    private TextView itemPriceText;
    /**
     * Shared with ShopItemRspCallback, which clears and refills it; this class only holds it.
     */
    List<ShopItemBean> shopItems = new ArrayList<>();
    ShopItemListAdapter shopAdapter;
    private Button shopButton;
    /**
     * Starts empty and stays empty unless getUserBuyInforStr parses a key; the buy button does
     * nothing while it is empty.
     */
    private String mcboxKey = "";
    private TextView itemNameText;
    private double skinPrice;
    private PayConsumer.PayCallback buyListener;

    private Context context;
    /**
     * Converted to a String once, when the class is initialised, so later changes to
     * GameState.pendingState are not seen; it is passed to subscribe when loading items.
     */
    public static final String logPrefix = "" + GameState.pendingState;
    /**
     * Set only by the adapter's select listener; null until the user picks an item.
     */
    private ShopItemBean selectedItem;
    private ShopItemListAdapter.ShopItemSelectListener itemSelectListener;
    private ServerRightToolsLayout.ChangePageListener changePageListener;

    public ServerShopLayout(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    private void initViews() {
        // Runs first so mcboxKey is ready before the buy button can be clicked.
        getUserBuyInforStr();
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.server_shop_layout, null);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        shopButton = (Button) contentView.findViewById(AppResources.IdRes.mm_server_shop_btn);
        shopGrid = (GridView) contentView.findViewById(AppResources.IdRes.mm_float_shop_gridview);
        itemNameText = (TextView) contentView.findViewById(AppResources.IdRes.mm_float_server_item_tv);
        itemPriceText = (TextView) contentView.findViewById(AppResources.IdRes.mm_server_float_item_balance);
        balanceText = (TextView) contentView.findViewById(AppResources.IdRes.mm_server_shop_balance);


        shopAdapter = new ShopItemListAdapter(context);
        itemSelectListener = new ShopItemListAdapter.ShopItemSelectListener() {
            @Override
            public void onShopItemSelected(ShopItemBean shopItemBean) {
                Logger.d("huehn float shopItemBean id : " + shopItemBean.getId() +
                        "   description" + shopItemBean.getDescription());
                // The price view may start hidden; it is shown on the first selection and never
                // hidden again here.
                if (itemPriceText.getVisibility() == View.GONE) {
                    itemPriceText.setVisibility(VISIBLE);
                }
                itemNameText.setText(shopItemBean.getName() + ":" + shopItemBean.getDescription());
                itemPriceText.setText(shopItemBean.getRealHebiPrice() + "");
                selectedItem = shopItemBean;
            }
        };
        shopAdapter.setOnShopItemSelectedListener(itemSelectListener);
        shopGrid.setAdapter(shopAdapter);
        // Called only after the views are found and the adapter is set, because the callbacks from
        // these two requests use shopAdapter and balanceText.
        loadShopItems();
        getBalance();

        // Result handler for PayConsumer.consume, created before the click listener that passes
        // it.
        buyListener = new PayConsumer.PayCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showText(context.getResources().
                        getString(AppResources.StringRes.mm_server_item_buy_success), Toast.LENGTH_SHORT);
                // Page 1 is requested on the optional listener; nothing happens if none has been
                // set.
                if (changePageListener != null){
                    changePageListener.onPageChanged(1);
                }
                Logger.d("huehn server buy success");
                // Registers a fresh BalanceCallback so the shown balance reflects the payment.
                getBalance();
                // selectedItem is read when payment succeeds, not captured at click time.
                if (selectedItem != null) {
                    Logger.d("huehn server buy name : " + selectedItem.getName());
                    UmengReporter.reportRoomEvent("_" + selectedItem.getName(),
                            "type", "tools_buy_sucess");
                    UmengReporter.reportPlayerEvent("_" + selectedItem.getName(),
                            "type", "tools_goodsell");

                    UmengReporter.reportPlayerEvent("_" + "game", "from", "tools_goodsell");

                    // The message carries the current token, type 11 and the item's prosId with a
                    // count of 1. It is serialised with Gson and passed to ChatJni.sendMessage
                    // with 0xff as the first argument.
                    ServerMsgBuyItemSend shopBuySend = new ServerMsgBuyItemSend();
                    shopBuySend.token = FloatServerManager.token;
                    shopBuySend.type = 11;
                    shopBuySend.data.goodsId = selectedItem.getProsId();
                    shopBuySend.data.count = 1;

                    ChatJni.sendMessage(0xff, new Gson().toJson(shopBuySend));

                    Logger.d("huehn server buy send"
                            + "   goodsId : " + shopBuySend.data.goodsId
                            + "   count : " + shopBuySend.data.count);
                }
            }

            @Override
            public void onInsufficientBalance(int amount) {
                ToastUtils.showText(context.getResources().
                        getString(AppResources.StringRes.mm_server_balance_not_enough), Toast.LENGTH_SHORT);
                Logger.d("huehn server buy onCharge : ");
            }

            @Override
            public void onFailure() {
                ToastUtils.showText(context.getResources().
                        getString(AppResources.StringRes.mm_server_purchase_fail), Toast.LENGTH_SHORT);
                Logger.d("huehn server buy error");
            }
        };
        shopButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Logger.d("huehn server buy mcboxKey : " + (StringUtils.isEmpty(mcboxKey) ? "empty" : "***"));
                // Both a key and a selection are required; otherwise the tap is ignored with no
                // message to the user.
                if (!StringUtils.isEmpty(mcboxKey)
                        && selectedItem != null) {
                    // Pays for one unit of the selected item's prosId; the outcome arrives later
                    // through buyListener.
                    PayConsumer.consume(mcboxKey,
                            selectedItem.getProsId(), 1, "", buyListener);
                    UmengReporter.reportMapEvent("_" + "game", "from", "tools_buy_click");
                    UmengReporter.reportMapEvent("_game_" + selectedItem.getName(),
                            "type", "tools_buy_click");
                }
            }
        });
    }

    /**
     * Asks for the balance by registering a new BalanceCallback under the user's id on every call.
     * On a RemoteException the balance text is left as it was.
     */
    private void getBalance() {
        try {
            ServiceHelper.getService().registerRoomCallback(GameState.personalInfo.getUserId(), new BalanceCallback(this));
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, then subscribes for the item list with the user id and logPrefix.
     * If subscribing throws, the dialog is dismissed here; otherwise ShopItemRspCallback dismisses
     * it.
     */
    private void getShopItem() {
        final long id = GameState.personalInfo.getUserId();
        Logger.d("huehn float server id : " + id);
        try {
            LoadingDialogHelper.showLoading(context, "", null);
            ServiceHelper.getService().subscribe(id, logPrefix, new ShopItemRspCallback(this));
        } catch (Exception e) {
            Logger.d("huehn shopItemRsp exception");
            LoadingDialogHelper.dismissLoading();
        }
    }

    /**
     * Splits the service's getNickname string on "<>": for "abc<>12.5", mcboxKey becomes "abc" and
     * skinPrice becomes 12.5. With fewer than two parts, or a null string, both keep their
     * defaults.
     */
    private void getUserBuyInforStr() {
        try {
            Logger.d("huehn float getUserBuyInforStr");
            String str = ServiceHelper.getService().getNickname();
            Logger.d("huehn float skin info received : " + (str != null));
            if (str != null) {
                // expected format: key<>price
                String[] strs = str.split("<>");
                if (strs.length >= 2) {
                    mcboxKey = strs[0];
                    // mcboxKey is already set when this parse runs, so a non-numeric price keeps
                    // the key and leaves skinPrice at 0. The NumberFormatException is caught
                    // below.
                    skinPrice = Double.valueOf(strs[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public entry point to reload the item list; each call shows the loading dialog again.
     */
    public void loadShopItems() {
        getShopItem();
    }

    public ServerRightToolsLayout.ChangePageListener getIChangePageListener() {
        return changePageListener;
    }

    /**
     * Receives the page change request made after a successful purchase.
     */
    public void setiChangePageListener(ServerRightToolsLayout.ChangePageListener listener) {
        this.changePageListener = listener;
    }
}
