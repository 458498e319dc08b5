/*
 * Runs the overlay windows of a server-hosted battle match: a radar, a telescope scope, an aim
 * window, two shot zones, a shooting view and an info window. bindActivity registers command
 * handlers on CommandHub and PlayerListWatcher, a native listener on channel 255 that routes JSON
 * messages by their "type" field, and an EventBus subscription, then polls each frame until the
 * game is ready. The overlay views exist only between the server-enter command (sendPlayerInfo)
 * and the server-leave command (removeOverlays), so handlers check them for null before use.
 * Server messages start or stop the radar, forward circle and position data over EventBus, hide
 * overlays, show the result dialog and play shot sounds. hide() removes the zone and shooting
 * views and ends the EventBus subscription.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.CommandHub;
import com.mivelin.multiplayermaster.core.battle.ItemAssets;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.IntBox;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.core.jni.GameBridge;
import com.mivelin.multiplayermaster.core.jni.GameStateJni;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.model.serverBattle.ServerBattleItemModel;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattleGameResultBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerBattleStartNarrow;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerCircleMaxR;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerCircleMaxRBus;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgBulletReceive;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgPlayerResult;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgReceive;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgToken;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerPlayerPoint;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerPlayerPointBus;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerShotAndAimSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerShowGunsOrTelescope;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PointUtils;
import com.mivelin.multiplayermaster.floatwindow.view.AimFloatView;
import com.mivelin.multiplayermaster.floatwindow.view.AimWindow;
import com.mivelin.multiplayermaster.floatwindow.view.FrontsightWindow;
import com.mivelin.multiplayermaster.floatwindow.view.ShotFloatView;
import com.mivelin.multiplayermaster.floatwindow.view.TelescopeFloatView;
import com.mivelin.multiplayermaster.floatwindow.view.TopRadarWindow;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.BattleResultDialog;
import com.mivelin.multiplayermaster.mainexport.command.Command;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BattleGroundFloatManager extends AbstractFloatWindow {
    /**
     * All overlay view fields stay null until sendPlayerInfo runs, and they keep their references
     * after removeOverlays.
     */
    TopRadarWindow radarView = null;
    ShotFloatView firstZoneView = null;
    ShotFloatView secondZoneView = null;
    AimFloatView shootingView = null;
    private FrontsightWindow infoView = null;
    TelescopeFloatView telescopeView = null;
    AimWindow aimView = null;
    /**
     * Set once items are registered, so the self-reposting frame callback stops doing work after
     * the game is ready.
     */
    private boolean battleReady = false;
    /**
     * Static and overwritten by every type-1 handshake message, so it holds the latest token seen
     * by any instance.
     */
    public static String token = "";

    /**
     * Shared by both places that build the result dialog: leaving it ends the native game session
     * first and then finishes the hosting activity.
     */
    BattleResultDialog.ExitListener resultListener = new BattleResultDialog.ExitListener() {
        @Override
        public void onExit(String content) {
            Logger.d("huehn floatServerManager exit : " + content);
            GameBridge.leaveGame();
            activity.finish();
        }
    };


    /**
     * Created either on player death or on the first type-18 result; later type-18 messages reuse
     * it through updateResult instead of building a new dialog.
     */
    BattleResultDialog resultPopup;
    private BattleGameResultBean gameResultBean;

    /**
     * Resets the scratch field sound to "" and then walks ItemAssets.items synchronously, because
     * the Rx chain has no scheduler. Each item whose id equals itemId overwrites sound, so the
     * last match wins, and with no match the method returns "".
     */
    private String loadSound(final int itemId) {
        sound = "";
        rx.Observable.from(ItemAssets.items)
                .filter(new rx.functions.Func1() {
                    @Override
                    public Object call(Object object) {
                        ServerBattleItemModel item = (ServerBattleItemModel) object;
                        return item.getId() == itemId;
                    }
                })
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        ServerBattleItemModel item = (ServerBattleItemModel) object;
                        sound = item.getSound();
                    }
                });
        return sound;
    }


    /**
     * Chains three registrations on CommandHub, since register returns the hub: "onEvent", the
     * exit-confirm command "onLeaveGameCalled", and "onPlayerDied".
     */
    private void showKickedDialog() {

        CommandHub.getInstance()
                .register(new Command("onEvent", 1) {
                    @Override
                    public void onRemoved() {

                    }

                    @Override
                    public void onExecute(String... arguments) {
                        // If dispatching to PlayerListWatcher throws for any reason, the same
                        // arguments are passed to ServiceHelper.sendRaw instead.
                        try {
                            PlayerListWatcher.getInstance().dispatch(arguments);
                        } catch (Exception ignored) {
                            ServiceHelper.sendRaw(arguments);
                        }
                    }
                }).register(new ExitListener(this, "onLeaveGameCalled"))
                .register(new Command("onPlayerDied") {
                    @Override
                    public void onExecute(String... arguments) {
                        Logger.d("huehn server player killed");
                        // On death every overlay that is still showing is hidden.
                        if (telescopeView != null && telescopeView.getViewVisibility() == View.VISIBLE) {
                            telescopeView.setViewVisibility(View.GONE);
                            AimJni.setScopeZoom(1f);
                        }

                        if (aimView != null && aimView.getVisibility() == View.VISIBLE) {
                            aimView.setVisibility(View.GONE);
                            AimJni.setScopeZoom(1f);
                        }
                        if (firstZoneView != null && firstZoneView.getViewVisibility() == View.VISIBLE) {
                            firstZoneView.setViewVisibility(View.GONE);
                        }
                        if (secondZoneView != null && secondZoneView.getViewVisibility() == View.VISIBLE) {
                            secondZoneView.setViewVisibility(View.GONE);
                        }
                        if (shootingView != null && shootingView.getViewVisibility() == View.VISIBLE) {
                            shootingView.setViewVisibility(View.GONE);
                        }

                        // A new dialog is built on every death and stored in resultPopup, so a
                        // type-18 result that arrives later updates this same dialog.
                        resultPopup = BattleResultDialog.getInstance(activity, gameResultBean, resultListener);
                        resultPopup.show();
                        Logger.d("huehn server player killed battleGameResultBean : " + gameResultBean);

                    }
                });
    }


    /**
     * Registers the server enter, server leave and game leave commands on PlayerListWatcher, adds
     * the NativeEventRegistry itself, and then subscribes to native channel 255.
     */
    @SuppressLint("WrongConstant")
    private void showHostOutlineDialog() {
        PlayerListWatcher.getInstance().register(new ServerEnterListener(this, "onGameServerEnter"))
                .register(new ServerLeaveListener(this, "onGameServerLeave"))
                .register(new GameLeaveListener3(this, "onGameLeave"))
                .register(NativeEventRegistry.getInstance());
        NativeEventRegistry.getInstance().register(255, new rx.functions.Action1() {
            @Override
            public void call(Object argument) {
                // The payload is cast to String, and parsing is moved into
                // SubscriptionUtils.runAsync. A null or empty payload is dropped.
                final String str = (String) argument;
                SubscriptionUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (org.apache.commons.lang3.StringUtils.isEmpty(str)) {
                            return;
                        }

                        Logger.d("==================>[Server online] Listener " + str);
                        try {
                            // The JSON is read once here only to get "type", and each case then
                            // parses the same string again with Gson into its own bean.
                            final JSONObject eventTypeJson = new JSONObject(str);
                            final int eventType = eventTypeJson.getInt("type");
                            switch (eventType) {
                                // Handshake: the reply on channel 255 is a type-2 message that
                                // carries the client id, the user id, nickname and VIP level, and
                                // the received token. The token is also kept in the static field
                                // token.
                                case 1:

                                    ServerMsgToken tokenMsg = new Gson().fromJson(str, ServerMsgToken.class);

                                    ServerMsgSend msgSend = new ServerMsgSend();
                                    msgSend.type = 2;
                                    msgSend.clientId = McLauncher.readClientId();
                                    // Concatenating with "" turns the numeric user id into the
                                    // string that the uid field holds.
                                    msgSend.data.uid = "" + GameState.personalInfo.getUserId();
                                    msgSend.data.userName = GameState.personalInfo.getNickName();
                                    msgSend.data.vip = GameState.personalInfo.getVipLevel();
                                    msgSend.token = tokenMsg.data.token;
                                    token = tokenMsg.data.token;
                                    msgSend.channel = 1;
                                    msgSend.version = "1";
                                    Logger.i("======" + new Gson().toJson(msgSend));
                                    ChatJni.sendMessage(255, new Gson().toJson(msgSend));
                                    break;


                                // Shows a toast with the sender's player name and VIP level.
                                case 3:

                                    ServerMsgReceive serverMsgReceive = new Gson().fromJson(str, ServerMsgReceive.class);

                                    Logger.i("=========>" + serverMsgReceive.data.toString());
                                    FloatHelper.showVipToast(serverMsgReceive.data.playerName, serverMsgReceive.data.vip);
                                    break;

                                // startNarrow equal to 1 starts the radar and any other value
                                // stops it. Before the overlays exist, radarView is null and the
                                // message has no effect.
                                case 20:
                                    Logger.d("huehn SERVER_FIRST_CHANGE_CIRCLE : 20");
                                    ServerBattleStartNarrow serverBattleStartNarrow = new Gson().fromJson(str, ServerBattleStartNarrow.class);

                                    Logger.d("huehn serverBattleStartNarrow : startNarrow : " + serverBattleStartNarrow.data.startNarrow);
                                    if (serverBattleStartNarrow.data.startNarrow == 1) {
                                        if (radarView != null) {
                                            radarView.startRadar();
                                        }

                                    } else {
                                        if (radarView != null) {
                                            radarView.stopRadar();
                                        }
                                    }
                                    break;

                                // The circle radius is not used here; it is wrapped and posted on
                                // EventBus for subscribers.
                                case 14:

                                    ServerCircleMaxR serverCircleMaxR = new Gson().fromJson(str, ServerCircleMaxR.class);
                                    Logger.d("huehn serverCircleMaxR size : " + serverCircleMaxR.maxRadius);
                                    EventBusUtils.postEvent(new ServerCircleMaxRBus(serverCircleMaxR));
                                    break;

                                // Stores maxRadius in PointUtils and sets the zoom from the
                                // radar's mainLayer measured width, or defaultWidth when mainLayer
                                // is null. For example, a width of 300 with maxRadius 1500 calls
                                // setZoom(300, 1500). After that the position bean is posted on
                                // EventBus.
                                case 15:

                                    ServerPlayerPoint serverPlayerPoint = new Gson().fromJson(str, ServerPlayerPoint.class);


                                    Logger.d("huehn serverPlayerPoint size : " + serverPlayerPoint.data.maxRadius);
                                    Logger.d("huehn radar real pX : " + serverPlayerPoint.data.playerPosition.x + "    py : " + serverPlayerPoint.data.playerPosition.z + "     cX : " + serverPlayerPoint.data.centralCircle.x + "      cy : " + serverPlayerPoint.data.centralCircle.z);
                                    Logger.d("huehn radar real nX : " + serverPlayerPoint.data.nextCircle.x + "    nY : " + serverPlayerPoint.data.nextCircle.z);
                                    try {
                                        PointUtils.getInstance().setMaxRadius(serverPlayerPoint.data.maxRadius);
                                        if (radarView.getRadarView() == null) {
                                            Logger.d("huehn serverPlayerPoint radar is null");
                                        } else if (radarView.getRadarView().mainLayer == null) {
                                            Logger.d("huehn serverPlayerPoint radar.mainLayer is null");
                                        } else {
                                            Logger.d("huehn serverPlayerPoint radar.mainLayer.getWidth() : " + radarView.getRadarView().mainLayer.getMeasuredWidth());
                                        }
                                        PointUtils.getInstance().setZoom(radarView.getRadarView().mainLayer != null ? radarView.getRadarView().mainLayer.getMeasuredWidth() : radarView.getRadarView().defaultWidth, serverPlayerPoint.data.maxRadius);

                                        EventBusUtils.postEvent(new ServerPlayerPointBus(serverPlayerPoint));
                                        Logger.d(serverPlayerPoint.data);
                                    } catch (Exception e) {
                                        Logger.d("huehn serverPlayerPoint e : " + e);
                                        e.printStackTrace();
                                    }

                                    break;

                                // Turns the killer name, rank, win flag and kill count into a
                                // result bean. It then updates and shows the existing dialog, or
                                // creates one if none exists.
                                case 18:
                                    ServerMsgPlayerResult serverMsgPlayerResult = new Gson().fromJson(str, ServerMsgPlayerResult.class);

                                    Logger.d("huehn serverMsgPlayerResult : killerName : " + serverMsgPlayerResult.data.killerName + "     rank : " + serverMsgPlayerResult.data.rank + "     isWin : " + serverMsgPlayerResult.data.isWin + "     kills : " + serverMsgPlayerResult.data.kills);
                                    BattleGameResultBean resultBean = new BattleGameResultBean(serverMsgPlayerResult.data.killerName, serverMsgPlayerResult.data.rank, serverMsgPlayerResult.data.isWin, serverMsgPlayerResult.data.kills);
                                    if (resultPopup != null) {
                                        resultPopup.updateResult(resultBean);
                                        resultPopup.show();
                                    } else {
                                        resultPopup = BattleResultDialog.getInstance(activity, resultBean, resultListener);
                                        resultPopup.show();
                                    }
                                    Logger.d("huehn server player killed server push battleGameResultBean : " + resultBean);
                                    break;

                                // The bean is always reposted on EventBus first. A data.type of 1
                                // keeps the aim overlays and a data.type of 2 keeps the scope. Any
                                // other value posts IntBox(8) and hides every overlay in the
                                // branches below.
                                case 17:
                                    ServerShotAndAimSend serverShotAndAimSend = new Gson().fromJson(str, ServerShotAndAimSend.class);

                                    EventBusUtils.postEvent(serverShotAndAimSend);
                                    if (serverShotAndAimSend.data.type != 2 && serverShotAndAimSend.data.type != 1) {
                                        EventBusUtils.postEvent(new IntBox(8));
                                    }

                                    // Any data.type other than 2 closes an open telescope and
                                    // resets zoom to 1.
                                    if (serverShotAndAimSend.data.type != 2) {
                                        Logger.d("huehn serverTelesscopeView isVisibilituy : " + telescopeView.getVisibility());
                                        if (telescopeView != null && telescopeView.getViewVisibility() == View.VISIBLE) {
                                            telescopeView.setViewVisibility(View.GONE);
                                            AimJni.setScopeZoom(1f);

                                        }
                                    }

                                    // For any data.type other than 1, the aim window and both
                                    // zones are hidden. The shooting view is kept only when
                                    // data.type is 2.
                                    if (serverShotAndAimSend.data.type != 1) {
                                        if (aimView != null && aimView.getVisibility() == View.VISIBLE) {
                                            aimView.setVisibility(View.GONE);
                                            AimJni.setScopeZoom(1f);

                                        }
                                        if (firstZoneView != null && firstZoneView.getViewVisibility() == View.VISIBLE) {
                                            firstZoneView.setViewVisibility(View.GONE);
                                        }
                                        if (secondZoneView != null && secondZoneView.getViewVisibility() == View.VISIBLE) {
                                            secondZoneView.setViewVisibility(View.GONE);
                                        }
                                        if (shootingView != null && shootingView.getViewVisibility() == View.VISIBLE && serverShotAndAimSend.data.type != 2) {
                                            shootingView.setViewVisibility(View.GONE);
                                        }
                                    } else {
                                        // With data.type 1, the aim window and shooting view are
                                        // hidden only when showAim is not 1. Inside this branch
                                        // the check type != 2 is always true.
                                        if (serverShotAndAimSend.data.type == 1 && serverShotAndAimSend.data.showAim != 1) {
                                            if (aimView != null && aimView.getVisibility() == View.VISIBLE) {
                                                aimView.setVisibility(View.GONE);
                                                AimJni.setScopeZoom(1f);

                                            }
                                            if (shootingView != null && shootingView.getViewVisibility() == View.VISIBLE && serverShotAndAimSend.data.type != 2) {
                                                shootingView.setViewVisibility(View.GONE);
                                            }
                                        }
                                    }


                                    Logger.d("huehn serverShotAndAimSend : type : " + serverShotAndAimSend.data.type + "     showShooting : " + serverShotAndAimSend.data.showShooting + "     showAim : " + serverShotAndAimSend.data.showAim);
                                    break;

                                // Shot message: a bulletCount of 0 plays nothing. Otherwise the
                                // item's sound name from loadSound is mapped through
                                // ItemAssets.soundIds and played, followed by an item sound whose
                                // last argument switches between 11 and 12.
                                case 19:

                                    String result = str;

                                    if (org.apache.commons.lang3.StringUtils.isEmpty(result)) {
                                        return;
                                    }

                                    Logger.i("----lzh---" + result);
                                    final ServerMsgBulletReceive receive = new Gson().fromJson(result, ServerMsgBulletReceive.class);
                                    if (receive.data.bulletCount != 0) {
                                        AimJni.playSound(ItemAssets.soundIds.get(loadSound(receive.data.itemId)));
                                        // alternate between the two sound modes on every shot
                                        if (soundToggle) {
                                            AimJni.playItemSound(receive.data.itemId,
                                                    1,
                                                    11);
                                        } else {
                                            AimJni.playItemSound(receive.data.itemId,
                                                    1,
                                                    12);

                                        }
                                        soundToggle = !soundToggle;
                                    }

                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    /**
     * Static, so the 11/12 alternation is shared by every manager instance and carries over
     * between matches.
     */
    static boolean soundToggle = true;

    /**
     * Scratch field written from inside loadSound's subscriber, because the anonymous Action1
     * cannot assign a local variable.
     */
    String sound;

    /**
     * super.bindActivity runs first so that activity is set before any registered handler uses it.
     * After that come the commands, the native listener, the EventBus subscription, disabling
     * AimJni, sound registration and the readiness poll.
     */
    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        Logger.d(("huehn float battle ground init"));
        showKickedDialog();
        showHostOutlineDialog();

        //注册一个订阅者，给消息(类名对象)订阅的
        EventBusUtils.registerSubscriber(this);
        AimJni.setEnabled(false);


        ItemAssets.registerSounds();

        //当前线程运行向队列中添加了一个任务
        FrameCallbackQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (battleReady)
                    return;

                if (!GameStateJni.isGameReady()) {
                    FrameCallbackQueue.getInstance().post(this);
                } else {
                    ItemAssets.registerItems();
                    battleReady = true;
                }
            }
        });


    }


    /**
     * Creates all seven overlay windows on the bound activity. ServerEnterListener calls this
     * through runAsync, and the two ShotFloatViews get zone indexes 0 and 1 and a reference back
     * to this manager.
     */
    final void sendPlayerInfo() {
        radarView = new TopRadarWindow(activity);
        radarView.stopRadar();
        telescopeView = new TelescopeFloatView(activity);
        aimView = new AimWindow(activity);

        firstZoneView = new ShotFloatView(activity, 0, this);
        secondZoneView = new ShotFloatView(activity, 1, this);
        shootingView = new AimFloatView(activity);
        infoView = new FrontsightWindow(activity);


    }

    /**
     * Called on server leave: destroys the radar and removes the zone, shooting, aim and telescope
     * windows. The null checks cover a leave that comes before any enter.
     */
    final void removeOverlays() {
        if (radarView != null) {
            radarView.destroy();
        }
        if (firstZoneView != null) {
            firstZoneView.removeFromWindow();
        }
        if (secondZoneView != null) {
            secondZoneView.removeFromWindow();
        }
        if (shootingView != null) {
            shootingView.removeFromWindow();
        }
        if (aimView != null) {
            aimView.removeFromWindow();
        }
        if (telescopeView != null) {
            telescopeView.removeFromWindow();
        }
    }


    /**
     * Returns null until sendPlayerInfo has created the aim window.
     */
    public AimWindow bindFloatService() {
        return aimView;
    }

    /**
     * Does nothing; the overlays appear through the server-enter flow rather than through show or
     * expand.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public void show() {
    }

    /**
     * Removes only the two zone views and the shooting view. Unregistering from EventBus means
     * ServerShowGunsOrTelescope toggles no longer arrive.
     */
    @Override
    public void hide() {
        super.hide();
        if (firstZoneView != null) {
            firstZoneView.removeFromWindow();
        }

        if (secondZoneView != null) {
            secondZoneView.removeFromWindow();
        }

        if (shootingView != null) {
            shootingView.removeFromWindow();
        }

        EventBusUtils.unregisterSubscriber(this);

    }

    /**
     * Runs on the main thread. Type 2 toggles the scope: opening it sets zoom 4 and hides the aim
     * window, closing it resets zoom 1 and hides both. Type 1 toggles the aim window in the same
     * way, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerShowGunsOrTelescope serverShowGunsOrTelescopeBus) {
        Logger.d("huehn float battle ground manager shot and aim");
        if (serverShowGunsOrTelescopeBus == null) {
            return;
        }
        if (serverShowGunsOrTelescopeBus.type == 2 && telescopeView != null) {
            if (telescopeView.getViewVisibility() != View.VISIBLE) {
                telescopeView.setViewVisibility(View.VISIBLE);
                aimView.setVisibility(View.GONE);
                AimJni.setScopeZoom(4.0f);

            } else {
                AimJni.setScopeZoom(1.0f);
                telescopeView.setViewVisibility(View.GONE);
                aimView.setVisibility(View.GONE);
            }

        } else if (serverShowGunsOrTelescopeBus.type == 1 && aimView != null) {
            if (aimView.getVisibility() != View.VISIBLE) {
                telescopeView.setViewVisibility(View.GONE);
                aimView.setVisibility(View.VISIBLE);
                AimJni.setScopeZoom(4f);


            } else {
                AimJni.setScopeZoom(1.0f);
                telescopeView.setViewVisibility(View.GONE);
                aimView.setVisibility(View.GONE);
            }
        }
    }
}
