/*
 * Full-window, non-cancelable dialog that counts down by swapping a number image once per second
 * and then runs a finish action. onCreate starts a computation-thread interval whose tick indexes
 * RemainingSeconds turns into seconds left, LongToInt narrows, and IconHandler shows on the main
 * thread. When that stream terminates, StartAction calls scheduleTick, whose one-shot timer runs
 * TickHandler to call onFinish and dismiss; an error there goes to ErrorHandler, which dismisses
 * instead.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

import java.util.concurrent.TimeUnit;

public class CountdownDialog extends Dialog {
	/**
	 * Null until setOnFinish is called, and TickHandler calls it without a check, so it must be
	 * set before the final tick fires.
	 */
	Action0 onFinish = null;
	private ImageView iconView = null;
	/**
	 * The constructor overwrites this default; take and RemainingSeconds both read it to turn tick
	 * indexes into seconds left.
	 */
	int countdown = 3;

	public CountdownDialog(Context context, int inSeconds) {
		super(context, AppResources.StyleResources.NoTitleDialog);
		countdown = inSeconds;
	}

	/**
	 * iconView is only found in onCreate, so this must not run before the dialog is created.
	 */
	void setIconRes(int iconRes) {
			iconView.setBackgroundResource(FloatHelper.getPvpNumberRes(iconRes));
	}

	/**
	 * One-shot: it fires once after the delay, on the main thread.
	 */
	final Subscription scheduleTick(long interval, TimeUnit unit) {
		return Observable.timer(interval, unit)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(TickHandler.of(this), ErrorHandler.of(this));
	}

	public CountdownDialog setOnFinish(Action0 onFinish) {
		this.onFinish = onFinish;
		return this;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(AppResources.LayoutRes.reck_less_ready_layer);

		iconView = ((ImageView) findViewById(AppResources.IdRes.icon_img));
		// Example with countdown 3: ticks 0 to 3 become 3, 2, 1, 0 and each sets an icon.
		// doAfterTerminate then schedules the finish one second after the 0 icon, and it runs even
		// if the stream errors.
		Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
				.onBackpressureDrop()
				.take(countdown + 1) // emits countdown, countdown - 1, ..., 0
				.map(RemainingSeconds.of(this))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.map(LongToInt.getInstance())
				.doAfterTerminate(StartAction.of(this))
				.subscribe(IconHandler.of(this), ErrorLogger.getInstance());

		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		// FLAG_NOT_FOCUSABLE is set again after the clearFlags call above, while
		// FLAG_ALT_FOCUSABLE_IM stays cleared.
		lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		window.setAttributes(lp);
		// Back and outside taps cannot close the dialog; the shown paths that dismiss it are
		// TickHandler and ErrorHandler.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	@Override public void show() {
		super.show();
	}
}
