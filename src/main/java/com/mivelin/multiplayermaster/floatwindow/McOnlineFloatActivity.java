package com.mivelin.multiplayermaster.floatwindow;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter;
import com.mivelin.multiplayermaster.core.analytics.PackageSignatureUtils;
import com.mivelin.multiplayermaster.core.battle.ItemAssets;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.core.jni.DeviceInfo;
import com.mivelin.multiplayermaster.core.jni.PrivateGameBridge;
import com.mivelin.multiplayermaster.core.launcher.CrashMarkers;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.listener.Label;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWindowFactory;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.TinyGameLauncher;
import com.mivelin.multiplayermaster.floatwindow.model.WindowListener;
import com.mivelin.multiplayermaster.floatwindow.players.BattleItemLoader;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.players.TransferImgList;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.resource.PackLoader;
import com.mojang.minecraftpe.MainActivity;
import com.mojang.util.Utils;

import org.greenrobot.eventbus.ThreadMode;

public class McOnlineFloatActivity extends MainActivity {

    private WindowListener floatController;
    private com.facebook.CallbackManager callbackManager;
    private com.facebook.share.widget.ShareDialog shareDialog;
    public static GamePlayerInfo playerInfo = null;

    private void launchGame(String soPath, boolean isUdp, int udpPort, String worldFolder, int gameType, int launchType) {
        floatController.setExpanded(true);
        TinyGameLauncher.launch(soPath, GameState.isIdle(), isUdp, udpPort, worldFolder, gameType, launchType, GameState.lastMessage,
                PackageSignatureUtils.isMinecraftSignatureValid(), GameState.getModeIndex());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            EventBusUtils.registerSubscriber(this);
            CrashMarkers.markLaunch();
            GameState.setState(getIntent().getIntExtra("mc_type", -1));
            GameState.startTime = System.currentTimeMillis();
            GameState.lastMessage = getIntent().getStringExtra("user_name");
            GameState.gameMode = getIntent().getIntExtra("game_mode", 1);
            GameState.extras = getIntent().getBundleExtra("extra_bundle");
            GameState.windowWidth = getIntent().getIntExtra("max_count", 6);
            GameState.mapId = getIntent().getIntExtra("map_id", 0);
            Utils.hasVerifiedLicense= getIntent().getBooleanExtra("hasVerifiedLicense",true);
            Utils.isGenuineMcMarket= getIntent().getBooleanExtra("isGenuineMcMarket",false);
            GameState.pendingState = getIntent().getIntExtra("private_game_type", 0);
            Logger.d("rowan mconline GameState.extraBundle : " + getIntent().getBundleExtra("extra_bundle"));
            floatController = FloatWindowFactory.createFloat(GameState.getModeType());
            super.onCreate(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();
        }

        com.orhanobut.hawk.Hawk.init(this).setEncryption(new com.orhanobut.hawk.NoEncryption()).build();
        TransferImgList.getInstance().loadFromLocal();
        floatController.bindActivity(this);
        if(!GameState.isPaused()) {
            Logger.d("rowan float isNormal");
            PlayerListManager.getInstance().resetMapper();
        }
        callbackManager = com.facebook.CallbackManager.Factory.create();
        shareDialog = new com.facebook.share.widget.ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.share.Sharer.Result>() {
            @Override
            public void onCancel() {
               LoadingDialogHelper.dismissLoading();
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                LoadingDialogHelper.dismissLoading();
            }

            @Override
            public void onSuccess(com.facebook.share.Sharer.Result result) {
                LoadingDialogHelper.dismissLoading();
            }
        });

