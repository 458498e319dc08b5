/*
 * Shows a waiting dialog while the player is queued for a server, displaying the player count, a
 * predicted time and an elapsed-time counter driven by a main-thread Handler. Queue updates arrive
 * through setQueueInfo before the views exist, or as PlayerQueueEvent messages on the event bus.
 * handleQueueInfo updates the count and, once an update reports finish, notifies the listener and
 * joins the given server. The cancel and pay buttons and the dismiss listener live in separate
 * classes that read and set this dialog's package-visible flags userAction, joined, cancelled and
 * queueType.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GameJoiner;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueueDialog extends AlertDialog {
    /**
     * Called both when an update reports finish and when the dialog is dismissed.
     */
    public interface QueueFinishListener {
        void onFinish();
    }

    QueueFinishListener listener;
    /**
     * True once the user pressed cancel or pay. The dismiss listener then skips its own
     * enterPayQueue call.
     */
    public boolean userAction = false;
    /**
     * Last headcount received from the server, or -1 until the first update.
     */
    private int headcount = -1;
    /**
     * Format taking minutes then seconds, loaded in initViews. Until it is set, formatWaitTime
     * returns "0".
     */
    private String timeFormat;
    /**
     * Seconds counted by the timer task, one per tick. It is only ever incremented, never reset.
     */
    private int elapsedSeconds = 0;
    /**
     * Set when the queue finishes or the launch callback fires. It stops the dismiss listener from
     * requeueing.
     */
    public boolean joined = false;

    final Looper mainLooper = Looper.getMainLooper();
    private TextView playerCountText;
    private TextView predictTimeText;
    private TextView tipText;
    private TextView waitText;
    private Button cancelButton;
    private Button payButton;
    private final int tickIntervalMs = 1000;


    private Handler timerHandler;
    private Runnable timerTask;
    /**
     * A value of 2 turns on the join-line analytics in handleQueueInfo and in the dismiss
     * listener.
     */
    volatile int queueType = 1;

    /**
     * One of these is picked at random in initViews and shown as the predicted wait.
     */
    private String[] predictTimes = {"02:00", "03:00", "05:00", "04:00", "01:00"};
    /**
     * While true, a finish update is ignored. The dismiss listener resets it to false.
     */
    volatile boolean cancelled = false;
    private Context context;

    /**
     * Minute and second parts of the latest formatted wait. formatWaitTime writes them and
     * reportWaitTime reads them when the queue finishes.
     */
    private int waitHours;
    private int waitMinutes;
    private int waitSeconds;

    private PlayerQueueInfo queueInfo;


    /**
     * Event bus message carrying one queue update. The dialog reads its info field in
     * onEventMainThread.
     */
    public static class PlayerQueueEvent {
        private PlayerQueueInfo info;

        public void setInfo(PlayerQueueInfo info) {
            this.info = info;
        }
    }


    /**
     * Puts the wait into one analytics bucket. With 0 minutes, up to 30 s is "0-30s" and 31 to 59
     * s is "30s-1min". Then 1 to 5 minutes is "1min-5min", 6 to 10 is "5min-10min" and above 10 is
     * "more than 10min". For example, 5 min 40 s lands in "1min-5min", because past the first
     * minute only minutes count.
     */
    private void reportWaitTime(int mins, int sec) {
        if (mins == 0) {
            if (sec > 30) {
                EventReporter2.reportSurvivalGameLineTime("survivalgame_line_time", "type", "30s-1min");
            } else {
                EventReporter2.reportSurvivalGameLineTime("survivalgame_line_time", "type", "0-30s");
            }
        } else if (mins >= 1) {
            if (mins <= 5) {
                EventReporter2.reportSurvivalGameLineTime("survivalgame_line_time", "type", "1min-5min");
            } else if (mins > 5 && mins <= 10) {
                EventReporter2.reportSurvivalGameLineTime("survivalgame_line_time", "type", "5min-10min");
            } else if (mins > 10) {
                EventReporter2.reportSurvivalGameLineTime("survivalgame_line_time", "type", "more than 10min");
            }
        }
    }


    private void setContext(Context context) {
        this.context = context;
    }

    public QueueDialog(Context context, int theme, QueueFinishListener listener) {
        super(context, theme);
        setContext(context);
        this.listener = listener;
    }

    /**
     * Splits sec into minutes and seconds, stores them in the wait fields and fills timeFormat. A
     * part below 10 is padded by passing "0" plus the digit as a string, so the format's slots
     * must accept strings as well as integers. For example, 65 gives "01" and "05", while 605
     * gives 10 and "05". From 3600 on, the fields keep their old values and "0" is returned.
     */
    private String formatWaitTime(int sec) {
        String waitTime = "0";
        int min;
        int seconds = 0;
        if (sec / 3600 == 0) {
            waitHours = 0;
            min = sec / 60;
            if (min == 0) {
                seconds = sec;
                waitMinutes = 0;
            } else {
                seconds = sec % 60;
                waitMinutes = sec / 60;
            }
            waitSeconds = seconds;
            if (waitMinutes / 10 > 0 || seconds / 10 > 0) {
                if (waitMinutes / 10 <= 0 && seconds / 10 > 0) {
                    if (timeFormat != null) {
                        waitTime = String.format(timeFormat, "0" + waitMinutes, seconds);
                    }
                } else if (waitMinutes / 10 > 0 && seconds / 10 <= 0) {
                    if (timeFormat != null) {
                        waitTime = String.format(timeFormat, waitMinutes, "0" + seconds);
                    }
                } else {
                    if (timeFormat != null) {
                        waitTime = String.format(timeFormat, waitMinutes, seconds);
                    }
                }
            } else {
                if (timeFormat != null) {
                    waitTime = String.format(timeFormat, "0" + waitMinutes, "0" + seconds);
                }
            }
        }
        return waitTime;
    }

    /**
     * Records headcount and shows playerNum. On a finish update that is not cancelled, it notifies
     * the listener, marks joined, reports the wait bucket and asks GameJoiner to join the returned
     * ip and port. Any exception, for example from a null info or from views not yet created, is
     * printed and swallowed.
     */
    private void handleQueueInfo(PlayerQueueInfo queueInfo) {
        try {

            headcount = queueInfo.headcount;
            setPlayerCount("" + queueInfo.playerNum);
            if (queueInfo.finish && !cancelled) {
                listener.onFinish();
                // Set before the join starts, so the dismiss listener treats the dialog as joined
                // even if the launch callback never fires.
                joined = true;

                reportWaitTime(waitMinutes, waitSeconds);

                if (queueType == 2) {
                    EventReporter2.reportSurvivalGameJoinLine("survivalgame_join_line", "result", "success");
                }


                GameJoiner.getInstance().joinServer(queueInfo.ip, queueInfo.port, new McLauncher.LaunchCallback() {
                    @Override
                    public void onLaunched() {
                        joined = true;
                    }

                    @Override
                    public int getGameType() {
                        return 2;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a match request with the user id as a string, the constant 2, the client id and the
     * VIP level (0 for non-VIP users), then dismisses the dialog. The subscription is added to the
     * hosting activity, so the context must be a BaseActivity or the cast throws.
     */
    final void enterPayQueue() {
        ((BaseActivity) context).addSubscription(
                ServerConnector.submitMatchRequest("" + UserManager.getInstance().getUserId(), 2, McLauncher.readClientId(), (UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0),
                        QueueRspCallback.getInstance(), QueueStringCallback.getInstance()));
        // Dismissing runs QueueDismissListener, which calls back into this method only when
        // userAction and joined are both false.
        this.dismiss();
    }

    public void setQueueType(int type) {
        this.queueType = type;
    }

    /**
     * Registers this dialog on the event bus every time it is called; the dismiss listener
     * unregisters it.
     */
    public void setQueueInfo(PlayerQueueInfo queueInfo) {
        EventBusUtils.registerSubscriber(this);
        this.queueInfo = queueInfo;
    }

    public void setPlayerCount(String count) {
        // Puts count into the player-count string resource and renders it as HTML. playerCountText
        // is assigned in initViews, so this must not run earlier.
        playerCountText.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_n), count)));
    }

    public boolean isJoined() {
        return joined;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Must run from onCreate after setContentView. It also posts the first timer tick and applies
     * any queue info stored before the views existed.
     */
    private void initViews() {
        playerCountText = (TextView) findViewById(R.id.mm_private_v2_n_player);
        predictTimeText = (TextView) findViewById(R.id.mm_private_v2_predict_time);
        tipText = (TextView) findViewById(R.id.mm_private_v2_tip);

        // Only VIP levels above 1 get the alternate tip text.
        if (UserManager.getInstance().isVip() && UserManager.getInstance().getVipLevel() > 1) {
            tipText.setText(context.getString(R.string.mm_private_dialog_queue_txt_vip2));
        }

        predictTimeText.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_predict), predictTimes[org.apache.commons.lang3.RandomUtils.nextInt(0, 4)])));
        // Loaded before the timer's first tick, so ticks produce formatted times instead of "0".
        timeFormat = context.getResources().getString(R.string.mmm_private_dialog_time);

        waitText = (TextView) findViewById(R.id.mm_private_v2_wait);
        waitText.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_wait), "00:00")));
        cancelButton = (Button) findViewById(R.id.cancel_btn_queue);
        payButton = (Button) findViewById(R.id.pay_btn_queue);

        timerHandler = new Handler(mainLooper);
        timerTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // The task reschedules itself before updating the text, so ticks keep coming
                    // once a second even if the update throws.
                    timerHandler.postDelayed(this, tickIntervalMs);
                    elapsedSeconds++;
                    waitText.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_wait), formatWaitTime(elapsedSeconds))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // onStart removes and reposts this task, so this post and the one in onStart leave a
        // single pending tick, not two timers.
        timerHandler.postDelayed(timerTask, tickIntervalMs);

        cancelButton.setOnClickListener(QueueCancelListener.create(this));
        payButton.setOnClickListener(QueuePayListener.create(this));

        if (queueInfo != null) {
            handleQueueInfo(queueInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_queue_v2);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initViews();
        // The dismiss listener unregisters the event bus subscriber and may submit a new match
        // request.
        setOnDismissListener(QueueDismissListener.create(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        timerHandler.removeCallbacks(timerTask);
        timerHandler.postDelayed(timerTask, tickIntervalMs);
    }

    @Override
    protected void onStop() {
        // Removing the task while the dialog is stopped pauses the counter. The next onStart
        // resumes it from the same value.
        timerHandler.removeCallbacks(timerTask);
        super.onStop();
    }

    /**
     * The event bus calls this on the main thread, so handleQueueInfo may change views. The update
     * is stored and handled at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueDialog.PlayerQueueEvent queueEvent) {
        setQueueInfo(queueEvent.info);
        handleQueueInfo(queueEvent.info);
    }
}
