/*
 * Reacts to ELCardUseResultEvent bus events for the three prop card kinds. For a success it
 * removes the card from the local inventory when the local user played it, then shows a banner
 * naming the player; failures show a toast. The banner sits centred 43 dp below the top and closes
 * through HideResultAction after five seconds, and each new banner restarts that timer. destroy
 * unregisters from the bus, cancels the timer and hides the banner.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELCardUseResultEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.PropCardManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropCardResultPopup {

    private Context context;

    private PopupWindow popupWindow;
    private TextView resultText;

    private Subscription timeoutSubscription;

    public PropCardResultPopup(Context context) {
        this.context = context;
        initViews();
        registerEvents();
    }

    private void registerEvents() {
        EventBusUtils.registerSubscriber(this);
    }

    private void initViews() {
        // Zero size is a placeholder: showResult measures the text and resizes the window before
        // each showing.
        popupWindow = new PopupWindow(0, 0);
        resultText = (TextView) View.inflate(context, R.layout.el_propcard_used_result_view, null);
        popupWindow.setContentView(resultText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELCardUseResultEvent event) {
        // Card ids other than 1, 2 and 3 fall through and are ignored.
        switch (event.cardId) {
            case 1: // clear-monster card
                if (event.isSuccess) {
                    // Everyone gets the result event, but only the player whose id matches the
                    // local session id spends a card from the local inventory. All players see the
                    // banner.
                    if (StringUtils.equalsNullSafe(GameState.sessionId, event.userId)) {
                        PropCardManager.getInstance().consumeCard(1);
                    }
                    showResult(event.userNickname + "使用了清怪卡");
                }
                else {
                    if (StringUtils.equalsNullSafe(GameState.sessionId, event.userId)) {
                        ToastUtils.showShortText("每局游戏中只能使用一次清怪卡");
                    }
                }
                break;
            case 2: // revive card
                if (event.isSuccess) {
                    if (StringUtils.equalsNullSafe(GameState.sessionId, event.userId)) {
                        PropCardManager.getInstance().consumeCard(2);
                    }
                    showResult(event.userNickname + "使用了复活卡");
                }
                else {
                    if (StringUtils.equalsNullSafe(GameState.sessionId, event.userId)) {
                        ToastUtils.showShortText("复活卡使用失败");
                    }
                }
                break;
            case 3: // level-up card
                if (event.isSuccess) {
                    if (StringUtils.equalsNullSafe(GameState.sessionId, event.userId)) {
                        PropCardManager.getInstance().consumeCard(3);
                    }
                    // Unlike the other two cards, the name comes from GameState.getDisplayName
                    // rather than the event's nickname.
                    showResult(GameState.getDisplayName(event.userId) + "使用了升级卡");
                }
                else {
                    // This failure toast has no user check, so every client shows it.
                    ToastUtils.showShortText("升级卡使用失败");
                }
                break;
        }
    }

    private void showResult(String resultContent) {
        // Cancelling the pending timer first means a newer result keeps the banner up for a full
        // five seconds from now.
        SubscriptionUtils.unsubscribeQuietly(timeoutSubscription);
        // While the banner is already showing, its text and size stay as they are, and only the
        // timer below restarts.
        if (!popupWindow.isShowing()) {
            resultText.setText(resultContent);
            // UNSPECIFIED in both directions gives the text its natural size, which the next lines
            // copy onto the window so it fits the content exactly.
            resultText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            popupWindow.setHeight(resultText.getMeasuredHeight());
            popupWindow.setWidth(resultText.getMeasuredWidth());
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    (DensityUtil.getScreenWidth() - popupWindow.getWidth()) / 2, DensityUtil.dpToPx(context, 43));
        }
        // HideResultAction runs on the main thread because it touches the PopupWindow.
        timeoutSubscription = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HideResultAction.create(this));
    }

    /**
     * Package-private so that HideResultAction can call it.
     */
    final void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Leaving the bus first means no late event can start a new timer after it is cancelled.
     */
    public void destroy() {
        EventBusUtils.unregisterSubscriber(this);
        SubscriptionUtils.unsubscribeQuietly(timeoutSubscription);
        dismiss();
    }
}