        new MemoryOptimiseWindow(this).start();
    }

    @Override
    public void onDestroy() {
        CrashMarkers.markDestroyed();
        super.onDestroy();
        try {
            if (floatController != null)
                floatController.hide();
        } catch (Exception e) {
            Logger.e("ignored===" + e);
        }
        EventBusUtils.unregisterSubscriber(this);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Label event) {
        if (event.getLabel().equalsIgnoreCase(GameBridge.disconnectKey)) {
            try {
                ServiceHelper.getService().setDelay(GameSession.configParams.gameId, GameState.personalInfo.getUserId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        floatController.show();
        DensityUtil.hideSystemUi(getWindow().getDecorView());
        if(LoadingDialogHelper.getLoadingMessage()!=null&&LoadingDialogHelper.getLoadingMessage().equals("twitter")){
            LoadingDialogHelper.dismissLoading();
        }else if(LoadingDialogHelper.getLoadingMessage()!=null&&LoadingDialogHelper.getLoadingMessage().equals("facebook")){
            LoadingDialogHelper.dismissLoading();
        }

    }

    @Override
    public void preInit(String soPath, boolean hasMcRunTime) {
        CommonBridge.setHasMcRuntimeSo(hasMcRunTime);
        McGameAgent.getInstance().init();
        Intent intent = getIntent();
        GameSession.requestCount = intent.getIntExtra("creator_id", 0);
        Logger.d("rowan onlinefloat : GameState.isMcLanGame()" + GameState.isActive() + "         GameState.isMcRedBlueMode() : "+GameState.isSpecialMode());
        GameState.personalInfo = intent.getParcelableExtra("myself_info");
        GameState.gameInfo = intent.getParcelableExtra("game_info");

        if (GameState.isPaused()) {
            String userName = intent.getStringExtra("user_name");
            Logger.d("rowan userName: " + userName + "---GameState.privateGameType:" + GameState.pendingState);
            if(FloatHelper.isMasterRoom()){
                DeviceInfo.startGame(soPath,userName,0);
            }else{
                PrivateGameBridge.startGame(soPath, userName);
            }
        }else if(GameState.isActive()) {
            boolean isUdp = intent.getBooleanExtra("is_udp", false);
            int udpPort = intent.getIntExtra("udp_port", 0);
            int maxPlayerCount = intent.getIntExtra("max_count", 0);
            String worldFolder = intent.getStringExtra("world");
            int gameType = intent.getIntExtra("game_type", -1);
            int launchType = intent.getIntExtra("launch_type", 1);
            String username = intent.getStringExtra("user_name");

            TransferImgList.getInstance().setPath(worldFolder);

            Logger.d("tamsin==>soPath=%s, isHost=%b, isUdp=%b, udpPort=%d, worldFolder=%s, gameType=%d, launchType=%d, username=%s",
                    soPath, GameState.isIdle(), isUdp, udpPort, worldFolder, gameType, launchType, username);
            if (GameState.isIdle() && maxPlayerCount > 0) {
                AimJni.setMaxPlayers(maxPlayerCount);
            }
            if(GameState.isInSpecialModes()){
                launchGame(soPath, isUdp, udpPort, worldFolder, gameType,launchType);
            }else{
                AimJni.setReady(GameState.ready);
                AimJni.startGame(soPath, GameState.getState(), isUdp,
                        udpPort, worldFolder, gameType, launchType,
                        GameState.lastMessage,
                        PackageSignatureUtils.isMinecraftSignatureValid());
                if(GameState.isIdle() && !(GameState.personalInfo.isVipIsExpire()) && GameState.personalInfo.getVipLevel() > 2){
                    AimJni.setVipPrivilege(true);
                }
            }
            if (GameState.isIdle()) {
                GameState.pollInterval = intent.getIntExtra("pvp_winner_cnt", 10);
                GameState.retryCount = intent.getIntExtra("pvp_stop_time", 10);
                if (maxPlayerCount > 0) {
                    AimJni.setMaxPlayers(maxPlayerCount);
                }
            }
        }
        floatController.release();
        super.preInit(soPath, hasMcRunTime);
    }

    @Override
    protected PackLoader preloadModTexturePack(){
        PackLoader res = new PackLoader(AppContext.getApplication());
        if(FloatHelper.isMasterRoom()){
            String filePath = "";
            ItemAssets.initialize(res,BattleItemLoader.getInstance().loadBattleItems(filePath));
        }
        return res;
    }

    @Override
    public void reportGameProcess(Object... args) {
        EventReporter.saveGameEvent(args);
    }
}
