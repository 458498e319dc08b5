/*
 * Full-screen revive dialog with two buttons and a countdown text that updates each second. show
 * starts an Rx interval that counts totalSeconds down to zero on the main thread. When that stream
 * ends, a one-second timer runs the revive callback and dismisses the dialog, the same as pressing
 * the revive button; the role button runs the role callback instead. dismiss unsubscribes the
 * countdown.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.concurrent.TimeUnit;

public class ReviveDialog extends AlertDialog {

    /**
     * Read by RemainingTimeFunc; with 10, the text shows 10 down to 0.
     */
    int totalSeconds = 10;
    /**
     * Both callbacks may stay null: a button whose callback is null ignores clicks, and the
     * automatic end does nothing without a revive callback.
     */
    ReviveCallback roleCallback = null;
    ReviveCallback reviveCallback = null;
    private Subscription countdownSubscription = null;

    /**
     * 复活剩余时间
     */
    private TextView timeText = null;

    protected ReviveDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    /**
     * Fires once after the timeout on the main thread; CompleteAction then handles the success,
     * while errors are logged and close the dialog.
     */
    final Subscription countdown(long timeout, TimeUnit unit) {
        return rx.Observable.timer(timeout, unit)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CompleteAction.create(this), ErrorDismissAction.create(this));
    }

    /**
     * Ticks come from the computation scheduler every second, the first after one second. For 10,
     * take keeps 11 ticks, mapped to 10..0, turned into ints on the main thread and shown. When
     * the stream completes or fails, StartCountdownAction starts the final timer; an unsubscribe
     * through dismiss does not.
     */
    private void startCountdown() {
        // Cancels any earlier countdown, so showing the dialog again does not run two in parallel.
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);

        // Update each second
        countdownSubscription = rx.Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                .onBackpressureDrop()
                .take(totalSeconds + 1)
                .map(RemainingTimeFunc.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(ToIntegerFunc.getInstance())
                .doAfterTerminate(StartCountdownAction.create(this))
                .subscribe(ShowDeadTipAction.create(this), LogErrorAction.getInstance());
    }

    /**
     * Fills the dead-tip string resource with the remaining seconds via String.format; timeText is
     * set in onCreate, so the dialog must be created first.
     */
    private void showDeadTip(int remaingTime) {
        timeText.setText(String.format(AppContext.getApplication().getResources().getString(R.string.game_vocation_dead_tip), remaingTime));
    }

    /**
     * Static bridge that lets ShowDeadTipAction reach the private showDeadTip.
     */
    static void updateDeadTip(ReviveDialog dialog, int remainingTime) {
        dialog.showDeadTip(remainingTime);
    }

    public void setReviveCallback(ReviveCallback callback) {
        this.reviveCallback = callback;
    }

    public void setRoleCallback(ReviveCallback callback) {
        this.roleCallback = callback;
    }

    @Override
    public void dismiss() {
        // Unsubscribing first means no later tick updates the text, and a countdown stopped early
        // never starts the final timer.
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_vgame_revive_layer);

        Button roleBtn = (Button) findViewById(R.id.role_btn);
        Button reviveBtn = (Button) findViewById(R.id.revive_btn);
        timeText = (TextView) findViewById(R.id.time_tv);

        // Stretches the dialog window to match its parent in both directions after the content is
        // set.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        roleBtn.setOnClickListener(RoleClickListener.create(this));
        reviveBtn.setOnClickListener(ReviveClickListener.create(this));
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so timeText exists before the countdown
        // starts.
        super.show();
        startCountdown();
    }

    /**
     * 关掉复活弹框后的callback
     */
    public interface ReviveCallback {
        void onReviveCompleted();
    }
}
