/*
 * Shows a waiting dialog while the player is in a server-side queue. It counts up the elapsed time
 * each second and draws one slot image for each player the match needs. Queue updates arrive
 * through setQueueInfo or the main-thread event subscriber. handleQueueInfo turns each update into
 * handler messages, so view changes run on the main looper in the order they were posted: people
 * text, then slot creation, then slot filling. The view paths need onCreate to have bound the
 * views first, and the send helpers drop messages until then. A finished update fires the listener
 * once, reports the wait bucket and joins the given server, while dismissal stops the timer,
 * unregisters from the event bus and leaves the queue unless the user cancelled or a game was
 * found.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.PageRange;
import com.mivelin.multiplayermaster.core.GameJoiner;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.functions.Action2;

public class PrivateQueueDialog extends AlertDialog {

    private TextView timeView;
    private TextView cancelView;
    private Handler handler;

    private TextView peopleView;
    private Handler messageHandler;
    private Runnable tickRunnable;

    private String timeFormat;

    private TextView numView;
    private LinearLayout progressLayout;
    private TextView progressView;

    private PageRange slot;
    /**
     * Set by the cancel button before leaveQueue runs, so the dismiss listener does not send a
     * second leave request.
     */
    public boolean userLeft = false;
    private PlayerQueueInfo queueInfo;
    private List<PageRange> slots = new ArrayList();
    /**
     * Headcount from the latest update, set before the slot messages are handled. updateSlots
     * compares the filled count with it to detect a full queue, and -1 means no update has arrived
     * yet.
     */
    private int lastHeadcount = -1;

    /**
     * Makes addSlots build the slot images only once, from the first positive headcount.
     */
    private boolean slotsAdded = false;

    private int elapsedSeconds = 0;
    /**
     * Set when an update reports the queue finished. Together with userLeft it stops the dismiss
     * listener from leaving the queue.
     */
    public boolean gameFound = false;

    final Looper mainLooper = Looper.getMainLooper();
    private final int tickInterval = 1000;
    /**
     * formatTime fills these on each tick and reportWaitTime reads them. From one hour on,
     * formatTime stops updating them, so they keep the last values below the hour.
     */
    private int hoursPart;
    private int minutesPart;
    private int secondsPart;
    private Context context;

    /**
     * 1 shows the slot progress and 2 shows only the number text. handleQueueInfo picks the value
     * from the available flag, and setState can override it.
     */
    private volatile int state = 1;
    private int lastServerNum = -1;

    QueueFinishListener finishListener;
    /**
     * Keeps the finish branch in handleQueueInfo from running again for repeated finished updates.
     * Reset on dismiss.
     */
    volatile boolean finishing = false;
    private int waitSeconds = 0;

    public PrivateQueueDialog(Context context, int style,QueueFinishListener finishListener) {
        super(context, style);
        this.context = context;
        bindContext(context);
        this.finishListener = finishListener;
    }


    private void bindContext(Context context) {
        this.context = context;
    }

    /**
     * Buckets the wait by the minute and second parts last stored by formatTime. With zero
     * minutes, exactly 30 seconds counts as 0-30s and 31 seconds as 30s-1min. Seven minutes falls
     * in 5min-10min, and anything above 10 minutes lands in the last bucket.
     */
    private void reportWaitTime(int minutesPart, int secondsPart){
        if (minutesPart == 0){
            if (secondsPart > 30){
                EventReporter2.reportBattleWaitingTime("30s-1min");
            }else{
                EventReporter2.reportBattleWaitingTime("0-30s");
            }
        }else if (minutesPart >= 1){
            if (minutesPart <= 5){
                EventReporter2.reportBattleWaitingTime("1min-5min");
            }else if (minutesPart > 5 && minutesPart <= 10){
                EventReporter2.reportBattleWaitingTime("5min-10min");
            }else if (minutesPart > 10){
                EventReporter2.reportBattleWaitingTime("more than 10min");
            }
        }
    }
    /**
     * Runs on the main thread, from onEventMainThread or initViews. The three send calls queue
     * messages in order, so addSlots builds the slots before updateSlots fills them. Any
     * exception, including one from a null info, is caught and printed, so one bad update does not
     * crash the dialog.
     */
    private void handleQueueInfo(PlayerQueueInfo queueInfo) {
        try {
            if (!queueInfo.available) {
                state = 2;
            }else{
                state = 1;
            }
            showPeople(queueInfo.playerNum, queueInfo.headcount);
            lastHeadcount = queueInfo.headcount;
            sendHeadcount(lastHeadcount);
            sendPlayerNum(queueInfo.playerNum);
            // finishing is set before any other step, so a repeated finished update skips this
            // whole block.
            if (queueInfo.finish && !finishing) {
                finishing = true;
                finishListener.onFinish();
                gameFound = true;
                // Uses the parts from the latest tick; for example, 95 elapsed seconds gives
                // minutes 1 and reports 1min-5min.
                reportWaitTime(minutesPart, secondsPart);
                GameJoiner.getInstance().joinServer(queueInfo.ip, queueInfo.port, new McLauncher.LaunchCallback() {
                    @Override
                    public void onLaunched() {
                        gameFound = true;
                    }

                    @Override
                    public int getGameType() {
                        return 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the count into minutes and seconds, stores them in the fields, and pads each part
     * below 10 with a leading "0" string before formatting. For 75 seconds, minutes 1 and seconds
     * 15 take the second branch and pass "01" and 15. A count of 3600 or more, or a missing format
     * string, returns "0".
     */
    private String formatTime(int elapsedSeconds) {
        if (elapsedSeconds / 3600 == 0) {
            String format;
            hoursPart = 0;
            if (elapsedSeconds / 60 == 0) {
                minutesPart = 0;
                secondsPart = elapsedSeconds;
            } else {
                minutesPart = elapsedSeconds / 60;
                secondsPart = elapsedSeconds % 60;
            }
            if (minutesPart / 10 <= 0 && secondsPart / 10 <= 0) {
                if (timeFormat != null) {
                    format = String.format(timeFormat, "0" + minutesPart, "0" + secondsPart);
                } else {
                    format = "0";
                }
                return format;
            } else if (minutesPart / 10 <= 0 && secondsPart / 10 > 0) {
                if (timeFormat != null) {
                    format = String.format(timeFormat, "0" + minutesPart, secondsPart);
                } else {
                    format = "0";
                }
                return format;
            } else if (minutesPart / 10 > 0 && secondsPart / 10 <= 0) {
                if (timeFormat != null) {
                    format = String.format(timeFormat, minutesPart, "0" + secondsPart);
                } else {
                    format = "0";
                }
                return format;
            } else if (timeFormat != null) {
                return String.format(timeFormat, minutesPart, secondsPart);
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * Binds the views, starts the one-second ticker, wires the cancel button and creates the
     * message handler. It then replays any info stored before onCreate.
     */
    private void initViews() {
        timeView = (TextView) findViewById(R.id.private_server_time_tv);
        cancelView = (TextView) findViewById(R.id.private_server_cancel);
        peopleView = (TextView) findViewById(R.id.private_server_people_tv);
        numView = (TextView) findViewById(R.id.private_server_people_num);
        progressView = (TextView) findViewById(R.id.private_server_progress_tv);
        progressLayout = (LinearLayout) findViewById(R.id.private_server_progress_ll);
        timeFormat = context.getResources().getString(R.string.mm_private_server_time);
        progressView.setVisibility(View.GONE);
        handler = new Handler(mainLooper);
        tickRunnable = new Runnable() {
            public void run() {
                try {
                    // Rescheduling comes first, so the ticker keeps running even if the text
                    // update throws.
                    handler.postDelayed(this, tickInterval);
                    elapsedSeconds++;
                    timeView.setText(formatTime(elapsedSeconds));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The first tick fires after one second, so the label first changes to one second.
        handler.postDelayed(tickRunnable, tickInterval);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLeft = true;
                leaveQueue();
            }
        });

        // 1052688: people count, 1052689: slot count, 1052928: filled slots
        messageHandler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1052688) {
                    int playerCount = msg.arg1;
                    int headcount = msg.arg2;
                    peopleView.setText(String.format(context.getString(R.string.mm_private_dialog_waitting_people), new Object[]{playerCount, headcount}));
                } else if (msg.what == 1052689) {
                    int serverNum = msg.arg1;
                    com.orhanobut.logger.Logger.d("jdoe handle serverNum : "+serverNum);
                    addSlots(serverNum);
                } else if (msg.what == 1052928) {
                    int currentServerNum = msg.arg1;
                    updateSlots(currentServerNum);
                }
            }
        };

        // Must come last, because handleQueueInfo needs messageHandler and the bound views to
        // exist.
        if (queueInfo != null) {
            handleQueueInfo(queueInfo);
        }
    }

    /**
     * Requires context to be a BaseActivity, which holds the request subscription. The cancel
     * event is reported only when the server answers with code 200, and errors are ignored. The
     * dialog dismisses at once, without waiting for the reply.
     */
    final void leaveQueue() {
        ((BaseActivity) context).addSubscription(ServerConnector.leaveQueue(UserManager.getInstance().getUserId() + "",McLauncher.readClientId(), new Action1() {
            @Override
            public void call(Object data) {
                if (((BaseRsp) data).code == 200) {
                    EventReporter2.reportBattleJoinGameCancel("battle_join_game_cancel");
                }
            }
        }, new Action2() {
            @Override
            public void call(Object data, Object data2) {
            }
        }));
        dismiss();
    }

    /**
     * Does nothing before the views are bound, or for a headcount of zero or less. Otherwise the
     * message reaches addSlots on the main looper.
     */
    private void sendHeadcount(int headCount) {
        if (progressLayout != null && headCount > 0) {
            Message msg = new Message();
            msg.arg1 = headCount;
            msg.what = 1052689;
            messageHandler.sendMessage(msg);
        }
    }

    private void sendPlayerNum(int playerNum) {
        if (progressLayout != null && playerNum > 0) {
            Message msg = new Message();
            msg.arg1 = playerNum;
            msg.what = 1052928;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Adds one ImageView per required player, 20 by 22 dp with a 4 dp right margin, plus a
     * matching PageRange. This keeps the slot list and the layout children the same size, which
     * updateSlots checks. At density 2.0 each slot is 40 by 44 pixels with an 8 pixel margin. The
     * slot field ends up holding the last range created.
     */
    private void addSlots(int headCount) {
        if (!slotsAdded) {
            for (int i = 0; i < headCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.rightMargin = (int) (4.0f * context.getResources().getDisplayMetrics().density);
                params.width = (int) (20.0f * context.getResources().getDisplayMetrics().density);
                params.height = (int) (22.0f * context.getResources().getDisplayMetrics().density);
                slot = new PageRange();
                slot.setStartIndex(i);
                slot.setEndIndex(i);
                slot.setLoaded(false);
                ImageView iv = new ImageView(context);
                iv.setTag(Integer.valueOf(i));
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.mm_private_server_progress_normal));
                slots.add(slot);
                progressLayout.addView(iv, params);
            }
            slotsAdded = true;
        }
    }

    /**
     * Switches straight to the number text view. Must only be called after onCreate has bound the
     * views.
     */
    public void setState(int state) {

        this.state = state;
        progressLayout.setVisibility(View.GONE);
        numView.setVisibility(View.VISIBLE);
        peopleView.setVisibility(View.GONE);
    }

    /**
     * Ignores calls made before the views exist, a negative player count or a zero headcount.
     * Otherwise the handler fills the waiting-people text with both numbers.
     */
    public void showPeople(int num1, int num2) {
        if (peopleView != null && num1 >= 0 && num2 > 0) {
            Message msg = new Message();
            msg.arg1 = num1;
            msg.arg2 = num2;
            msg.what = 1052688;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Stores the info for initViews to replay and subscribes this dialog to the event bus. The
     * dismiss listener removes the subscription.
     */
    public void setQueueInfo(PlayerQueueInfo info) {
        EventBusUtils.registerSubscriber(this);
        queueInfo = info;
    }

    /**
     * The tip is inserted into an HTML resource string, so any markup in it is rendered.
     */
    public void setFrontTip(String tip) {
        numView.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_front_tip), tip)));
    }

    public boolean isGameFound() {
        return gameFound;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * In state 1, a positive count lights that many slots from the left and greys the rest; for
     * example, headcount 4 and count 2 lights slots 0 and 1. A count equal to lastHeadcount hides
     * the slots and shows the progress text instead. Nothing is drawn until the slot list size
     * matches the layout's child count. State 2 hides everything except the number text.
     */
    public void updateSlots(int currentNum) {
        switch (state) {
            case 1:
                numView.setVisibility(View.GONE);
                if (currentNum > 0 && slots != null && progressLayout != null && progressLayout.getChildCount() == slots.size()) {

                    progressLayout.setVisibility(View.VISIBLE);
                    if (currentNum == lastHeadcount) {
                        progressLayout.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                    } else {
                        for (int i = 0; i < slots.size(); i++) {
                            if (i < currentNum) {
                                ((ImageView) progressLayout.getChildAt(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.mm_private_server_progress_online));
                            } else {
                                ((ImageView) progressLayout.getChildAt(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.mm_private_server_progress_normal));
                            }
                        }
                    }
                }
                break;
            case 2:
                progressLayout.setVisibility(View.GONE);
                peopleView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                numView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_queue);
        setCanceledOnTouchOutside(false);
        initViews();
        // Runs on every dismissal, whether from cancel, leaveQueue or outside code, and calls
        // finishListener each time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishing = false;
                handler.removeCallbacks(tickRunnable);
                finishListener.onFinish();
                queueInfo = null;
                EventBusUtils.unregisterSubscriber(PrivateQueueDialog.this);
                // Only a dismissal that is neither a cancel nor a found game leaves the queue
                // here. Cancel has already sent the request.
                if (!userLeft && !gameFound) {
                    leaveQueue();
                }
            }
        });
    }

    /**
     * EventBus delivers on the main thread, so handleQueueInfo can touch views. The setQueueInfo
     * call registers again and keeps the newest info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueEvent event) {
        setQueueInfo(event.info);
        handleQueueInfo(event.info);
    }

    /**
     * Carries one queue update. The subscriber reads its private field directly through the
     * enclosing class.
     */
    public static class QueueEvent {
        private PlayerQueueInfo info;

        public void setInfo(PlayerQueueInfo info) {
            this.info = info;
        }
    }


    /**
     * Invoked when a finished update arrives and again on every dismissal.
     */
    public interface QueueFinishListener{
        void onFinish();
    }

}
