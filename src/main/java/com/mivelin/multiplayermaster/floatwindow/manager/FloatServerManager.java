/*
 * Manages the in-game floating windows for an online server session and routes the messages the
 * server sends to it. bindActivity registers command handlers on BaseMultiplayer and
 * PlayerListWatcher, adds a listener for native messages on 255, and subscribes this object to the
 * event bus. When the game server is entered, the service is started and the logo, item and panel
 * windows are built; when it is left, they are torn down. Each message on 255 is parsed by its
 * "type" field and is either answered over ChatJni, posted on the event bus, or handed to the
 * voice chat view. The battle package list from the bus fills a map by id, which the type 7 branch
 * reads.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.BaseMultiplayer;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.GameJni;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.model.S3ConfigInfo;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatLogoView;
import com.mivelin.multiplayermaster.floatwindow.VoiceChatFloatView;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBeanListBus;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerAllItemUsePrivilege;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerAudioInfoSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerItemFloatMixBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgFloatItemBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgPlayerInfo;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgReceive;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgToken;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgUseItemRespone;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerSomeItemPrivilegeBus;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerSomeItemsUsePrivilege;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;
import com.mivelin.multiplayermaster.floatwindow.view.serverfloat.ServerFloatWindow;
import com.mivelin.multiplayermaster.floatwindow.view.serverfloat.ServerItemFloatWindow;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.mainexport.command.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FloatServerManager extends AbstractFloatWindow {

    /**
     * Static, so it is shared by every instance; it holds the token from the last type 1 message
     * received.
     */
    public static String token = "";
    /**
     * Static JSON text that logEvent builds for the area of the last type 1 message, or a fixed
     * fallback JSON when that build fails.
     */
    public static String s3Config = "";

    /**
     * Logo window. Clicking it hides the logo and shows floatPanelView. It is built in
     * sendPlayerInfo, so it stays null until the server is entered.
     */
    FloatLogoView floatWindow = null;
    /**
     * Item window, created hidden in sendPlayerInfo. show releases it and hide removes its view.
     */
    ServerItemFloatWindow floatLogoView = null;
    ServerFloatWindow floatPanelView = null;
    /**
     * Rebuilt from each BattlePackageItemBeanListBus event. battlePackageItemMap indexes the same
     * beans by getId, and a later bean replaces an earlier one that has the same id.
     */
    public List<BattlePackageItemBean> battlePackageItems = new ArrayList<>();
    public HashMap<Integer, BattlePackageItemBean> battlePackageItemMap = new HashMap<Integer, BattlePackageItemBean>();

    /**
     * Goods id of the latest type 7 message. It is stored even when no package item matches it.
     */
    int currentGoodsId = 0;

    /**
     * Registers three commands on BaseMultiplayer; register returns the registry, so the calls
     * chain. "onEvent" forwards its args to PlayerListWatcher, and "report" has an empty body.
     */
    private void bindFloatService() {
        BaseMultiplayer.getInstance()
                .register(new Command("onEvent", 1) {
                    @Override
                    public void onExecute(String[] args) {
                        try {
                            // If dispatch throws, the same args go unchanged to
                            // ServiceHelper.sendRaw, which drops them while no service is set.
                            PlayerListWatcher.getInstance().dispatch(args);
                        } catch (Exception e) {
                            ServiceHelper.sendRaw(args);
                        }
                    }

                    @Override
                    public void onRemoved() {
                    }
                })
                .register(new Command("report", 1) {
                    @Override
                    public void onExecute(String[] args) {
                    }

                    @Override
                    public void onRemoved() {
                    }
                })
                .register(new Command("onLeaveGameCalled") {
                    @Override
                    public void onExecute(String[] args) {
                        // The dialog is shown through SubscriptionUtils.runAsync and uses the
                        // bound activity. GameJni.leaveGame runs only when the user confirms, so
                        // dismissing the dialog keeps the game running.
                        SubscriptionUtils.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                new ConfirmDialog(activity).setMode(0)
                                        .setMessage(activity.getString(AppResources.StringRes.confirm_exit_text))
                                        .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                GameJni.leaveGame();
                                            }
                                        }).show();
                            }
                        });
                    }

                    @Override
                    public void onRemoved() {
                    }
                });
    }

    /**
     * Builds the three float windows and the voice chat view, replacing any earlier instances on
     * each call; the onGameServerEnter handler calls it. The click listeners read the fields, so
     * the logo and panel toggle each other: a logo click hides the logo and shows the panel, and a
     * panel click shows the logo and hides the panel.
     */
    final void sendPlayerInfo() {
        floatWindow = new FloatLogoView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatWindow.hideLogo();
                floatPanelView.show();
            }
        });
        floatLogoView = new ServerItemFloatWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.orhanobut.logger.Logger.d("alder floatItemLogo click");
            }
        });
        floatPanelView = new ServerFloatWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatWindow.showLogo();
                floatPanelView.hide();
            }
        });

        // Starts with the logo visible and the item window hidden. The panel stays as constructed
        // until the logo is clicked.
        floatWindow.showLogo();
        floatLogoView.hideView();

        showKickedDialog();

        // A new voice chat view is made on every call. It is shown only when the player's VIP
        // level is above zero, but it receives type 13 audio messages either way.
        floatItemHelper = new VoiceChatFloatView(activity);
        if(GameState.personalInfo.getVipLevel() > 0 && floatItemHelper != null){
            floatItemHelper.showChatView();
        }

    }

    private void showKickedDialog() {
    }

    /**
     * Registers the server enter and leave handlers on PlayerListWatcher, chains
     * NativeEventRegistry into it, and adds the listener for native messages on 255.
     */
    private void showHostOutlineDialog() {

        PlayerListWatcher.getInstance()
                .register(new Command("onGameServerEnter") {
                    @Override
                    public void onExecute(String[] args) {
                        com.orhanobut.logger.Logger.d("==================>[Server online] onGameServerEnter");
                        // Reports the enter event with the label "3_3_enter_map", then asks the
                        // service to start. Both steps are skipped when there is no service, and a
                        // RemoteException from start is only printed.
                        ServiceHelper.sendParams("a_private_join_game", "label", "3_3_enter_map");
                        try {
                            if (ServiceHelper.getService() != null) {
                                ServiceHelper.getService().start();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        com.orhanobut.logger.Logger.d("alder into handler");
                        // The windows are built on the SubscriptionUtils runner, not inside the
                        // command callback.
                        SubscriptionUtils.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                FloatServerManager.this.sendPlayerInfo();
                            }
                        });
                    }
                })
                .register(new Command("onGameServerLeave") {
                    @Override
                    public void onExecute(String[] args) {
                        com.orhanobut.logger.Logger.d("==================>[Server online] onGameServerLeave");
                        // Each window is null checked because leave can arrive before any enter
                        // has built them. The panel is destroyed, while the logo, item window and
                        // chat view are only hidden; a later enter makes fresh ones through
                        // sendPlayerInfo.
                        SubscriptionUtils.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                if (floatPanelView != null) {
                                    floatPanelView.destroy();
                                }
                                if (floatWindow != null) {
                                    floatWindow.hideLogo();
                                }
                                if (floatLogoView != null) {
                                    floatLogoView.hideView();
                                }
                                if (floatItemHelper != null) {
                                    floatItemHelper.hideChatView();
                                }
                            }
                        });
                    }
                })
                .register(NativeEventRegistry.getInstance());

        // The payload is cast to String in call, before any async work, so a payload that is not a
        // String throws there. Parsing runs on the SubscriptionUtils runner. Null or empty strings
        // are ignored, and any JSON or field error is printed and the message dropped.
        NativeEventRegistry.getInstance().register(255, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                final String str = (String) o;
                SubscriptionUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(str)) {
                            com.orhanobut.logger.Logger.d("==================>[Server online] Listener " + str);
                            try {
                                JSONObject obj = new JSONObject(str);
                                // Branches on the integer "type" field. Types with no case, such
                                // as 2, 4 or 5, are parsed and then ignored. A missing "type"
                                // throws JSONException, which the catch below handles.
                                switch (obj.getInt("type")) {
                                    case 1:
                                        // Type 1 carries a token and an area. The reply is a type
                                        // 2 message with the client id, the user id as a string,
                                        // the nickname, the VIP level, the same token, channel 1
                                        // and version "1", sent back on 255. Before the reply goes
                                        // out, the token is stored statically and logEvent builds
                                        // s3Config for the area.
                                        ServerMsgToken serverMsgToken = new Gson().fromJson(str, ServerMsgToken.class);
                                        ServerMsgSend serverMsgSend = new ServerMsgSend();
                                        serverMsgSend.type = 2;
                                        serverMsgSend.clientId = McLauncher.readClientId();
                                        serverMsgSend.data.uid = "" + GameState.personalInfo.getUserId();
                                        serverMsgSend.data.userName = GameState.personalInfo.getNickName();
                                        serverMsgSend.data.vip = GameState.personalInfo.getVipLevel();
                                        serverMsgSend.token = serverMsgToken.data.token;
                                        token = serverMsgToken.data.token;
                                        logEvent(serverMsgToken.data.area);
                                        serverMsgSend.channel = 1;
                                        serverMsgSend.version = "1";
                                        com.orhanobut.logger.Logger.i("======" + new Gson().toJson(serverMsgSend));
                                        ChatJni.sendMessage(255,new Gson().toJson(serverMsgSend));
                                        break;
                                    case 3:
                                        ServerMsgReceive serverMsgReceive = new Gson().fromJson(str, ServerMsgReceive.class);

                                        com.orhanobut.logger.Logger.i("=========>" + serverMsgReceive.data.toString());
                                        // Type 3 shows a VIP toast with the player's name and VIP
                                        // level.
                                        FloatHelper.showVipToast(serverMsgReceive.data.playerName, serverMsgReceive.data.vip);
                                        break;
                                    case 13:
                                        ServerAudioInfoSend serverAudioInfoSend = new Gson().fromJson(str, ServerAudioInfoSend.class);
                                        // Type 13 audio info goes to the voice chat view. It is
                                        // dropped when no view has been built yet.
                                        if(floatItemHelper != null) {
                                            floatItemHelper.handleServerAudio(serverAudioInfoSend);
                                        }
                                        break;
                                    case 6:
                                        ServerMsgUseItemRespone serverMsgUseItemRespone = new Gson().fromJson(str, ServerMsgUseItemRespone.class);
                                        // Type 6 is posted on the event bus before it is logged.
                                        // When state is 1, a "tools_use" game event is also
                                        // reported, keyed by "_" plus the goods id; for example,
                                        // goods 42 gives "_42".
                                        EventBusUtils.postEvent(serverMsgUseItemRespone);
                                        com.orhanobut.logger.Logger.d("alder serverMsgUseItemRespone receiptId : " + serverMsgUseItemRespone.data.receiptId + "   goodsId : " + serverMsgUseItemRespone.data.goodsId
                                        + "   state : " + serverMsgUseItemRespone.data.state + "   count : " + serverMsgUseItemRespone.data.count);
                                        if (serverMsgUseItemRespone.data.state == 1) {
                                            UmengReporter.reportGameEvent("_" + serverMsgUseItemRespone.data.goodsId, "type", "tools_use");
                                        }
                                        break;
                                    case 7:
                                        ServerMsgFloatItemBean serverMsgFloatItemBean = new Gson().fromJson(str, ServerMsgFloatItemBean.class);
                                        currentGoodsId = serverMsgFloatItemBean.data.goodsId;
                                        ServerItemFloatMixBean floatMixBean = new ServerItemFloatMixBean();
                                        // Type 7 is posted only when its goods id is in the
                                        // package map, paired with that package item. If no
                                        // package list has arrived yet, the map is empty and
                                        // nothing is posted.
                                        if (battlePackageItemMap != null && battlePackageItemMap.containsKey(currentGoodsId)) {
                                            floatMixBean.setServerMsgFloatItemBean(serverMsgFloatItemBean);
                                            floatMixBean.setBattlePackageItemBean(battlePackageItemMap.get(currentGoodsId));
                                            EventBusUtils.postEvent(floatMixBean);
                                        }

                                        com.orhanobut.logger.Logger.d("alder serverMsgFloatItemBean goodsId : " + serverMsgFloatItemBean.data.goodsId + "   state : " + serverMsgFloatItemBean.data.state);
                                        break;
                                    case 8:
                                        com.orhanobut.logger.Logger.i("---birch---"+str);
                                        ServerMsgPlayerInfo serverMsgPlayerInfo = new Gson().fromJson(str, ServerMsgPlayerInfo.class);
                                        // Type 8 player info is posted as a sticky event, so
                                        // subscribers that register later still get the latest
                                        // one.
                                        EventBusUtils.postStickyEvent(serverMsgPlayerInfo);
                                        break;
                                    case 9:
                                        // Type 9 is only parsed and logged.
                                        ServerAllItemUsePrivilege serverAllItemUsePrivilege = new Gson().fromJson(str, ServerAllItemUsePrivilege.class);
                                        com.orhanobut.logger.Logger.d("alder serverAllItemUsePrivilege isAllow : " + serverAllItemUsePrivilege.data.isAllow);
                                        break;
                                    case 10:
                                        ServerSomeItemsUsePrivilege serverSomeItemsUsePrivilege = new Gson().fromJson(str, ServerSomeItemsUsePrivilege.class);
                                        com.orhanobut.logger.Logger.d("alder serverSomeItemsUsePrivilege size : " + serverSomeItemsUsePrivilege.data.size());
                                        // Type 10 is wrapped in ServerSomeItemPrivilegeBus and
                                        // posted. A null data list throws on size() before
                                        // posting, and the catch below handles it.
                                        EventBusUtils.postEvent(new ServerSomeItemPrivilegeBus(serverSomeItemsUsePrivilege));
                                        com.orhanobut.logger.Logger.d(serverSomeItemsUsePrivilege.data);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Voice chat view, built in sendPlayerInfo; it is null until the server is entered.
     */
    VoiceChatFloatView floatItemHelper = null;

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        com.orhanobut.logger.Logger.d("alder float server init");
        bindFloatService();
        showHostOutlineDialog();
        EventBusUtils.registerSubscriber(FloatServerManager.this);
    }
    /**
     * Builds s3Config for a region code. The service's URL string is parsed as S3ConfigInfo JSON
     * and the matching regional config is chosen; any code other than US, SG, KR, BR or DE uses
     * SG. For example, "KR" gives
     * {"Enabled":flag,"ServerKey":"KR","bucketName":…,"poolID":…,"Region":…} with values from
     * getKR().
     */
    public void logEvent(String area) {
        com.orhanobut.logger.Logger.i("---birch---area:"+area);
        try {
            String config = ServiceHelper.getService().getUrl();
            S3ConfigInfo s3ConfigInfo = new Gson().fromJson(config,S3ConfigInfo.class);
            S3ConfigInfo.BaseConfig baseConfig;

            // A null area throws NullPointerException in this switch, and the catch turns that
            // into the fallback config.
            switch (area) {
                case "US":
                    baseConfig = s3ConfigInfo.getUS();
                    break;
                case "SG":
                    baseConfig = s3ConfigInfo.getSG();
                    break;
                case "KR":
                    baseConfig = s3ConfigInfo.getKR();
                    break;
                case "BR":
                    baseConfig = s3ConfigInfo.getBR();
                    break;
                case "DE":
                    baseConfig = s3ConfigInfo.getDE();
                    break;
                default:
                    baseConfig = s3ConfigInfo.getSG();
                    break;
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{");
            stringBuffer.append("\"Enabled\"").append(":").append(s3ConfigInfo.isEnabled()).append(",");
            stringBuffer.append("\"ServerKey\"").append(":").append("\""+area+"\"").append(",");
            stringBuffer.append("\"bucketName\"").append(":").append("\""+baseConfig.bucketName+"\"").append(",");
            stringBuffer.append("\"poolID\"").append(":").append("\""+baseConfig.poolID+"\"").append(",");
            stringBuffer.append("\"Region\"").append(":").append("\""+baseConfig.Region+"\"");
            stringBuffer.append("}");
            com.orhanobut.logger.Logger.i("---birch---"+stringBuffer.toString());
            s3Config = stringBuffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null service, unparsable config or null regional entry,
            // leaves this fixed JSON. It has only bucketName, poolID and Region, with no Enabled
            // or ServerKey.
            s3Config = "{\"bucketName\":\"example-voice-bucket\",\"poolID\":\"IDENTITY_POOL_ID\",\"Region\":\"us-east-1\"}";
        }

    }

    @Override
    public void setExpanded(boolean isRight) {

    }

    @Override
    public void show() {
        if (floatWindow != null) {
            floatWindow.refreshLogo();
        }
        if(floatLogoView != null){
            floatLogoView.release();
        }
    }

    @Override
    public void hide() {
        super.hide();
        floatWindow.removeLogo();
        floatPanelView.destroy();
        floatLogoView.removeFloatView();

        if (floatItemHelper != null) {
            floatItemHelper.removeChatView();
        }

        EventBusUtils.unregisterSubscriber(FloatServerManager.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BattlePackageItemBeanListBus dataBus) {
        com.orhanobut.logger.Logger.d("alder floatservermanager package success");
        List<BattlePackageItemBean> list = dataBus.getBattleGamePackageList();
        if (list != null) {
            battlePackageItems.clear();
            battlePackageItems.addAll(list);
            battlePackageItemMap.clear();
            for (int i = 0; i < battlePackageItems.size(); i++) {
                battlePackageItemMap.put(battlePackageItems.get(i).getId(),battlePackageItems.get(i));
            }
            System.out.println("alder hashMap: " + battlePackageItemMap);
        }
        com.orhanobut.logger.Logger.d(battlePackageItemMap);
    }
}
