/*
 * Float-window manager that, once bound to an activity, builds the WatchFort frame and registers
 * handlers. Commands go on BaseMultiplayer and PlayerListWatcher, and message handlers go on
 * FloatWatchManager. Game enter and leave events reach helper classes that show, resume or hide
 * the frame on async threads. The leave-called command opens a confirm dialog whose confirm button
 * queues the game exit. Item and buff handlers both synchronize on this instance, and
 * GameEnterHandler reads and sets gameEntered. bindActivity must run first, since floatWindow is
 * assigned only there.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.BaseMultiplayer;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatWindow;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffSendMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.VocationManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort.WatchFortMainFrame;
import com.mivelin.multiplayermaster.mainexport.command.Command;

public class MainFloatManager extends AbstractFloatWindow {
    /**
     * Assigned only in bindActivity. show, hide and the enter/leave runnables dereference it, so
     * calling them before binding throws NullPointerException.
     */
    FloatWindow floatWindow;
    /**
     * Set true by GameEnterHandler on the first accepted enter and never reset in this code. Later
     * enters while idle are therefore ignored, while enters in the running state still pass.
     */
    boolean gameEntered = false;

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        // The frame is built from this.activity, read after the superclass call. The four values
        // are 164, 54 and 82 dp converted to pixels, plus the negated status bar height.
        floatWindow = new WatchFortMainFrame(this.activity)
                .setSizeAndPosition(DensityUtil.dpToPx(164.0F), DensityUtil.dpToPx(54.0F),
                        DensityUtil.dpToPx(82.0F), -DensityUtil.getStatusBarHeight());

        bindFloatService();
        showKickedDialog();
        registerCapture();
        VocationManager.getInstance().refreshVocations();
        FloatWatchManager.getInstance().registerHandler(BuffSendMsg.class,
                new ValueConsumer<BuffSendMsg>() {
                    @Override
                    public void accept(BuffSendMsg v) {
                        // The idle check is made inside the lock on this manager, the same monitor
                        // ItemEventListener uses, so a buff is applied only while the state is
                        // idle.
                        synchronized (MainFloatManager.this) {
                            if (GameState.isIdle()) {
                                VocationEquipment.applyBuff(v.clientId, v.buff);
                            }
                        }
                    }
                });
        FloatWatchManager.getInstance().registerHandler(Item.class, ItemEventListener.create(this));
    }

    private void bindFloatService() {
        // Chains three command registrations on BaseMultiplayer: "onEvent" forwards to
        // PlayerListWatcher, "report" adds names through the service, and "onLeaveGameCalled" goes
        // to ReportLeaveHandler, which opens the exit dialog.
        BaseMultiplayer.getInstance()
                .register(new Command("onEvent", 1) {
                    @Override
                    public void onExecute(String[] args) {
                        try {
                            // If dispatch throws any Exception, the raw arguments go to
                            // ServiceHelper.sendRaw instead, so no exception leaves this command.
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
                        try {
                            // A RemoteException is only printed, and the reported names are then
                            // not added.
                            ServiceHelper.getService().addNames(args);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRemoved() {

                    }
                })
                .register(new ReportLeaveHandler(this, "onLeaveGameCalled"));
    }

    /**
     * Builds and shows an exit-confirmation dialog. It inflates the tip layout, sets the
     * confirm-exit text, makes the cancel button visible and wires both buttons. Nothing happens
     * when no activity is bound.
     */
    final void sendPlayerInfo() {
        if (this.activity != null) {
            View customView = LayoutInflater.from(this.activity)
                    .inflate(AppResources.LayoutRes.be_kicked_tip_layer, null);

            AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
            // The dialog must be shown before its window content is set, because AlertDialog
            // installs its own content when it is created, and that would replace content set
            // earlier.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(customView);

            TextView msg = (TextView) customView.findViewById(AppResources.IdRes.rebirth_msg);
            msg.setText(this.activity.getString(AppResources.StringRes.confirm_exit_text));

            final TextView confirmBtn = (TextView) customView.findViewById(AppResources.IdRes.confirm_text_btn);
            final TextView cancelBtn = (TextView) customView.findViewById(AppResources.IdRes.cancel_text_btn);
            cancelBtn.setVisibility(View.VISIBLE);
            // Confirm dismisses the dialog and queues ExitRunnable, which leaves the game; cancel
            // only dismisses.
            confirmBtn.setOnClickListener(ConfirmClickListener.create(alertDialog));
            cancelBtn.setOnClickListener(CancelClickListener.create(alertDialog));
        }
    }

    /**
     * Only registers handlers on PlayerListWatcher: game enter, game leave, player-count changes
     * and the native event registry. No dialog is shown here.
     */
    private void showKickedDialog() {
        PlayerListWatcher.getInstance()
                .register(new GameEnterHandler(this, "onGameEnter", 1))
                .register(new GameLeaveHandler(this, "onGameLeave"))
                .register(new PlayerCountListener("onPlayerListChanged", 1))
                .register(NativeEventRegistry.getInstance());
    }

    /**
     * Only hides the frame and keeps it, so a later showAndResume can bring it back.
     */
    final void showHostOutlineDialog() {
        floatWindow.hide();
    }

    /**
     * Called from GameEnterRunnable after an accepted enter; show must come before resume.
     */
    final void showAndResume() {
        floatWindow.show();
        floatWindow.resume();
    }

    @Override
    public void show() {
        // Refreshes the existing frame rather than showing it; the frame becomes visible on game
        // enter.
        this.floatWindow.refresh();
    }

    @Override
    public void hide() {
        // Destroys the frame and drops this instance's event bus subscription before the base hide
        // runs.
        this.floatWindow.destroy();
        EventBusUtils.unregisterSubscriber(this);
        super.hide();
    }

    @Override
    public void setExpanded(boolean blocked) {
    }
}
