/*
 * Shows one end-of-battle dialog at a time. getInstance builds it once, and the constructor shows
 * the window, sizes it and binds views. refreshContent then fills either the result layout or the
 * no-result layout. With a result, a 10-second countdown updates the timer text and calls
 * ExitListener.onExit when it runs out, and the result exit button reports through the same
 * listener and dismisses. updateResult swaps battleResult and reruns refreshContent, which first
 * cancels any running countdown, while dismiss stops the countdown, closes the window and clears
 * the static instance.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscriber;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattleGameResultBean;

import java.util.concurrent.TimeUnit;

public class BattleResultDialog {

    private static BattleResultDialog instance = null;

    // 弹窗
    private AlertDialog dialog;
    private Context context;

    // view
    private TextView titleView, content1View, content2View, timeView, exitView;

    private TextView content4View, noResultExitView;

    private RelativeLayout resultLayout, noResultLayout;

    private BattleGameResultBean battleResult;

    /**
     * Copied from the constructor's result only; updateResult leaves these as they were, since
     * refreshContent reads battleResult directly.
     */
    public String killerName;
    public int isWin;
    public String rank;
    public int kills;

    ExitListener exitListener;

    private rx.Subscription countdownSubscription;

    private BattleResultDialog(Context context, BattleGameResultBean result, ExitListener exitListener) {
        this.context = context;
        this.battleResult = result;
        // The result's getters are called here, so the constructor needs a non-null result even
        // though refreshContent handles a null one later.
        this.killerName = result.getKillerName();
        this.isWin = result.getIsWin();
        this.rank = result.getRank();
        this.kills = result.getKills();

        this.exitListener = exitListener;

        dialog = (new AlertDialog.Builder(context, AppResources.StyleResources.NormalDialogStyle)).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before setting the window content because AlertDialog installs its own
        // content when first shown, which would replace a layout set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(AppResources.LayoutRes.mm_server_battle_result_dialog);

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        attr.width = DensityUtil.dpToPx(context, 300);
        attr.height = DensityUtil.dpToPx(context, 190);
        window.setAttributes(attr);

        bindViews();
    }

    /**
     * Only the first call builds the dialog. Later calls return that same instance and ignore
     * their context, result and listener. Dismissing clears instance, so the next call builds a
     * new dialog.
     */
    public static BattleResultDialog getInstance(Context context, BattleGameResultBean result, ExitListener exitListener) {
        if (instance == null) {
            synchronized (BattleResultDialog.class) {
                if (instance == null) {
                    instance = new BattleResultDialog(context, result, exitListener);
                }
            }
        }
        return instance;
    }

    private void bindViews() {
        titleView = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_title));

        content1View = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_content1));
        content2View = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_content2));
        timeView = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_content3));
        exitView = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_exit));

        content4View = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_content4));
        noResultExitView = ((TextView) dialog.findViewById(AppResources.IdRes.mm_server_battle_no_result_exit));

        resultLayout = ((RelativeLayout) dialog.findViewById(AppResources.IdRes.mm_server_battle_result_layout));
        noResultLayout = ((RelativeLayout) dialog.findViewById(AppResources.IdRes.mm_server_battle_no_result_layout));

        refreshContent();
    }

    /**
     * Package-visible so ResultRefreshRunnable can call it. Cancelling the old countdown first
     * means an updateResult mid-count restarts the timer at 10 instead of leaving two timers that
     * both write timeView and both call onExit.
     */
    final void refreshContent() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        if (battleResult != null) {
            noResultLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            // isWin equal to 1 picks the win title and color; any other value, including 0, shows
            // the dead title and color.
            titleView.setText(battleResult.getIsWin() == 1
                    ? (context.getResources().getString(AppResources.StringRes.mm_server_battle_result_title_win))
                    : (context.getResources().getString(AppResources.StringRes.mm_server_battle_result_title_dead)));
            titleView.setTextColor(battleResult.getIsWin() == 1
                    ? (context.getResources().getColor(AppResources.ColorRes.mm_server_battle_result_win))
                    : (context.getResources().getColor(AppResources.ColorRes.mm_server_battle_result_dead)));

            // The killer line appears only for a non-win with a non-empty killer name; a win with
            // a killer name, or a loss with an empty or null name, hides it.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(battleResult.getKillerName()) && battleResult.getIsWin() != 1) {
                content1View.setVisibility(View.VISIBLE);
                // Formats the killer name from the current battleResult.
                content1View.setText(String.format(context.getResources().getString(AppResources.StringRes.mm_server_battle_result_title_content), battleResult.getKillerName()));
                content1View.setTextColor((context.getResources().getColor(AppResources.ColorRes.mm_server_battle_result_tips)));
            } else {
                content1View.setVisibility(View.GONE);
            }

            content2View.setText(String.format(context.getResources().getString(AppResources.StringRes.mm_server_battle_result_title_rank), battleResult.getRank()));
            content4View.setText(String.format(
                    String.format(context.getResources().getString(AppResources.StringRes.mm_server_battle_result_kills), battleResult.getKills())));

            exitView.setOnClickListener(ResultExitClickListener.create(this));

            // 倒计时
            countdownSubscription = startCountdown(10)
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            timeView.setText(String.format(context.getResources().getString(AppResources.StringRes.mm_server_battle_result_title_time), 10));
                        }
                    }).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    // The countdown only reports the exit; it does not dismiss the dialog itself.
                    if (exitListener != null) {
                        exitListener.onExit("result dialog exit action from time end");
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer time) {
                    timeView.setText(String.format(context.getResources().getString(AppResources.StringRes.mm_server_battle_result_title_time), time));
                }
            });

        } else {
            // Without a result no countdown starts, so the dialog stays until the no-result exit
            // button or a dismiss call closes it.
            noResultLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            noResultExitView.setOnClickListener(NoResultExitClickListener.create(this));
        }
    }

    /**
     * 倒计时
     */
    public static rx.Observable<Integer> startCountdown(int time) {
        // Negative times clamp to 0, and take uses the clamped value. startCountdown(3) emits 3,
        // 2, 1, 0 at 0, 1, 2 and 3 seconds, then completes; startCountdown(-5) emits a single 0
        // and completes.
        if (time < 0) time = 0;
        final int countTime = time;
        // interval ticks 0, 1, 2 … with the first tick at once; map turns each tick into the
        // remaining count, and observeOn delivers values on the Android main thread, where
        // subscribers update views.
        return rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new rx.functions.Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(time + 1);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            com.orhanobut.logger.Logger.d("huehn resultDialog show");
        }
    }

    /**
     * Passing null switches the dialog to the no-result layout on refresh. The refresh goes
     * through SubscriptionUtils.runAsync via ResultRefreshRunnable instead of running inline.
     */
    public void updateResult(BattleGameResultBean result) {
        this.battleResult = result;
        SubscriptionUtils.runAsync(ResultRefreshRunnable.create(this));
    }

    public void dismiss() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // Only a showing dialog is closed and unlinked. If it is already hidden, the countdown
        // still stops but instance keeps pointing here, so getInstance goes on returning this
        // object.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            synchronized (BattleResultDialog.class) {
                // The identity check keeps a dismiss on an older dialog from clearing a newer
                // instance.
                if (instance == this) {
                    instance = null;
                }
            }
            com.orhanobut.logger.Logger.d("huehn resultDialog dismiss");
        }
    }

    public interface ExitListener {
        void onExit(String from);
    }
}
