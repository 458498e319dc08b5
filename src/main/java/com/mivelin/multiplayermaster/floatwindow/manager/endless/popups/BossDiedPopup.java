/*
 * Shows a short banner when an ELBossDiedEvent arrives on the event bus, then hides it five
 * seconds later. The banner is sized to its text and centered horizontally near the top of the
 * activity. The constructor builds the popup and registers for events, and release must be called
 * to unregister, cancel the pending hide and dismiss. Each event cancels the previous hide timer
 * before starting a new one, so the banner stays up until five seconds after the latest event.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELBossDiedEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BossDiedPopup {

    /**
     * Must be an Activity, since showing the popup casts it to reach the window's decor view.
     */
    private Context context;
    private PopupWindow popupWindow;
    private TextView messageView;
    /**
     * The pending five-second hide; replaced on each event and cancelled in release.
     */
    private Subscription hideSubscription;


    public BossDiedPopup(Context context) {
        this.context = context;
        createPopup();
        registerBus();
    }

    /**
     * When the banner is already showing, the new score is not displayed and the existing text
     * stays.
     */
    private void showBossDiedMessage(int score) {
        if(popupWindow.isShowing()){
            return;
        }

        String msg = "BOSS已被击杀，所有玩家获得" + score + "点战魂奖励";
        messageView.setText(msg);
        // Measuring with UNSPECIFIED on both axes gives the text's unconstrained size, which is
        // then copied onto the popup.
        messageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow.setHeight(messageView.getMeasuredHeight());
        // The x offset centers the banner: a 1080 px screen and a 400 px popup give (1080 - 400) /
        // 2 = 340; y is 43 dp converted to pixels.
        popupWindow.setWidth(messageView.getMeasuredWidth());
        // 显示窗口
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, (DensityUtil.getScreenWidth() - popupWindow.getWidth()) / 2, DensityUtil.dpToPx(context, 43));
    }

    private void registerBus() {
        EventBusUtils.registerSubscriber(this);
    }

    private void createPopup() {
        // Created at 0 by 0; the real size is set from the measured text before each show.
        popupWindow = new PopupWindow(0, 0);
        messageView = (TextView) View.inflate(context, AppResources.LayoutRes.el_propcard_used_result_view, null);
        popupWindow.setContentView(messageView);
    }

    /**
     * Package-private so BossDiedHideAction can call it; does nothing when the popup is not
     * showing.
     */
    void hidePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unregistering first keeps a late event from reopening the banner after it has been hidden.
     */
    public void release() {
        EventBusUtils.unregisterSubscriber(this);
        SubscriptionUtils.unsubscribeQuietly(hideSubscription);
        hidePopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELBossDiedEvent event) {
        // Cancelling first stops an earlier timer from hiding the banner before its new five
        // seconds are up.
        SubscriptionUtils.unsubscribeQuietly(hideSubscription);
        showBossDiedMessage(event.score);

        // Rx timers emit off the main thread, so delivery is moved to the main thread before the
        // PopupWindow is touched.
        hideSubscription = rx.Observable.timer(5L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(BossDiedHideAction.create(this));
    }


}
