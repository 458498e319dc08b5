/*
 * Shows a small bar centred at the top of the activity window with time left, monsters left, live
 * players and level, filled from ELLevelInfoEvent bus events. The constructor builds the views and
 * then registers on the event bus, so the first event both fills the texts and shows the window.
 * Later events only refresh the texts. Tapping the bar opens the statistics window. dismiss
 * unregisters from the bus and hides the window, and nothing registers it again.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELLevelInfoEvent;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless.EndlessStatisticsWindow;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelInfoPopup {

    private Context context;

    private PopupWindow popupWindow;
    private View contentView;
    private TextView timeText, monsterText, playersText, levelText;

    /**
     * Formats a duration given in milliseconds as minutes and seconds; there is no hour field, so
     * 3700 seconds shows as 01:40.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Package-private so that LevelInfoClickListener can show it.
     */
    EndlessStatisticsWindow statsWindow;

    public LevelInfoPopup(Context context) {
        this.context = context;
        // UTC keeps the local time zone offset out of the formatted duration, so 95 seconds shows
        // as 01:35 and not shifted by the offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // initViews must run first, because registerEvents attaches the click listener to
        // contentView, which initViews creates.
        initViews();
        registerEvents();
    }

    private void registerEvents() {
        EventBusUtils.registerSubscriber(this);
        contentView.setOnClickListener(LevelInfoClickListener.create(this));
    }

    private void initViews() {
        popupWindow = new PopupWindow(DensityUtil.dpToPx(context, 170),
                DensityUtil.dpToPx(context, 40));
        contentView = View.inflate(context, R.layout.endless_level_info_view, null);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        monsterText = (TextView) contentView.findViewById(R.id.tv_monster);
        playersText = (TextView) contentView.findViewById(R.id.tv_players);
        levelText = (TextView) contentView.findViewById(R.id.tv_level);
        popupWindow.setContentView(contentView);
        statsWindow = new EndlessStatisticsWindow(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELLevelInfoEvent event) {
        // leftTime is in seconds and the formatter takes milliseconds, for example 95 becomes
        // 95000, which formats as 01:35.
        String time = timeFormat.format(event.leftTime * 1000L);
        timeText.setText(time);
        monsterText.setText(String.valueOf(event.leftMonsterCount));
        playersText.setText(String.valueOf(event.livePlayerCount));
        levelText.setText("Level " + event.level);
        // Called on every event, but showPopup only opens the window when it is not already
        // showing.
        showPopup();
    }

    private void showPopup() {
        if (!popupWindow.isShowing()) {
            // The context must be an Activity. The x offset centres the bar: a 1080 px screen with
            // a 510 px window gives 285.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    (DensityUtil.getScreenWidth() - popupWindow.getWidth()) / 2, 0);
        }
    }

    public void dismiss() {
        // Unregistering first stops further events from showing the window again after it closes.
        EventBusUtils.unregisterSubscriber(this);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
