/*
 * Shows the pre-game screen for an Activity: a full-screen rules popup with store and role
 * buttons, plus a small countdown popup fed by AssassinReadyTimer. show builds and displays both
 * popups. The button listeners hide them and open the store or role dialogs, and those dialogs'
 * callbacks bring the countdown back through showCountdown. release stops the timer subscription
 * and dismisses whatever is still open.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class AssassinGameIntroPopup {
    private PopupWindow countdownPopup;
    PopupWindow gameDescPopup;

    private Activity activity;
    TextView timerText;

    private StorePopupManager roleDialog;
    private RoleSelectorDialog storeDialog;

    public AssassinGameIntroPopup(Activity activity) {
        this.activity = activity;

    }

    public void onCreate() {

    }

    final void dismissCountdown() {
        if (countdownPopup != null && countdownPopup.isShowing()) {
            countdownPopup.dismiss();
        }
    }

    /**
     * Does nothing before show, after release or while the countdown is already showing, so dialog
     * callbacks may call it repeatedly. The popup sits at the top-right of the decor view, inset
     * 5dp on each axis.
     */
    final void showCountdown() {
        if (countdownPopup != null && !countdownPopup.isShowing()) {
            countdownPopup.showAtLocation(
                    activity.getWindow().getDecorView(),
                    Gravity.RIGHT | Gravity.TOP,
                    DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 5));
        }
    }

    /**
     * Each call builds a new StorePopupManager, and its callback shows the countdown again.
     */
    final void showRoleDialog() {
        roleDialog = new StorePopupManager(activity);
        roleDialog.showStoreWithCallback(false, true, ShowCountdownAction.create(this));
    }

    /**
     * The RoleSelectorDialog's callback hides the countdown and opens the StorePopupManager
     * through showRoleDialog.
     */
    final void showStoreDialog() {
        storeDialog = new RoleSelectorDialog();
        storeDialog.show(activity, ShowRoleDialogAction.create(this));
    }

    private rx.Subscription countdownSubscription;

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View gameDescView = inflater.inflate(AppResources.LayoutRes.assassin_game_desc_layout, null);
        View countdownView = inflater.inflate(AppResources.LayoutRes.assassin_ready_countdown_layout, null);


        // measure(0, 0) passes UNSPECIFIED specs, so the countdown popup takes its content's
        // natural width and height.
        countdownView.measure(0, 0);
        countdownPopup = new PopupWindow(countdownView.getMeasuredWidth(), countdownView.getMeasuredHeight());
        countdownPopup.setContentView(countdownView);

        // Assigned before the subscription below, because CountdownTextAction writes each timer
        // value into this view.
        timerText = (TextView) countdownView.findViewById(AppResources.IdRes.txt_timer);
        // Delivered on the scheduler from rx.android.schedulers.AndroidSchedulers; the subscription is kept so release can stop
        // updates to timerText.
        countdownSubscription = AssassinReadyTimer.getInstance().getTimerSubject()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CountdownTextAction.create(this));


        gameDescPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gameDescPopup.setContentView(gameDescView);

        TextView gameDescTv = (TextView) gameDescView.findViewById(AppResources.IdRes.txt_game_desc);
        gameDescTv.setText(AppContext.getString2(AppResources.StringRes.assassin_game_Rules_2));

        gameDescView.findViewById(AppResources.IdRes.btn_goto_store)
                .setOnClickListener(GotoStoreClickListener2.create(this));

        gameDescView.findViewById(AppResources.IdRes.btn_role_selector)
                .setOnClickListener(RoleSelectorClickListener.create(this));

        // Because outside touches are not handled, the code here closes the rules popup only
        // through its two buttons or release.
        gameDescPopup.setOutsideTouchable(false);
        gameDescPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        showCountdown();
    }


    /**
     * Unsubscribes first so no timer value reaches timerText after the popups go. gameDescPopup is
     * nulled only when it was still showing, while each dialog is dismissed whenever it exists.
     */
    public void release() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        dismissCountdown();
        countdownPopup = null;

        if (gameDescPopup != null && gameDescPopup.isShowing()) {
            gameDescPopup.dismiss();
            gameDescPopup = null;
        }

        if (roleDialog != null) {
            roleDialog.dismiss();
            roleDialog = null;
        }

        if (storeDialog != null) {
            storeDialog.dismissDialog();
            storeDialog = null;
        }

    }

    public void onDestroy() {

    }

}
