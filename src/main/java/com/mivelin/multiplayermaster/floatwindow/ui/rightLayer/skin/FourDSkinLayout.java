/*
 * Shows the 4D skin shop as a grid and handles buying and applying skins through a remote service.
 * refresh reads the user id and balance from the service, shows a loading dialog and registers a
 * FourDListCallback, whose list comes back through RefreshAdapterTask. Buying goes through
 * PayConsumer, and on success refresh runs again so the list is refetched. Using a skin tells the
 * service, loads the skin and marks only that item as in use. The layout registers itself on the
 * event bus when built, and clears every in-use mark when an IntHolder with value 0 arrives.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.adapter.ShopFourDListAdapter;
import com.mivelin.multiplayermaster.floatwindow.bean.ShopFourDItemBean;
import com.mivelin.multiplayermaster.floatwindow.manager.DynamicJsonSkinMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PayConsumer;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FourDSkinLayout extends FrameLayout{
    /**
     * Replaced, on the main thread, by RefreshAdapterTask with the list that FourDListCallback
     * filled on the binder thread, and handed to the adapter.
     */
    ArrayList<ShopFourDItemBean> items = new ArrayList<>();
    /**
     * Created in setupViews and used by RefreshAdapterTask, which hands each new list to it.
     */
    ShopFourDListAdapter adapter;
    private View view;
    private GridView gridView;
    /**
     * userId and balance keep these defaults until getUserBuyInforStr parses a service string with
     * at least two parts. userId is sent with each purchase.
     */
    private String userId = "";
    private double balance = 0;
    private ShopFourDListAdapter.FourDActionListener itemListener;
    private PayConsumer.PayCallback buyCallback;
    /**
     * Item of the last buy click, kept only for the success report. The report uses an empty name
     * when this is null.
     */
    private ShopFourDItemBean selectedItem;
    private Context context;
    /**
     * Scratch slot written by FourDListCallback for each bean it builds, so it holds the last bean
     * of the most recent list.
     */
    ShopFourDItemBean tempItem;
    public FourDSkinLayout(Context context) {
        super(context);
        EventBusUtils.registerSubscriber(this);
        this.context = context;
        setupViews();
    }
    private void setupViews()
    {
        view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_float_fourd_skin_layout,null);
        addView(view,new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        gridView = (GridView)view.findViewById(AppResources.IdRes.mm_float_fourd_grid);
        buyCallback = new PayConsumer.PayCallback() {
            @Override
            public void onSuccess() {
                // Re-reads the user info and refetches the list, so every item's buy status is
                // rebuilt from the new response.
                refresh();
                Logger2.debug("dev float 4d buy success");
                UmengReporter.reportInviteEvent("_buy","type","4Dskin_buy_success");
                UmengReporter.reportVersionEvent("_game","from","4Dskin_goodsell");
                UmengReporter.reportVersionEvent("_" + (selectedItem==null?"":selectedItem.getName()),"type","4Dskin_goodsell");
                LoadingDialogHelper.dismissLoading();
                ToastUtils.showText(
                        context.getResources().getString(
                                AppResources.StringRes.mm_server_item_buy_success),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onInsufficientBalance(int i) {
                ToastUtils.showText(
                        context.getResources().getString(
                                AppResources.StringRes.float_mini_unlock_noenough),
                        Toast.LENGTH_SHORT);
                LoadingDialogHelper.dismissLoading();
                Logger2.debug("dev float 4d buy onCharge");
            }

            @Override
            public void onFailure() {
                ToastUtils.showText(
                        context.getResources().getString(
                                AppResources.StringRes.float_network_error),
                        Toast.LENGTH_SHORT);
                LoadingDialogHelper.dismissLoading();
                Logger2.debug("dev float 4d buy onError");
            }
        };
        itemListener = new ShopFourDListAdapter.FourDActionListener() {
            @Override
            public void onBuyClick(ShopFourDItemBean item, int position) {
                // The dialog opened here is closed by whichever PayCallback method runs.
                LoadingDialogHelper.showLoading(context, "", null);
                Logger2.debug("dev 4d click buy name : "+item.getName());
                selectedItem = item;
                UmengReporter.reportFeedbackEvent("_game", "from","4Dskin_buy_click");
                // userId is still empty if the user-info string has not yet been parsed.
                PayConsumer.consume(userId, item.getId(), 1, "", buyCallback);
            }

            @Override
            public void onUsingClick(ShopFourDItemBean item, int position) {
                Logger2.debug("dev 4d click buy using : "+item.getName());
            }

            @Override
            public void onUseClick(ShopFourDItemBean item, int position) {
                Logger2.debug("dev 4d click buy use : "+item.getName());
                UmengReporter.reportPopupEvent("_game","from","4Dskin_use_click");
                UmengReporter.reportPopupEvent("_"+item.getName(),"type","4Dskin_use_click");
                try {
                    // If the service call fails, the error is only printed, and the skin is still
                    // loaded and marked in use locally.
                    ServiceHelper.getService().setPosition(item.getId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                DynamicJsonSkinMgr.getInstance().loadSkin(GameState.sessionId,item.getItemUrl());
                // The new list holds the same bean objects as items, so the setUsing calls also
                // change items; only the list handed to the adapter is new. For example, with ids
                // 3, 7 and 9 and 7 clicked, only the bean with id 7 ends up marked in use.
                ArrayList<ShopFourDItemBean> tempList = new ArrayList<>();
                tempList.addAll(items);
                for(int i=0;i<items.size();i++)
                {
                    tempList.get(i).setUsing(false);
                    if(tempList.get(i).getId()==item.getId())
                    {
                        tempList.get(i).setUsing(true);
                    }
                }
                adapter.setItems(tempList);
                // Posted as a sticky event, so later subscribers with sticky delivery still
                // receive it. This layout's own handler ignores any value other than 0.
                EventBusUtils.postStickyEvent(new ValueBoxes.IntHolder(1));
            }
        };
        adapter = new ShopFourDListAdapter(context,itemListener);
        gridView.setAdapter(adapter);
    }

    private void getFourDList()
    {
        // The dialog stays open until the callback queues a dismiss task. After a RemoteException
        // no callback is registered.
        LoadingDialogHelper.showLoading(context, "", null);
        try {
            // Each call registers a new callback bound to this layout. The user id comes from
            // GameState.personalInfo, not from the parsed userId field.
            ServiceHelper.getService().registerResultCallback(GameState.personalInfo.getUserId(), new FourDListCallback(FourDSkinLayout.this));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void getUserBuyInforStr()
    {
        try {
            String str = ServiceHelper.getService().getNickname();
            Logger2.debug("dev float skin info : "+str);
            if(str!=null)
            {
                // format: "<userId><><balance>"
                String[] temp = str.split("<>");
                // With fewer than two parts, both fields keep their previous values. For example,
                // "u1<>12.5" gives userId "u1" and balance 12.5. A balance that is not a number
                // throws inside the try after userId is already set, so "abc<>x" makes userId
                // "abc" and leaves balance unchanged.
                if(temp.length>=2)
                {
                    userId = temp[0];
                    balance = Double.valueOf(temp[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh()
    {
        // User info is read first, so a purchase started after this uses the current user id.
        getUserBuyInforStr();
        getFourDList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueBoxes.IntHolder holder) {

        Logger2.debug("dev skinlayer select normal out");
        if (holder != null) {
            // Value 0 clears every in-use mark; any other value, including the 1 posted by
            // onUseClick, changes nothing. The marks change on the shared beans, and the adapter
            // receives a fresh list.
            if(holder.getValue() == 0)
            {

                ArrayList<ShopFourDItemBean> tempList = new ArrayList<>();
                tempList.addAll(items);
                for(int i=0;i<items.size();i++)
                {
                    tempList.get(i).setUsing(false);
                }
                adapter.setItems(tempList);
                Logger2.debug("dev skinlayer select normal in");
            }
        }
    }
}
