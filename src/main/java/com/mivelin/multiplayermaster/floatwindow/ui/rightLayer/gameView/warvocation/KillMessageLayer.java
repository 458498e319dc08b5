/*
 * Shows queued kill announcements in an overlay window and rewards the local player for their own
 * kills. Callers append KillRecord objects to a shared static queue with addKill and then call
 * showNext. showNext pops one record, fills the name and headline views and plays a sound. When
 * the killer is the local user, it also gives a random item and posts chat lines. showNext
 * schedules itself again through the handler after 3000 ms, so the queue drains one record every
 * three seconds and the overlay hides once the queue is empty.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.view.StrokedTextView;

import java.util.ArrayList;
import java.util.List;

public class KillMessageLayer {
    /**
     * Static, so every instance shares the window manager and layout params, and each construction
     * overwrites them; hide removes the view through whichever manager was set last.
     */
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;

    /**
     * FIFO of pending records shared by all instances: addKill appends at the end and showNext
     * removes index 0.
     */
    public static List<KillRecord> queue = new ArrayList<>();
    private Context context = null;
    private View rootView = null;
    private StrokedTextView nameView = null;
    private TextView itemView = null;
    private StrokedTextView killedView = null;
    private FrameLayout itemBg = null;


    /**
     * initViews runs at once, so the overlay is attached, hidden, and the Item handler is
     * registered as soon as the object exists.
     */
    public KillMessageLayer(Context activity) {
        this.context = activity;
        this.initViews();
    }

    /**
     * Returns the nickName of the player entry that PlayerListManager finds for the id; used for
     * the victim in chat and in the shutdown headline.
     */
    private String getVocationName(int vocationId) {
        return PlayerListManager.getInstance().getNamesById(vocationId).nickName;
    }

    // Handles an item published through FloatWatchManager by giving it to its client.
    static void onItemEvent(KillMessageLayer layer, Item item) {
        // Giving happens only when GameState.isCreator is true for the current sessionId,
        // otherwise the event is dropped; locking on the layer keeps concurrent item events from
        // giving at the same time through this instance.
        if (GameState.isCreator(GameState.sessionId)) {
            synchronized (layer) {
                VocationEquipment.giveItem(item.clientId, item);
            }
        }
    }

    private void announceKill(KillRecord killRecord) {
        // Only kills made by the local user are announced, so other players' records produce no
        // chat line.
        if (killRecord.killerId != GameState.personalInfo.getUserId()) {
            return;
        }

        // The chat line is the marker prefix, the killer's nickname, the localized slain phrase
        // and the victim's nickname, joined by single spaces.
        String message = "§d" + killRecord.getNickName() + " " + this.context.getString(R.string.game_vocation_has_slain) + " " + this.getVocationName(killRecord.vocationId);
        ChatJni.sendMessage(message, true);
    }

    private void initViews() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.war_vgame_msg_layer, null);
        this.rootView.setFocusableInTouchMode(false);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        this.killedView = (StrokedTextView) this.rootView.findViewById(R.id.killed_tv);
        this.nameView = (StrokedTextView) this.rootView.findViewById(R.id.name_tv);
        this.itemView = (TextView) this.rootView.findViewById(R.id.item_tv);
        this.itemBg = (FrameLayout) this.rootView.findViewById(R.id.item_bg);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        // Not focusable and not touchable, so input goes to the windows beneath the overlay while
        // it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Attached once here and afterwards only toggled between GONE and VISIBLE until hide
        // removes it.
        windowManager.addView(this.rootView, layoutParams);
        this.rootView.setVisibility(View.GONE);
        FloatWatchManager.getInstance().registerHandler(Item.class, ItemConsumer.create(this));
    }

    private void showReceivedItem(KillRecord killRecord) {
        // For another player's kill nothing is given, and the item panel is hidden because it may
        // still be visible from the previous record.
        if (killRecord.killerId != GameState.personalInfo.getUserId()) {
            this.itemBg.setVisibility(View.GONE);
            return;
        } else {
            Item message = VocationEquipment.randomItem();
            message.clientId = GameState.sessionId;
            // When McLauncher.isAtLeast120 is true, the item is published through
            // FloatWatchManager instead of being given here; otherwise it goes straight to the
            // local session.
            if (McLauncher.isAtLeast120()) {
                FloatWatchManager.getInstance().send(message);
            } else {
                VocationEquipment.giveItem(message.clientId, message);
            }

            ChatJni.sendMessage("§d" + killRecord.getNickName() + " " + AppContext.getApplication().getResources().getString(R.string.game_vocation_receive) + " " + message.customName, true);
            this.itemBg.setVisibility(View.VISIBLE);
            this.itemView.setText(message.customName == null ? "" : message.customName);
        }
    }

    public void showNext() {
        // An empty queue ends the cycle: the overlay hides and nothing is scheduled, so a later
        // addKill needs another showNext call to be shown.
        if (queue.size() == 0) {
            this.rootView.setVisibility(View.GONE);
        } else {
            KillRecord killRecord = queue.remove(0);
            // Flags are tested in this fixed order and only the first true one is shown; a record
            // with doubleKill and shutdown both set shows the double-kill headline and sound 2
            // only. A record with no flag set changes no view but is still announced and still
            // schedules the next step.
            if (killRecord.firstBlood) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                this.killedView.setText(this.context.getString(R.string.game_vocation_first_blood));
                KillSoundManager.getInstance().playSound(3);
                this.showReceivedItem(killRecord);
            } else if (killRecord.doubleKill) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                this.killedView.setText(this.context.getString(R.string.game_vocation_double_kill));
                KillSoundManager.getInstance().playSound(2);
                this.showReceivedItem(killRecord);
            } else if (killRecord.tripleKill) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                this.killedView.setText(this.context.getString(R.string.game_vocation_triple_kill));
                KillSoundManager.getInstance().playSound(7);
                this.showReceivedItem(killRecord);
            } else if (killRecord.killingSpree) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                this.killedView.setText(this.context.getString(R.string.game_vocation_killing_spree));
                KillSoundManager.getInstance().playSound(1);
                this.showReceivedItem(killRecord);
            } else if (killRecord.rampage) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                this.killedView.setText(this.context.getString(R.string.game_vocation_rampage));
                KillSoundManager.getInstance().playSound(4);
                this.showReceivedItem(killRecord);
            } else if (killRecord.legendary) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                this.killedView.setText(this.context.getString(R.string.game_vocation_legendary));
                KillSoundManager.getInstance().playSound(5);
                this.showReceivedItem(killRecord);
            } else if (killRecord.shutdown) {
                this.rootView.setVisibility(View.VISIBLE);
                this.nameView.setText(killRecord.getNickName());
                // The victim's nickname is appended directly after the localized text, with no
                // space added.
                this.killedView.setText(this.context.getString(R.string.game_vocation_shutdown) + this.getVocationName(killRecord.vocationId));
                KillSoundManager.getInstance().playSound(6);
                this.showReceivedItem(killRecord);
            }

            this.announceKill(killRecord);
            // Every message reaching the handler triggers showNext, so this delay sets how long
            // each record stays on screen before the next one replaces it.
            this.handler.sendEmptyMessageDelayed(0, 3000L);
        }
    }

    public void addKill(KillRecord killRecord) {
        queue.add(killRecord);
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the layer; it calls showNext after normal dispatch for every message, whatever its what
     * value.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            KillMessageLayer.this.showNext();
        }
    };

    public void hide() {
        // Only detaches the overlay; queued records and any scheduled message are left as they
        // are.
        if (windowManager != null && this.rootView != null) {
            windowManager.removeView(this.rootView);
        }

    }
}
