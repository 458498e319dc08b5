/*
 * A full-screen countdown dialog shown before the game. onCreate starts ticks that show the icons
 * for 3, 2, 1 and 0 a second apart. When that stream ends, StartTimerAction starts a further
 * one-second timer whose completion posts state, runs onFinish and dismisses the dialog.
 * setOnFinish must be called before the timer fires.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

import java.util.concurrent.TimeUnit;

public class ReadyDialog extends AlertDialog {
    private ImageView icon_img = null;
    Action0 onFinish = null;

    public ReadyDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    /**
     * Results are observed on the main thread, so dismiss and the finish callback run on the UI
     * thread. The Subscription is returned for the caller to keep or ignore.
     */
    final Subscription startCountdown(long delay, TimeUnit delayUnit) {
        return Observable.timer(delay, delayUnit)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CountdownCompleteAction.create(this), CountdownErrorAction.create(this));
    }

    /**
     * count is a countdown value from 3 to 0. icon_img is only set in onCreate, so this must not
     * run before the dialog is created.
     */
    void setIconBackground(int count) {
        icon_img.setBackgroundResource(FloatHelper.getPvpNumberRes(count));
    }


    /**
     * Returns this for chaining, e.g. new ReadyDialog(ctx).setOnFinish(action).show().
     */
    public ReadyDialog setOnFinish(Action0 onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.reck_less_ready_layer);
        icon_img = (ImageView) findViewById(R.id.icon_img);
        // Counts down from 3 once a second, then starts the finish timer
        Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                .onBackpressureDrop().take(4)
                .map(CountdownRemainingFunc.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(LongToIntFunc.getInstance())
                .doAfterTerminate(StartTimerAction.create(this))
                .subscribe(IconBackgroundAction.create(this), ErrorLogAction.getInstance());

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        // The dialog fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
    }
}
