/*
 * Float-window manager that connects the endless game mode to the multiplayer command bus.
 * bindActivity registers commands on BaseMultiplayer and enter/leave listeners on
 * PlayerListWatcher, resets the endless level and helper state, and then registers handlers for
 * the mcbean message classes with FloatWatchManager; hide releases the helper and leaves the event
 * bus. The enter and leave runners call sendPlayerInfo and showKickedDialog to start and stop the
 * state machine and data cache. The static playerTransportTimes map is filled by
 * TransportMsgHandler and read by the needProtect command, and release loads entity behavior and
 * loot table JSON into EndlessAgent.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;
import android.content.res.AssetManager;

import com.mivelin.multiplayermaster.core.BaseMultiplayer;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.core.jni.NativeAxisControl;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessAgent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessGameHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessLevelManager;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessStateMachine;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElInventoryMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElItemsMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.RemoveMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.TransportMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mojang.util.LauncherMcVersion;
import com.mojang.util.McInstallInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class GameLifecycleManager extends AbstractFloatWindow {
    boolean gameStarted = false;
    /**
     * Despite its name this shows no dialog: it maps each message class to its singleton handler
     * on FloatWatchManager, so a message of that type reaches that handler's accept; bindActivity
     * calls it last.
     */
    private void showHostOutlineDialog()
    {
        FloatWatchManager.getInstance().registerHandler(ElItemMsg.class, ItemMsgHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(ElInventoryMsg.class, InventoryMsgHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(RemoveMsg.class, RemoveMsgHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(ElItemsMsg.class, ItemsMsgHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(VocationMsg.class, VocationMsgHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(TransportMsg.class, TransportMsgHandler.getInstance());
    }

    /**
     * Registers four commands in one chain, which works because each register call returns the
     * registry again; needProtect answers whether a player is still inside the one-minute window
     * that follows a transport.
     */
    private void registerCommands() {
        BaseMultiplayer.getInstance().register(new Command("onEvent", 1) {
            @Override
            public void onExecute(String[] payload) {
                // An exception thrown while dispatching, including one from a payload the watcher
                // cannot handle, sends the raw payload on through ServiceHelper instead of
                // dropping it.
                try {
                    PlayerListWatcher.getInstance().dispatch(payload);
                } catch(Exception e) {
                    ServiceHelper.sendRaw(payload);
                }
            }

            @Override
            public void onRemoved() {
            }
        }).register(new Command("report",1) {
            @Override
            public void onExecute(String[] payload) {

            }

            @Override
            public void onRemoved() {
            }
        }).register(new ExitConfirmListener2(this, "onLeaveGameCalled")).register(new Command("needProtect", 1) {
            @Override
            public String[] execute(String... varArgs) {
                // Protection is granted only while the endless state machine is in the "gaming"
                // state; in any other state the answer is false.
                String currentState = EndlessStateMachine.getInstance().getCurrentName();
                com.orhanobut.logger.Logger.i("---xyz---currentState:"+currentState);
                if (currentState.equals("gaming")) {

                    com.orhanobut.logger.Logger.i("---xyz----mPlayerTransportMap：" + playerTransportTimes);
                    //保证逃跑而去的参赛人员在一分钟内不被击杀的保护锁
                    if (playerTransportTimes.containsKey(varArgs[0])) {

                        com.orhanobut.logger.Logger.i("---xyz----mPlayerTransportMap：" + "true" +
                                "----time" + System.currentTimeMillis());
                        long time = playerTransportTimes.get(varArgs[0]);
                        // Example: a transport stored at 100000 ms and a query at 150000 ms gives
                        // 50000, which is under 60000, so the answer is true; a query at 170000 ms
                        // gives 70000 and falls through to false.
                        if ((System.currentTimeMillis() - time) < 60000) {

                            com.orhanobut.logger.Logger.i("---xyz----time：" + (System.currentTimeMillis() - time));
                            return toStringArray(true);
                        }

                    }
                }
                return toStringArray(false);
            }
        });
    }
    /**
     * Adds the enter and leave listeners, the native event registry and a player count listener to
     * PlayerListWatcher, which receives the payloads that the onEvent command dispatches.
     */
    private void registerGameListeners() {
        PlayerListWatcher.getInstance().register(new GameEnterListener2(this, "onGameEnter", 1)).register(new GameLeaveListener2(this, "onGameLeave")).register(NativeEventRegistry.getInstance());
        PlayerListWatcher.getInstance().register(new PlayerCountListener("onPlayerListChanged", 1));
    }

    /**
     * Acts only when GameState is idle: it sets the aim delay to 6000, turns aim off, zeroes both
     * axis inputs and turns explode defense on; in any other state it does nothing.
     */
    protected void bindFloatService() {
        if(GameState.isIdle()) {
            AimJni.setDelay(6000);
            AimJni.setEnabled(false);
            NativeAxisControl.setHorizontal(0.0F);
            NativeAxisControl.setVertical(0.0F);
            DefenseBridge.enableExplodeDefense(true);
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        // The base class binds first, ahead of any registration, so the activity is already in
        // place before a registered command can open a dialog on it.
        super.bindActivity(activity);
        AssassinActivityHolder.setActivity(activity);
        registerCommands();
        registerGameListeners();
        // Clears the stored endless levels before the helper is initialised, so a rebind does not
        // carry over levels from an earlier binding.
        EndlessLevelManager.getInstance().clear();
        EndlessGameHelper.getInstance().init();
        showHostOutlineDialog();
    }

    @Override
    public void setExpanded(boolean isExpaned) {

    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // Releases the endless helper that bindActivity initialised and leaves the event bus
        // before the base class hides the window.
        EndlessGameHelper.getInstance().release();
        EventBusUtils.unregisterSubscriber(this);
        super.hide();
    }

    @Override
    public void release() {
        // Game data is loaded only when GameState is idle; in any other state release does
        // nothing.
        if (GameState.isIdle())
        {
            AssetManager assetManager = AppContext.getApplication().getAssets();
            // from 1.1.0 on, some entity behavior files are stored under new names
            boolean mcv1_1 = McInstallInfoUtil.mcv.compareTo(new LauncherMcVersion(1, 1, 0, 0)) >= 0;

            try {
                // Uses the first entry that listFiles returns for the launcher's worlds directory;
                // a missing directory or an empty listing throws, and the catch below then skips
                // all loading.
                File nowWorldFile = McLauncher.getMcWorldsDir().listFiles()[0];
                File rootFile = new File(nowWorldFile, "mc_json");

                // Each file in the world's mc_json folder is read whole into a string and passed
                // to EndlessAgent with false as the third argument, unlike the loot tables below.
                for (String name : rootFile.list()) {
                    FileInputStream fileInputStream = new FileInputStream(new File(rootFile, name));
                    StringWriter writer = new StringWriter();
                    org.apache.commons.io.IOUtils.copy(fileInputStream,writer);

                    String json = writer.toString();

                    com.orhanobut.logger.Logger.d("entity behavior %s", name);

                    if (mcv1_1) {
                        if (name.equals("wither.json")) {
                            EndlessAgent.setEntityJson("wither_skeleton.json", json, false);
                        } else if (name.equals("wither_boss.json")) {
                            EndlessAgent.setEntityJson("wither.json", json, false);
                        } else if (name.equals("zombie_husk.json")) {
                            EndlessAgent.setEntityJson("husk.json", json, false);
                        } else if (name.equals("cavespider.json")) {
                            EndlessAgent.setEntityJson("cave_spider.json", json, false);
                        } else if (name.equals("guardian_elder.json")) {
                            EndlessAgent.setEntityJson("elder_guardian.json", json, false);
                        } else if (name.equals("magamacube.json")) {
                            EndlessAgent.setEntityJson("magama_cube.json", json, false);
                        } else {
                            EndlessAgent.setEntityJson(name, json, false);
                        }
                    } else {
                        EndlessAgent.setEntityJson(name, json, false);
                    }
                }

                // Loot tables come from the app's bundled assets under endless/loot_tables rather
                // than from the world folder, and are passed with true as the third argument.
                for (String fileName : assetManager.list("endless/loot_tables")) {
                    InputStream inputStream = assetManager.open("endless/loot_tables/" + fileName);
                    StringWriter writer = new StringWriter();
                    org.apache.commons.io.IOUtils.copy(inputStream, writer);
                    EndlessAgent.setEntityJson(fileName, writer.toString(), true);
                }

            } catch (Exception e) {
                // One exception stops the whole load: no files after the failing one are passed
                // on, and if the world step failed, neither are the loot tables.
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite its name this sends nothing: it starts the data cache and then the endless state
     * machine, and GameEnterRunner2 calls it when a game is entered.
     */
    protected void sendPlayerInfo() {
        DataCache.getInstance().onStart();
        EndlessStateMachine.getInstance().onStart();
    }

    /**
     * Shows no dialog: it stops the state machine (onStop, then stop) before the data cache, the
     * reverse of sendPlayerInfo's start order; GameLeaveRunner2 calls it when a game is left.
     */
    protected void showKickedDialog() {
        EndlessStateMachine.getInstance().onStop();
        EndlessStateMachine.getInstance().stop();
        DataCache.getInstance().onStop();
    }

    /**
     * Static map from client id to the millisecond time of that client's last transport;
     * TransportMsgHandler writes it while holding the class lock, and needProtect compares its
     * entries with the current time.
     */
    public static Map<String, Long> playerTransportTimes = new HashMap<>();


}
