/*
 * Full-screen ready dialog that counts down before a match. Once created, it shows number images
 * 3, 2, 1, 0 one second apart. After one more second it calls the OnFinishListener on the main
 * thread and dismisses itself. The listener must be set through setListener before that moment,
 * since onFinish is called on it directly.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import rx.Subscription;

import com.mivelin.multiplayermaster.floatwindow.R.IdRes;
import com.mivelin.multiplayermaster.floatwindow.R.LayoutRes;
import com.mivelin.multiplayermaster.floatwindow.R.StyleResources;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

import java.util.concurrent.TimeUnit;

public class StartDialog extends AlertDialog{
	
	public interface OnFinishListener{
		void onFinish();
	}

	private ImageView iconView = null;
	OnFinishListener listener = null;
	
	public StartDialog(Context context) {
		super(context,StyleResources.NoTitleDialog);
	}
	
	/**
	 * Fires once after the given delay, on the main thread. On success it notifies the listener
	 * and dismisses; on error it logs and dismisses, so the dialog closes either way.
	 */
	final Subscription scheduleCountdown(long delay, TimeUnit unit) {
		return rx.Observable.timer(delay, unit)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new rx.functions.Action1() {
					@Override
					public void call(Object aLong) {
						listener.onFinish();
						StartDialog.this.dismiss();
					}
				}, new rx.functions.Action1() {
					@Override
					public void call(Object throwable) {
						com.orhanobut.logger.Logger.e((Throwable) throwable, "");
						StartDialog.this.dismiss();
					}
				});
	}
	
	private void setIconBackground(int i) {
		iconView.setBackgroundResource(FloatHelper.getPvpNumberRes(i));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Clearing these flags lets the window take focus and work with the input method.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(LayoutRes.war_vgame_ready_layer);
		iconView = (ImageView) findViewById(IdRes.icon_img);
		
		// counts down from 3, showing one number per second
    	rx.Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
    	.onBackpressureDrop().take(4)
    	.map(new rx.functions.Func1() {
			@Override
			public Object call(Object aLong) {
				// The first interval tick comes after one second. Ticks 0, 1, 2, 3, where take(4)
				// stops, map to 3, 2, 1, 0, so 3 appears after one second and 0 after four.
				return 3 - (Long) aLong;
			}
		})
    	.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    	.map(new rx.functions.Func1() {
			@Override
			public Object call(Object object) {
				// The subtraction yields a boxed Long. Narrowing to int gives the Integer that
				// setIconBackground's cast needs.
				return (int) (long) object;
			}
		})
    	.doAfterTerminate(new rx.functions.Action0() {
			@Override
			public void call() {
				// Runs after completion or error, so the one-second finishing timer starts either
				// way, for about five seconds in all.
				scheduleCountdown(1000, TimeUnit.MILLISECONDS);
			}
		})
    	.subscribe(new rx.functions.Action1() {
			@Override
			public void call(Object integer) {
				setIconBackground((Integer) integer);
			}},new rx.functions.Action1() {
				@Override
				public void call(Object throwable) {
					com.orhanobut.logger.Logger.e((Throwable) throwable, "");
				}
			}
    	);
		
		final Window climb = getWindow();
		final WindowManager.LayoutParams attrs = climb.getAttributes();
		// MATCH_PARENT width and height make the dialog fill the screen.
		attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
		climb.setAttributes(attrs);
	}

	@Override
	public void show() {
		super.show();
	}
	
	public void setListener(OnFinishListener listener){
		this.listener = listener;
	}
}
