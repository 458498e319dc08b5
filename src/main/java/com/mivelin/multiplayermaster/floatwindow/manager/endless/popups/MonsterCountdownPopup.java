/*
 * Non-interactive banner that counts down to the next monster wave in endless mode, driven by
 * ELMonsterCountdownEvent on the event bus. Each event that is not an end event rewrites the text,
 * choosing among the final boss, boss and regular-level messages, and shows the banner if it is
 * hidden. An end event hides it. The constructor builds the popup and registers for events, and
 * release unregisters and hides.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELMonsterCountdownEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonsterCountdownPopup {

    /**
     * Must be an Activity, because show casts it to reach the decor view.
     */
    private Context context;
    private PopupWindow popupWindow;
    private TextView countdownView;

    public MonsterCountdownPopup(Context context) {
        this.context = context;
        createPopup();
        registerBus();
    }

    private void registerBus() {
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Built once, full width and 60 dp high; the text view is kept so each event can rewrite it.
     */
    private void createPopup() {
        popupWindow = new PopupWindow(context);
        View layout = View.inflate(context, AppResources.LayoutRes.el_create_monster_countdown_view, null);
        countdownView = (TextView) layout.findViewById(AppResources.IdRes.tv_info);
        popupWindow.setContentView(layout);
        // 设置为触摸不可用，以便于事件穿透
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
        // 设置 PopupWindow 的宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(DensityUtil.dpToPx(context, 60));
    }

    /**
     * Unregistering before hiding keeps a later event from showing the banner again.
     */
    public void release() {
        EventBusUtils.unregisterSubscriber(this);

        hide();

    }

    /**
     * Returns early when already showing, so repeated countdown events only update the text;
     * otherwise the banner appears 80 dp below the top of the decor view.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            return;
        }
        // 显示窗口
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, DensityUtil.dpToPx(context, 80));
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * isEnd is checked first and wins over the level flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELMonsterCountdownEvent event) {
        if (event.isEnd) {
            hide();
        } else {
            // isLastLevel is read only for boss levels, so a last level without a boss still gets
            // the regular message.
            if (event.isBossLevel) {
                if (event.isLastLevel) {
                    countdownView.setText("warriors，the final boss will come out in " + event.time + "s, please be ready!");
                } else {
                    countdownView.setText("warriors，the boss will come out in " + event.time + "s, please be ready!");
                }
            } else {
                // For example, level 5 with time 10 shows "The monsters of Lv.5 will be spawned in
                // 10 s, please be ready."
                countdownView.setText("The monsters of Lv." + event.level + " will be spawned in " + event.time + " s, please be ready.");
            }
            show();
        }
    }

}
