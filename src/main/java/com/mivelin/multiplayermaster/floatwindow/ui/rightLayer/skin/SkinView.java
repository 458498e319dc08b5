/*
 * Builds the floating window's skin page. A user whose VIP flag has not expired gets a grid of the
 * .png skins found on external storage; other users get an unlock panel whose button fetches the
 * VIP price and then pays for it. Picking a skin passes its file to the ServiceHelper service,
 * SkinManager and CustomSkinUtil, marks it selected and posts a sticky IntHolder(0). The view
 * registers on the event bus in its constructor: a TextBox from another sender makes it call
 * refresh(), and IntHolder(1) clears every selection mark. Only refresh() reads the skin files, so
 * the grid stays empty until refresh() runs.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.IntHolder;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.TextBox;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.adapter.SkinListAdapter;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfoBean;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.CustomSkinUtil;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinManager;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PayConsumer;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinView extends FrameLayout {
    /**
     * Sent as the TextBox value after a purchase and compared in onEventMainThread(TextBox), so
     * this view can skip its own event.
     */
    public final String tag = "SKIN";
    public View contentView;
    private Context context;
    private GridView skinGrid;
    private SkinListAdapter skinAdapter;
    /**
     * Filled only by loadLocalSkins. The adapter is created on this same list, and the copies made
     * on selection share its bean objects.
     */
    private ArrayList<SkinInfoBean> skinList = new ArrayList<>();
    /**
     * Time in milliseconds of the last successful skin switch; the starting value of 0 lets the
     * first pick through at once.
     */
    private long lastSwitchTime = 0;

    private RelativeLayout gridLayout;

    private RelativeLayout noVipLayout;

    private RelativeLayout noSkinLayout;
    /**
     * The price entry with vipType 1, written by SkinVipCallback along with the three texts below.
     * While it is null, the unlock button fetches prices instead of paying.
     */
    BaseVipReChargeRsp.DataBean vipBean = null;
    TextView vipExpiryText;
    TextView vipPriceText;
    TextView vipBalanceText;
    /**
     * Purchase id read from the service string in getUserBuyInforStr; no payment is made while it
     * is empty.
     */
    private String buyInfoId = "";
    double hebiBalance = 0.0;

    private Button actionButton;

    public SkinView(Context context) {
        super(context);
        EventBusUtils.registerSubscriber(this);
        this.context = context;
        // initViews must run before bindListeners, because initViews assigns actionButton.
        initViews();
        bindListeners();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_float_skin, null);
        addView(contentView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        skinGrid = (GridView) contentView.findViewById(AppResources.IdRes.mm_float_skin_gridview);
        gridLayout=(RelativeLayout)contentView.findViewById(AppResources.IdRes.mm_float_skin_grid_layout);

        noVipLayout=(RelativeLayout)contentView.findViewById(AppResources.IdRes.mm_float_skin_notvip_rl);
        noSkinLayout=(RelativeLayout)contentView.findViewById(AppResources.IdRes.mm_float_noskin_vip_layout);

        actionButton = (Button) contentView.findViewById(AppResources.IdRes.mm_float_skin_btn);
        vipExpiryText=(TextView)contentView.findViewById(AppResources.IdRes.mm_float_vip_expiry_tv2);
        vipPriceText=(TextView)contentView.findViewById(AppResources.IdRes.mm_float_vip_price_tv2);
        vipBalanceText=(TextView)contentView.findViewById(AppResources.IdRes.mm_float_vip_balance_tv2);

        // Only the VIP flag is checked here; whether any skin files exist is decided later in
        // refresh().
        if(!GameState.personalInfo.isVipIsExpire()){
            showSkinLayout();
        }else{
            Logger.d("mmdev float skin novip");
            showNoVipLayout();
        }

        skinAdapter = new SkinListAdapter(context, skinList, new SkinListAdapter.SkinSelectListener() {
            @Override
            public void onSkinSelected(ArrayList<SkinInfoBean> skinList, int position) {
                // Skins may be switched at most once every 5 seconds
                if (System.currentTimeMillis() - lastSwitchTime < 5000) {
                    Toast.makeText(context, AppResources.StringRes.skin_not_switch_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ServiceHelper.getService().setPosition(-1);
                    SkinInfo skinInfo=new SkinInfo(new File(skinList.get(position).getFilePath()),GameState.sessionId);
                    skinInfo.setSendSkin(true);
                    SkinManager.getInstance().setLocalSkin(skinInfo);
                    CustomSkinUtil.applyCustomSkin(skinList.get(position).getFilePath());
                    Logger.d("mmdev skin select : "+position);
                    // The copy holds the same bean objects, so these flag changes also show in
                    // skinList; only the tapped position ends up true.
                    ArrayList<SkinInfoBean> slist=new ArrayList<>();
                    slist.addAll(skinList);
                    for(int i=0;i<skinList.size();i++){
                        slist.get(i).setSelect(false);
                        if(i==position){
                            slist.get(position).setSelect(true);
                        }
                    }
                    skinAdapter.setSkins(slist);
                    // This is stamped only after every step above succeeds. If any step throws,
                    // the catch keeps the old time, so the user can retry at once.
                    lastSwitchTime=System.currentTimeMillis();
                    // The IntHolder handler below acts only on 1, so this 0 does not clear the
                    // mark just set.
                    EventBusUtils.postStickyEvent(new IntHolder(0));
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

        skinGrid.setAdapter(skinAdapter);
    }

    private void bindListeners() {
        actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                UmengReporter.reportDiscoverEvent("from", "_float", "vip1m_unclockbutton_click");
                // Nothing can be paid without a price entry and a purchase id, so the first press
                // may only load the VIP info, and a later press makes the payment.
                if(vipBean==null|| StringUtils.isEmpty(buyInfoId)){
                    loadVipInfo();
                }else {
                    LoadingDialogHelper.showLoading(context, "", null);
                    // Pays for one unit of the loaded vipBean under buyInfoId. Each callback
                    // closes the loading dialog; the success path does it through refresh().
                    PayConsumer.consume(buyInfoId, vipBean.getId(), 1, "", new PayConsumer.PayCallback() {
                        @Override
                        public void onSuccess() {
                            // The flag is set locally first so that refresh() below takes the VIP
                            // branch and loads the grid instead of fetching prices again.
                            GameState.personalInfo.setVipIsExpire(false);
                            try {
                                ServiceHelper.getService().refreshVipState();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            refresh();
                            ToastUtils.showText(context.getResources()
                                    .getString(AppResources.StringRes.float_vip_success), Toast.LENGTH_SHORT);
                            // This tells other subscribers to refresh. This view's own handler
                            // skips the event because its value equals tag, and refresh() has
                            // already run.
                            EventBusUtils.postEvent(new TextBox(tag));
                        }

                        @Override
                        public void onInsufficientBalance(int cost) {
                            ToastUtils.showText(context.getResources()
                                    .getString(AppResources.StringRes.float_mini_unlock_noenough), Toast.LENGTH_SHORT);
                            LoadingDialogHelper.dismissLoading();

                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showText(context.getResources()
                                    .getString(AppResources.StringRes.float_network_error), Toast.LENGTH_SHORT);
                            LoadingDialogHelper.dismissLoading();

                        }
                    });

                }

            }
        });
    }
    /**
     * Opens the loading dialog and requests prices for the current user. SkinVipCallback or
     * SkinErrorCallback closes the dialog, and SkinVipCallback also fills vipBean and the price
     * texts.
     */
    private void loadVipInfo(){
        LoadingDialogHelper.showLoading(context, "", null);
        ServerConnector.getVipRecharge(GameState.personalInfo.getUserId())
                .subscribe(SkinVipCallback.create(this), SkinErrorCallback.getInstance());
    }
    /**
     * Clears skinList, then adds every .png in <external storage>/mcpemaster/skin/ to it. Any
     * failure is swallowed and leaves the list with whatever was read before it.
     */
    private void loadLocalSkins() {
        skinList.clear();
        try {
            String storagePath = getSDFilePath();
            if (storagePath != null) {
                String skinPath = storagePath + "/mcpemaster/skin/";
                File skinDir = new File(skinPath);
                if (skinDir.exists() && skinDir.isDirectory()) {
                    File[] files = skinDir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            // The suffix check is case-sensitive, so a name ending in .PNG is
                            // skipped; listFiles gives no fixed order, so the grid order can vary.
                            if (f.getName().endsWith(".png")) {
                                skinList.add(new SkinInfoBean(f.getAbsolutePath()));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    private void showSkinLayout(){
        Logger.d("mmdev float skin skinlayout");
        noVipLayout.setVisibility(GONE);
        noSkinLayout.setVisibility(GONE);
        gridLayout.setVisibility(VISIBLE);
    }
    private void showNoSkinLayout(){
        Logger.d("mmdev float skin noskinlayout");
        noVipLayout.setVisibility(GONE);
        noSkinLayout.setVisibility(VISIBLE);
        gridLayout.setVisibility(GONE);
    }
    private  void getUserBuyInforStr(){
        try {
            // Expected as "<id><><balance>"
            String infor=ServiceHelper.getService().getNickname();
            Logger.d("mmdev float skin info : "+infor);
            if(infor!=null){
                String[] infors=infor.split("<>");
                // For example, "abc<>12.5" splits into "abc" and "12.5". A string without the
                // separator leaves both fields unchanged.
                if(infors.length>=2) {
                    buyInfoId = infors[0];
                    // buyInfoId is assigned before this parse, so a non-numeric balance throws
                    // into the catch, keeping the new id with the old balance.
                    hebiBalance = Double.valueOf(infors[1]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showNoVipLayout(){
        Logger.d("mmdev float skin noviplayout");
        noVipLayout.setVisibility(VISIBLE);
        noSkinLayout.setVisibility(GONE);
        gridLayout.setVisibility(GONE);
    }
    /**
     * Re-reads the purchase data first so that hebiBalance is current before a price request
     * displays it. VIP users get a fresh skin list and either the grid or the no-skin panel; other
     * users get a new price request.
     */
    public void refresh() {
        Logger.d("mmdev skin vip : "+!GameState.personalInfo.isVipIsExpire());
        getUserBuyInforStr();
        if(!GameState.personalInfo.isVipIsExpire()) {
            loadLocalSkins();
            if(skinList.size()==0){
                showNoSkinLayout();
            }else{
                showSkinLayout();
            }
            skinAdapter.setSkins(skinList);
        }else{
            loadVipInfo();
        }
        // Always closes the loading dialog, including the one opened in the pay path before that
        // path calls refresh().
        LoadingDialogHelper.dismissLoading();
    }

    /**
     * Returns the external storage root, or null when its state is not MEDIA_MOUNTED; in that case
     * loadLocalSkins finds no skins and refresh() shows the no-skin panel.
     */
    public String getSDFilePath() {
        String sDStateString = Environment.getExternalStorageState();

        // 判断sd卡是否准备好
        boolean isSDCardEnable = sDStateString.equals(Environment.MEDIA_MOUNTED);

        // 如果sd卡不可用，返回
        if (!isSDCardEnable) {
            return null;
        }

        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Runs on the main thread because refresh() touches views. A TextBox from this view is
     * ignored, since the purchase path already refreshed before posting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextBox text) {
        if (!tag.equals(text.getValue())) {
            refresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder integer) {
        Logger.d("mmdev skinlayer select 4d out");
        // Only the value 1 clears the marks; null and other values, such as the 0 posted after a
        // pick, change nothing. The copy shares beans with skinList, so the cleared flags hold
        // there too.
        if(integer != null&&1==integer.getValue()){
            ArrayList<SkinInfoBean> nlist=new ArrayList<>();
            nlist.addAll(skinList);
            for(int i=0;i<skinList.size();i++){
                nlist.get(i).setSelect(false);
            }
            skinAdapter.setSkins(nlist);
            Logger.d("mmdev skinlayer select 4d in");
        }
    }
}
