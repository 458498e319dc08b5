/*
 * Full-screen dialog that announces the player's team and counts down ten seconds before the round
 * starts. onCreate subscribes to a one-second interval whose values count down from 10, are turned
 * into ints on the main thread and reach setTeamBackground, which swaps the icon image. When that
 * stream terminates, StartCountdownAction calls startCountdown for one more second. The timer's
 * tick dismisses the dialog and calls the finish listener; a timer error only dismisses it. show
 * paints the colour chosen by setTeam, so setTeam must be called before show.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.concurrent.TimeUnit;

public class GroupReadyDialog extends AlertDialog{
	private ImageView iconView = null;
	OnFinishListener finishListener = null;
	/**
	 * Stays -1 until setTeam is called; show acts only on 1 and 2.
	 */
	private int team = -1;
	private TextView groupTipView = null;
	private FrameLayout groupBgLayout = null;
	
	protected GroupReadyDialog(Context context) {
		super(context, AppResources.StyleResources.NoTitleDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared after super.onCreate so the dialog window can take focus and work with the input
		// method.
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(AppResources.LayoutRes.game_ready_layer);
		iconView = (ImageView) findViewById(AppResources.IdRes.icon_img);
		groupTipView = (TextView) findViewById(AppResources.IdRes.group_tv);
		groupBgLayout = (FrameLayout) findViewById(AppResources.IdRes.group_bg);
		
        TextView tipTextView = (TextView) findViewById(AppResources.IdRes.tip_text_tv);
        tipTextView.setText(AppContext.getFormattedString(AppResources.StringRes.win_text_tip, new Object[]{}));

        // 11 ticks, one per second, counting 10 down to 0; afterwards the final timer starts
        Observable.interval(1000, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation()).onBackpressureDrop()
                .take(11).map(CountdownMapper.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(ToIntMapper.getInstance())
                .doAfterTerminate(StartCountdownAction.create(this))
                .subscribe(SetBackgroundAction.create(this), LogErrorAction.getInstance());
		WindowManager.LayoutParams params = this.getWindow().getAttributes(); 
        params.width =  WindowManager.LayoutParams.MATCH_PARENT;  
        params.height = WindowManager.LayoutParams.MATCH_PARENT;  
        this.getWindow().setAttributes(params);
	}
	
	/**
	 * Schedules a single delayed emission, delivered on the main thread so timerTicks and
	 * timerError can touch the views.
	 */
	final Subscription startCountdown(long time, TimeUnit timeUnit) {
		return Observable.timer(time, timeUnit).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TimerTickAction.create(this),
                        TimerErrorAction.create(this));
	}

	/**
	 * The final timer has fired: closes the dialog and tells the listener that the round starts.
	 */
	final void timerTicks(Long tick) {
		dismiss();
		// The listener is optional; without one the dialog just closes.
		if (finishListener != null) {
			finishListener.onFinish();
		}
	}

	/**
	 * Error path of the final timer: the dialog closes, but the finish listener is never told that
	 * the round starts.
	 */
	final void timerError(Throwable throwable) {
		throwable.printStackTrace();
		dismiss();
	}

	/**
	 * Receives the countdown values 10 down to 0 and shows the drawable resource that FloatHelper
	 * returns for that number.
	 */
	final void setTeamBackground(int integer) {
		iconView.setBackgroundResource(FloatHelper.getPvpNumberRes(integer));
	}
	
	@Override
	public void show(){
		// super.show must come first, because the first show runs onCreate, which looks up
		// groupTipView and groupBgLayout; until then both are null.
		super.show();
		// Any other team value, including the initial -1, keeps the text and colour of the
		// inflated layout.
		if (team == 1) {
			groupTipView.setText(AppResources.StringRes.red_group_tip);
			groupBgLayout.setBackgroundColor(getContext().getResources().getColor(com.mivelin.multiplayermaster.R.color.red_team));
		}else if(team == 2){
			groupTipView.setText(AppResources.StringRes.blue_group_tip);
			groupBgLayout.setBackgroundColor(getContext().getResources().getColor(com.mivelin.multiplayermaster.R.color.blue_team));
		}
		Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.group_tip_anim);
		groupBgLayout.startAnimation(scaleAnim);
	}
	
	public void setTeam(int team){
		this.team = team;
	}
	
	public void setFinishListener(OnFinishListener listener){
		this.finishListener = listener;
	}
	
	public interface OnFinishListener{
		public void onFinish();
	}
}
