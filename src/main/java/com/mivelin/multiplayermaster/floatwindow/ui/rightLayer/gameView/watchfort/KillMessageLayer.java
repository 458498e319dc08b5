/*
 * Overlay that shows kill and combo announcements one at a time, in a centred window that takes
 * neither focus nor touches. enqueue appends events to a static queue. showNext takes the oldest
 * event, sets its text and sound, and posts a delayed message. The handler then clears showing and
 * calls showNext again, so the queue drains one event every three seconds. hide removes the window
 * that the constructor added.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes.SettingsTuple;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.KillComboEvent;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.KillSoundManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.ArrayList;
import java.util.List;

public class KillMessageLayer {
    private static WindowManager wm = null;
    private static WindowManager.LayoutParams wmParams = null;

    /**
     * Static, so all instances share it. Code that adds to it directly does not start display; the
     * events wait for the next showNext call.
     */
    public static List<KillComboEvent> pendingMessages = new ArrayList<>();
    private Context context = null;
    private View layerView = null;
    /**
     * True from the moment an event is taken until its delayed message fires. enqueue checks it so
     * that it does not start a second display chain.
     */
    private boolean showing = false;
    private TextView messageView = null;
    /**
     * Overriding dispatchMessage means any message posted here, whatever its what value, ends the
     * current slot and advances the queue.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            showing = false;
            showNext();
        }
    };

    public KillMessageLayer(Context context) {
        this.context = context;
        setupView();
    }

    private void setupView() {
        layerView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.watch_fort_msg_layer, null);
        layerView.setFocusableInTouchMode(false);

        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();

        messageView = layerView.findViewById(AppResources.IdRes.text_tv);

        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // With these flags, input passes through the overlay to whatever lies beneath it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wm.addView(layerView, wmParams);
        // The window is added once and starts hidden. After that, showing and hiding only toggle
        // visibility.
        layerView.setVisibility(View.GONE);
    }

    // Shows the next queued message for three seconds and plays its sound; hides the layer when the queue is empty.
    public void showNext() {
        if (pendingMessages.size() == 0) {
            layerView.setVisibility(View.GONE);
        } else {
            KillComboEvent event = pendingMessages.remove(0);
            showing = true;
            // Types 1 to 6 put the killer's name before a combo string. Type 7 formats the
            // defeated name into its own string. Any other type leaves the text unchanged and
            // plays no sound, but it still takes a three-second slot, because the delay below is
            // posted anyway.
            if (event.comboType == 1) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(event.killerName + " " + AppContext.getString2(AppResources.StringRes.game_vocation_first_blood));
                KillSoundManager.getInstance().playSound(3);
            } else if (event.comboType == 2) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(event.killerName + " " + AppContext.getString2(AppResources.StringRes.game_vocation_double_kill));
                KillSoundManager.getInstance().playSound(2);
            } else if (event.comboType == 3) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(event.killerName + " " + AppContext.getString2(AppResources.StringRes.game_vocation_triple_kill));
                KillSoundManager.getInstance().playSound(7);
            } else if (event.comboType == 4) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(event.killerName + " " + AppContext.getString2(AppResources.StringRes.game_vocation_rampage));
                KillSoundManager.getInstance().playSound(1);
            } else if (event.comboType == 5) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(event.killerName + " " + AppContext.getString2(AppResources.StringRes.game_vocation_legendary));
                KillSoundManager.getInstance().playSound(4);
            } else if (event.comboType == 6) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(event.killerName + " " + AppContext.getString2(AppResources.StringRes.game_vocation_killing_spree));
                KillSoundManager.getInstance().playSound(5);
            } else if (event.comboType == 7) {
                layerView.setVisibility(View.VISIBLE);
                messageView.setText(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_layer_defeated), event.defeatedName));
                KillSoundManager.getInstance().playSound(6);
            }
            // 3000 ms is the display time for each event. When it fires, showNext shows the next
            // event or hides the layer once the queue is empty.
            handler.sendEmptyMessageDelayed(0, 3000);
        }

    }

    /**
     * Uses the same handler and three-second delay, so when this banner's time ends, showNext runs
     * and either shows a queued event or hides the layer.
     */
    public void showBanner(SettingsTuple content) {
        messageView.setText(content.name);
        layerView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(0, 3000);
        // Sound plays only when enabled is true and count is 1 or 2; any other count shows the
        // text silently.
        if (content.enabled) {
            if (content.count == 1) {
                KillSoundManager.getInstance().playSound(10);
            }
            if (content.count == 2) {
                KillSoundManager.getInstance().playSound(11);
            }
        }
    }

    /**
     * If a chain is already showing, this event is picked up when that chain reaches it.
     */
    public void enqueue(KillComboEvent msg) {
        pendingMessages.add(msg);
        if (!showing) {
            showNext();
        }
    }

    /**
     * Only removes the window; queued events and any pending delayed message stay as they are.
     */
    public void hide() {
        if (wm != null && layerView != null) {
            wm.removeView(layerView);
        }
    }
}
