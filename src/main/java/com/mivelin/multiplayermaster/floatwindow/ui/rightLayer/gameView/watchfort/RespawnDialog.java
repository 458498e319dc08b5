/*
 * Blocking dialog shown after the local player dies. show sets the death message from the killer
 * name, disables the respawn button, loads the killer's vocation icon and starts a one-second
 * interval. onCountdownTick updates the button text and unlocks it after ten seconds. respawn
 * stops the timer, hides the dialog, binds the respawn task and resets the gaming switcher. Call
 * setKillerName and setKillerId before show, which reads both.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.launcher2.WatchFortLauncher;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.VocationManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GamingSwitcher;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.concurrent.TimeUnit;

public class RespawnDialog extends AlertDialog {
    private Button respawnButton;
    ImageView heroIcon;
    private TextView killMessage;

    /**
     * Null until the first show. Each startCountdown unsubscribes the old subscription before
     * replacing it. onCountdownTick ignores ticks once this is null or unsubscribed.
     */
    Subscription countdownSubscription = null;
    private String killerName = "";
    private String killerId = "";

    public RespawnDialog(Context context) {
        super(context, AppResources.StyleResources.NoTitleDialog);
    }

    /**
     * Uses hide rather than dismiss, so the views survive and a later show can restart the
     * countdown.
     */
    final void respawn() {
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        hide();
        WatchFortLauncher.bindRespawnTask();
        GamingSwitcher.getInstance().reset();
    }

    // Called every second with the elapsed seconds; the respawn button unlocks after ten.
    void onCountdownTick(Long elapsed) {
        if (!SubscriptionUtils.isNullOrUnsubscribed(countdownSubscription)) {
            // The button counts down from 10 to 1: elapsed 0 shows 10 and elapsed 9 shows 1. At
            // elapsed 10 the timer stops and the button unlocks.
            if (elapsed < 10L) {
                updateCountdownText(10L - elapsed.longValue());
            } else {
                SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
                enableRespawn();
            }
        }
    }

    public void setKillerName(String name) {
        this.killerName = name;
    }

    public void setKillerId(String id) {
        this.killerId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window){
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        setContentView(AppResources.LayoutRes.watch_fort_respawn_dialog);
        bindViews();
        // Neither the back key nor an outside touch closes the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // An empty killer name, which is the default, shows the plain death text instead of the
        // killed-by text.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(this.killerName)) {
            // The formatted text is passed through Html.fromHtml, so markup in the resource string
            // is rendered.
            killMessage.setText(Html.fromHtml(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_respawndialog_killed), killerName)));
        } else {
            killMessage.setText(AppContext.getString2(AppResources.StringRes.watch_fort_respawndialog_dead));
        }
        respawnButton.setEnabled(false);
        respawnButton.setBackgroundResource(AppResources.DrawableRes.wf_un_respawn_btn_bg);
        // If loading the icon fails, only the stack trace is printed and the image keeps its
        // placeholder.
        VocationManager.getInstance().loadVocation(killerId).subscribe(HeroIconAction.create(this), StackTraceAction.getInstance());
        startCountdown();
    }

    private void bindViews() {
        respawnButton = (Button) findViewById(AppResources.IdRes.respawn_time_btn);
        respawnButton.setOnClickListener(RespawnDialogClickListener.create(this));
        heroIcon = (ImageView) findViewById(AppResources.IdRes.killer_hero_img);
        killMessage = (TextView) findViewById(AppResources.IdRes.kill_message_tv);
    }

    private void updateCountdownText(long seconds) {
        respawnButton.setText(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_respawndialog_resurrection_time), seconds));
    }

    private void startCountdown() {
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        // interval emits on the computation scheduler. observeOn moves the ticks to the main
        // thread before they reach the button.
        countdownSubscription = rx.Observable.interval(1L, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(RespawnDialogTickAction.create(this), ErrorPrintAction.getInstance());
    }

    final void enableRespawn() {
        respawnButton.setBackgroundResource(AppResources.DrawableRes.wf_respawn_btn_bg);
        respawnButton.setEnabled(true);
        respawnButton.setText(AppContext.getString2(AppResources.StringRes.watch_fort_respawndialog_resurrection));
    }
}
