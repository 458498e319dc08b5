/*
 * Base for float windows bound to an activity. bindActivity stores the activity, then registers
 * exit and host-disconnect handlers on FloatEventBus unless GameState is paused, binds
 * McOnlineFloatService and gives ScreenCapture a save callback. When the service connects, its
 * interface goes into ServiceHelper, a FloatEventBus remote callback is registered with it and a
 * VisibilityEvent(true) is posted. On disconnect the window binds again and records the event.
 * Capture results come back through CaptureCallback and CaptureRunnable into onCaptureResult,
 * which either shows the screenshot dialog or closes it and has the media scanner index the saved
 * file. Exit and host-disconnect events open dialogs that cannot be cancelled, and their button
 * finishes the activity.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.aidllibrary.McOnlineFloatInterface;
import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.analytics.AppDirectory;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.launcher.ProcessMonitor;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.model.WindowListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.view.ScreenshotResultDialog;

abstract class AbstractFloatWindow implements WindowListener {
    /**
     * Set by bindActivity. bindFloatService, the dialogs and the media scan all read it, so it
     * must be set before any of them run.
     */
    protected Activity activity = null;
    /**
     * Holds the screenshot result dialog from showTipDialog so shareImage can dismiss it. It is
     * null before any dialog is shown and after one is dismissed.
     */
    private ScreenshotResultDialog tipDialog = null;
    /**
     * The same connection object is used to bind and to unbind, so hide must pass this exact
     * instance to unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Store the interface before registering the callback, because registerRemoteCallback
            // reads it back from ServiceHelper.
            ServiceHelper.setService(McOnlineFloatInterface.Stub.asInterface(service));
            AbstractFloatWindow.this.registerRemoteCallback();
            AbstractFloatWindow.this.logEvent("onConnected");
            EventBusUtils.postEvent(new FloatWindowManager.VisibilityEvent(true));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // the service went away: bind again
            AbstractFloatWindow.this.bindFloatService();
            // Records whether ProcessMonitor reports the current process as running, alongside the
            // disconnect event.
            boolean data = ProcessMonitor.isCurrentProcessRunning();
            EventReporter.saveGameEvent(new Object[]{"ipc_disconnected", Boolean.valueOf(data)});
            com.orhanobut.logger.Logger.e("====> ipc_disconnected   " + data);
            AbstractFloatWindow.this.logEvent("onServiceDisconnected");
        }
    };

    @Override
    public void bindActivity(Activity _activity) {
        this.activity = _activity;
        registerListeners();
        bindFloatService();
        registerCapture();
    }

    @Override
    public void hide() {
        if (this.activity != null) {
            this.activity.unbindService(this.serviceConnection);
        }
    }

    @Override
    public void release() {
    }

    public void registerListeners() {
        // While GameState reports paused, no exit or host-disconnect handlers are registered, so a
        // window bound while paused gets neither dialog from these events.
        if (!GameState.isPaused()) {
            FloatEventBus.register(FloatEventBus.EventType.EXIT, HostExitHandler.create(this));
            FloatEventBus.register(FloatEventBus.EventType.HOST_DISCONNECT, HostDisconnectHandler.create(this));
        }
    }

    void registerCapture() {
        // Hands ScreenCapture a SaveCallback that routes each saved capture back to this window.
        ScreenCapture.setCallback(CaptureCallback.create(this));
    }

    static void onCaptureResult(AbstractFloatWindow window, int resultCode, Bitmap bitmap, ImageItem item) {
        // a result code of -500 is ignored; with a bitmap the result dialog is shown
        if (resultCode != -500) {
            if (bitmap != null) {
                window.showTipDialog(item);
            } else {
                // With no bitmap, the item goes to handleCapture. Unless the game is paused, that
                // closes any result dialog and has the file scanned.
                window.handleCapture(item);
            }
        }
    }

    /**
     * The args are ignored: any host-disconnect event opens the host-outline dialog.
     */
    static void onHostDisconnectEvent(AbstractFloatWindow window, Object[] args) {
        window.showHostOutlineDialog();
    }

    /**
     * The args are ignored: any exit event opens the kicked dialog.
     */
    static void onExitEvent(AbstractFloatWindow window, Object[] args) {
        window.showKickedDialog();
    }

    private void handleCapture(ImageItem location) {
        // While the game is paused nothing happens, so the result dialog stays open and the file
        // is not scanned.
        if (!isBlocked()) {
            shareImage(location);
        }
    }

    private void bindFloatService() {
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        this.activity.bindService(new Intent(this.activity, McOnlineFloatService.class), this.serviceConnection, 1);
    }

    private void logEvent(String str) {
        // The event name is toasted only when AppDirectory reports the easter egg; otherwise it is
        // dropped.
        if (AppDirectory.hasEasterEgg()) {
            ToastUtils.showShortText2(str);
        }
    }

    private void showKickedDialog() {
        if (this.activity != null) {
            View custom = LayoutInflater.from(this.activity).inflate(AppResources.LayoutRes.be_kicked_tip_layer, null);
            AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
            // AlertDialog installs its own layout when first shown, so the custom view is set on
            // the window afterwards to replace it.
            dialog.show();
            // The dialog cannot be dismissed by back or by an outside touch, so its confirm button
            // is the only way out, and that button also finishes the activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setContentView(custom);
            ((TextView) custom.findViewById(AppResources.IdRes.confirm_text_btn)).setOnClickListener(KickedDialogClickListener.create(this, dialog));
        }
    }

    private void showHostOutlineDialog() {
        // Built like showKickedDialog, but its button finishes the activity without dismissing the
        // dialog first.
        View custom = LayoutInflater.from(this.activity).inflate(AppResources.LayoutRes.host_outline_tip_layer, null);
        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(custom);
        ((TextView) custom.findViewById(AppResources.IdRes.confirm_text_btn)).setOnClickListener(HostOutlineClickListener.create(this));
    }

    private boolean isBlocked() {
        // Blocked exactly when GameState is paused. This gates both the result dialog and the
        // media scan.
        return GameState.isPaused();
    }

    /**
     * Each call creates a new dialog and overwrites tipDialog, so shareImage can reach only the
     * latest one.
     */
    final void showTipDialog(ImageItem item) {
        if (!isBlocked()) {
            this.tipDialog = new ScreenshotResultDialog(this.activity);
            this.tipDialog.setCanceledOnTouchOutside(false);
            this.tipDialog.setCancelable(false);
            this.tipDialog.show();
            this.tipDialog.setScreenshot(item);
        }
    }

    private void shareImage(ImageItem item) {
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.dismiss();
            this.tipDialog = null;
        }
        // Clears ScreenCapture's target view, then asks the media scanner to add the saved PNG to
        // the media store. The null callback means nothing waits for the scan to finish.
        ScreenCapture.setTargetView(null);
        MediaScannerConnection.scanFile(this.activity, new String[]{item.getFile().getAbsolutePath()}, new String[]{"image/png"}, null);
    }

    private void registerRemoteCallback() {
        try {
            ServiceHelper.getService().registerHandler(FloatEventBus.getInstance().createRemoteCallback());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
