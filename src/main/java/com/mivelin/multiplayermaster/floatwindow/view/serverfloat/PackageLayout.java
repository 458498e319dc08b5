/*
 * Lists the user's server-side inventory packages in a grid and lets the user spend one unit of
 * the selected package. The constructor builds the views and then requests the list through
 * ServiceHelper's service. PackageListCallback fills the shared packages list and hands it to the
 * adapter. Tapping a grid cell records the selection and shows its name and description, and the
 * use button sends a JSON request through ChatJni. The server's reply arrives as a
 * ServerMsgUseItemRespone event that lowers the local count, and privilege events rebuild the
 * static privilegeMap that is checked before each use.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.debug.log.Logger2;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.adapter.PackageListAdapter;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBeanListBus;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgUseItemRespone;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgUseItemSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerSomeItemPrivilegeBus;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerSomeItemsUsePrivilege;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerUsedItemFloatBus;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatServerManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageLayout extends FrameLayout {
    private View rootView;
    private Button useButton;
    private TextView descText;

    private GridView gridView;

    /**
     * Set only by the grid's select listener, so it stays null until the user picks a cell and the
     * use button does nothing before that.
     */
    private BattlePackageItemBean selectedPackage;
    /**
     * Scratch slot that PackageListCallback writes for each bean it builds; after a load it points
     * at the last package of the latest list.
     */
    BattlePackageItemBean currentItem;

    private Context context;

    /**
     * Shared with PackageListCallback, which clears and refills this same list object, and with
     * the use-reply handler, which edits counts in place.
     */
    ArrayList<BattlePackageItemBean> packages = new ArrayList<>();

    PackageListAdapter packageAdapter;

    private PackageListAdapter.PackageSelectListener selectListener;
    /**
     * Static, so every PackageLayout instance reads and replaces the same goodsId-to-isAllow
     * entries.
     */
    public static HashMap<Integer, Integer> privilegeMap = new HashMap<>();
    /**
     * Built once at class load from the value GameState.pendingState has at that moment, so later
     * changes to that field are not seen here.
     */
    public static final String itemTypeKey = GameState.pendingState + "";

    public PackageLayout(Context context) {
        super(context);
        this.context = context;
        EventBusUtils.registerSubscriber(this);
        initViews();
    }

    private void initViews() {
        EventBusUtils.registerSubscriber(this);
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.server_package_layout, null);
        useButton = (Button) rootView.findViewById(AppResources.IdRes.mm_server_package_btn);
        descText = (TextView) rootView.findViewById(AppResources.IdRes.mm_float_server_package_tv);
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gridView = (GridView) rootView.findViewById(AppResources.IdRes.mm_float_package_gridview);
        // This listener is the only writer of selectedPackage, so a selection counts only when the
        // adapter calls it.
        selectListener = new PackageListAdapter.PackageSelectListener() {
            @Override
            public void onPackageSelected(BattlePackageItemBean p) {
                descText.setText(p.getName() + ":" + p.getDescription());
                selectedPackage = p;
            }
        };
        packageAdapter = new PackageListAdapter(context);
        packageAdapter.setOnPackageSelectedListener(selectListener);
        gridView.setAdapter(packageAdapter);
        useButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Logger2.debug("floatdev server package use");
                // Items listed in the privilege map cannot be used right now.
                if(privilegeMap != null && selectedPackage != null && privilegeMap.containsKey(selectedPackage.getId())){
                    ToastUtils.showText(context.getResources().getString(AppResources.StringRes.mm_server_item_unavailable),Toast.LENGTH_SHORT);
                }else {
                    // With nothing selected or an empty stack the press ends silently, with no
                    // request and no toast.
                    if (selectedPackage == null || selectedPackage.getCount() <= 0) {
                        return;
                    }
                    Logger2.debug("floatdev server package name : " + selectedPackage.getName());
                    ServerMsgUseItemSend mServerMsgItemSend = new ServerMsgUseItemSend();
                    mServerMsgItemSend.token = FloatServerManager.token;
                    // Each press asks for exactly one unit, using prosId as goodsId and, as a
                    // string, as receiptId. The local count is lowered only when the reply event
                    // arrives.
                    mServerMsgItemSend.type = 5;
                    mServerMsgItemSend.data.receiptId = String.valueOf(selectedPackage.getProsId());
                    mServerMsgItemSend.data.count = 1;
                    mServerMsgItemSend.data.goodsId = selectedPackage.getProsId();
                    mServerMsgItemSend.data.userId = GameState.personalInfo.getUserId() + "";
                    // Gson serialises the whole send object, token included, and the fixed codes
                    // are passed through unchanged.
                    ChatJni.sendMessage(255, new Gson().toJson(mServerMsgItemSend));
                    Logger2.debug("floatdev server use package send receiptId : " + mServerMsgItemSend.data.receiptId
                            + "   count : " + mServerMsgItemSend.data.count + "   goodsId : " + mServerMsgItemSend.data.goodsId  + "   userId : "  + mServerMsgItemSend.data.userId);
                }
            }
        });
        refresh();
    }

    /**
     * The loading dialog is dismissed by PackageListCallback, or here if building or sending the
     * request throws, for example when personalInfo or the service is null.
     */
    private void getPackageList() {
        try {
            LoadingDialogHelper.showLoading(context, "", null);
            long userId = GameState.personalInfo.getUserId();
            ServiceHelper.getService().sendRequest(
                    userId, itemTypeKey, new PackageListCallback(this));

        } catch (Exception e) {
            LoadingDialogHelper.dismissLoading();
        }
    }

    public void refresh() {
        getPackageList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerMsgUseItemRespone serverMsgUseItemRespone) {
        Logger2.debug("floatdev into serverMsgUseItemRespone");
        // A reply that arrives before the list has loaded is dropped without a toast.
        if(packageAdapter == null || packages == null || packages.size() <= 0) {
            return;
        }
        // Any state other than 2 counts as success.
        if(serverMsgUseItemRespone.data.state != 2) {
            ToastUtils.showText(context.getResources().getString(AppResources.StringRes.mm_server_use_success),Toast.LENGTH_SHORT);
            // Only the first package whose prosId equals the reply's goodsId is changed, because
            // both branches below return. If none matches, the success toast has still been shown
            // and nothing else happens. Example: count 1 becomes 0, the adapter and list bus are
            // refreshed, then ServerUsedItemFloatBus is posted for that package.
            for(int i = 0; i < packages.size(); i++) {
                if(serverMsgUseItemRespone.data.goodsId == packages.get(i).getProsId()) {
                    packages.get(i).setCount(packages.get(i).getCount() - 1);
                    SubscriptionUtils.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is handed the same list object that was just edited.
                            packageAdapter.setPackages(packages);
                        }
                    });
                    EventBusUtils.postEvent(new BattlePackageItemBeanListBus(packages,true));
                    if(packages.get(i).getCount() == 0) {
                        Logger2.debug("floatdev serverMsgUseItemRespone count == 0");
                        EventBusUtils.postEvent(new ServerUsedItemFloatBus(packages.get(i)));
                        return;
                    }
                    return;
                }
            }
        }else {
            ToastUtils.showText(context.getResources().getString(AppResources.StringRes.mm_server_use_fail),Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerSomeItemPrivilegeBus serverSomeItemPrivilegeBus) {
        Logger2.debug("floatdev onEvent serverSomeItemsUsePrivilege");
        ServerSomeItemsUsePrivilege serverSomeItemsUsePrivilege = serverSomeItemPrivilegeBus.getServerSomeItemsUsePrivilege();
        // With no packages loaded, the previous map entries are kept unchanged.
        if(packageAdapter == null || packages == null || packages.size() <= 0) {
            return;
        }
        privilegeMap.clear();
        List<ServerSomeItemsUsePrivilege.DataInfo> items = serverSomeItemsUsePrivilege.data;
        // A goodsId that appears twice keeps the isAllow of its last entry.
        for(int i = 0;i<serverSomeItemsUsePrivilege.data.size();i++){
            privilegeMap.put(items.get(i).goodsId, items.get(i).isAllow);
        }
        Logger2.debug(privilegeMap);
        // The original payload is posted again so that other subscribers see the same privilege
        // data once the map is rebuilt.
        EventBusUtils.postEvent(serverSomeItemsUsePrivilege);
    }
}
