/*
 * Full-screen dialog shown when a PlayerDiedEvent arrives, with a five-second countdown and a
 * button that uses a revive card. The countdown runs through CountdownAction, which sets timeText
 * and, at zero, closes the dialog and respawns the agent. Pressing the button when the player
 * holds a revive card sends a use request for card 2 and closes the dialog at once. An
 * ELPlayerRespawnEvent listing the local session id also closes it. dismissDialog is the one close
 * path, and it always cancels the countdown first.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerRespawnEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.PlayerDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.PropCardManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RespawnDialog implements View.OnClickListener {

    private PopupWindow popupWindow;

    /**
     * Package-private so that CountdownAction can update the label every tick.
     */
    TextView timeText;
    private TextView respawnButton;

    /**
     * Reassigned on each showing and cancelled by dismissDialog.
     */
    private Subscription countdownSubscription;

    private Context context;

    public RespawnDialog(Context context) {
        this.context = context;
        initViews();
        registerEvents();
    }

    private void registerEvents() {
        EventBusUtils.registerSubscriber(this);
        respawnButton.setOnClickListener(this);
    }

    private void initViews() {
        popupWindow = new PopupWindow(0, 0);
        View dialog = View.inflate(context, R.layout.endless_player_died_dialog, null);
        timeText = (TextView) dialog.findViewById(R.id.tv_time);
        respawnButton = (TextView) dialog.findViewById(R.id.btn_respawn);
        timeText.setText("You'll be put into jail in 5 s");
        // MATCH_PARENT in both dimensions makes the dialog cover the whole activity window, placed
        // at 0,0 below.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(dialog);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerDiedEvent event) {
        showDialog();
    }

    private void showDialog() {
        // A second death event while the dialog is open neither restarts the countdown nor
        // refreshes the button.
        if (!popupWindow.isShowing()) {
            // The button state follows the revive card count at the moment of showing: with zero
            // cards the button cannot be clicked and gets the disabled background.
            if (PropCardManager.getInstance().getReviveCard().count == 0) {
                respawnButton.setClickable(false);
                respawnButton.setBackgroundResource(R.drawable.el_respawan_unclick);
            }
            else {
                respawnButton.setClickable(true);
                respawnButton.setBackgroundResource(R.drawable.el_selector_respwan);
            }
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, 0);
            // ticks 0..5, one per second, for the countdown text
            countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                    .take(6)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CountdownAction.create(this));
        }
    }

    /**
     * Cancelling first keeps a pending tick from writing to the label or respawning after the
     * dialog is gone. Called by the countdown, the button, the respawn event and destroy, and
     * harmless when repeated.
     */
    final void dismissDialog() {
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unregistering before closing stops a later death event from reopening the dialog.
     */
    public void destroy() {
        EventBusUtils.unregisterSubscriber(this);
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        if (view == respawnButton) {
            // The count is checked again on click. PropCardResultPopup removes the card only when
            // a successful result for this session arrives.
            if (PropCardManager.getInstance().getReviveCard().count > 0) {
                // card id 2 is the revive card
                PropCardManager.getInstance().useCard(GameState.sessionId, GameState.sessionId, 2);
                // The dialog closes without waiting for the result, and the cancelled countdown no
                // longer triggers the jail respawn.
                dismissDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELPlayerRespawnEvent event) {
        // Only client ids equal to the local session id pass the filter, and each match closes the
        // dialog, so duplicates just repeat a harmless dismiss.
        Observable.from(event.clientIds)
                .filter(UserCheckFunc.getInstance())
                .subscribe(HideDialogAction.create(this));
    }
}
