/*
 * Full-screen ready countdown. onCreate starts a one-second interval limited to four ticks, which
 * are shown as number icons 3, 2, 1, 0. When that stream terminates, StartCountdownAction starts a
 * one-second timer. On success that timer calls the callback's onFinish and dismisses the dialog,
 * so setCallback must be called before the dialog is created.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import rx.Subscription;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

import java.util.concurrent.TimeUnit;

public class ReadyDialog extends AlertDialog {
    private ImageView iconView = null;

    ReadyCallback callback = null;

    public interface ReadyCallback {
        void onFinish();
    }

    /**
     * Emits once, after the delay, on the main thread. Success calls the callback and dismisses
     * the dialog; an error is logged and dismisses without calling the callback.
     */
    final Subscription startCountdown(long delay, TimeUnit unit) {
        return rx.Observable.timer(delay, unit)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CountdownDoneAction.create(this), ErrorDismissAction.create(this));
    }

    /**
     * Expects n from 0 to 3, taken from the mapped countdown.
     */
    void updateIcon(int n) {
        iconView.setBackgroundResource(FloatHelper.getPvpNumberRes(n));
    }

    public void setCallback(ReadyCallback callback) {
        this.callback = callback;
    }

    public ReadyDialog(Context context) {
        super(context, AppResources.StyleResources.NoTitleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(AppResources.LayoutRes.watch_fort_ready_layer);
        iconView = (ImageView) findViewById(AppResources.IdRes.icon_img);
        // ReverseCountdownFunc maps ticks 0 to 3 onto 3 to 0; for example, the first tick, 0,
        // shows the icon for 3. doAfterTerminate fires after completion or after an error, so the
        // final timer starts in both cases.
        rx.Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                .onBackpressureDrop()
                .take(4)
                .map(ReverseCountdownFunc.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(LongToIntFunc.getInstance())
                .doAfterTerminate(StartCountdownAction.create(this))
                .subscribe(ProgressAction.create(this), ErrorLogAction2.getInstance());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }
}
