/*
 * Confirmation dialog that kicks one team player: onCreate loads the layout, and bindViews wires a
 * ban checkbox, a cancel button and a kick button. The checkbox writes the shared forbidEnter
 * field. The kick button calls kickByName, which reads that field at click time, finds the entry
 * whose clientId matches the target, kicks it through kickPlayer and posts a chat notice.
 * kickPlayer picks its route by player id: negative ids go straight to the native kick, other ids
 * go through the service first and get the native kick one second later.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import rx.Observable;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerEntry;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class KickPlayerDialog extends AlertDialog {

    final Context context;
    /**
     * Whether the kicked player is also barred from rejoining; it starts false and then follows
     * the checkbox.
     */
    boolean forbidEnter;
    /**
     * Roster searched by kickByName; the target is kicked only if its clientId appears in this
     * list.
     */
    private final List<TeamPlayerEntry> players;
    final TeamPlayerEntry target;

    public KickPlayerDialog(Context msgContext, TeamPlayerEntry kickPlayerEntry, List<TeamPlayerEntry> playerList) {
        super(msgContext, AppResources.StyleResources.NoTitleDialog);
        this.forbidEnter = false;
        this.context = msgContext;
        this.players = playerList;
        this.target = kickPlayerEntry;
    }

    /**
     * A negative id skips the service call and kicks by client id at once.
     */
    private void kickPlayer(int id, String clientId, boolean forbidEnter) {
        if (id < 0) {
            AimJni.kick(clientId, forbidEnter);
            return;
        }
        try {
            // Example: id 5 calls setEnabled(5, forbidEnter) now and AimJni.kick one second later.
            // A RemoteException here is only printed, and the delayed kick is still scheduled.
            ServiceHelper.getService().setEnabled(id, forbidEnter);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Also kick by client id one second later
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    AimJni.kick(clientId, forbidEnter);
                }, ErrorLogAction.getInstance());
    }

    private void bindViews(Context context) {
        final CheckBox checkBox = (CheckBox) findViewById(AppResources.IdRes.forbid_enter_check_box);
        TextView textView = (TextView) findViewById(AppResources.IdRes.canel_text_btn);
        TextView textView2 = (TextView) findViewById(AppResources.IdRes.kick_text_btn);
        TextView msg = (TextView) findViewById(AppResources.IdRes.rebirth_msg);
        // The checkbox is set from the field (false) before its listener is attached, so this
        // initial set triggers no write-back.
        checkBox.setChecked(this.forbidEnter);
        // Builds the message as kick_tip1 + target name + kick_tip2.
        msg.setText(context.getResources().getString(AppResources.StringRes.kick_tip1) + this.target.player.name + context.getResources().getString(AppResources.StringRes.kick_tip2));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.forbidEnter = isChecked;
        });
        textView2.setOnClickListener(v -> {
            // Matches the target by its clientId, not by its name.
            kickByName(this.context, this.target.clientId);
        });
        textView.setOnClickListener(v -> {
            dismiss();
        });
    }

    final void kickByName(Context context, String clientId) {
        for (int i = 0; i < this.players.size(); i++) {
            // Skips null entries and entries without a player. StringUtils.equals is null-safe, so
            // a null target clientId matches an entry whose clientId is also null.
            if (!(this.players.get(i) == null || players.get(i).player == null)
                    && StringUtils.equals(clientId, players.get(i).clientId)) {
                kickPlayer(players.get(i).player.id, players.get(i).clientId, forbidEnter);
                // The nickname picks the message format: with one, it is filled with name and
                // nickname; without one, only the name.
                if (!TextUtils.isEmpty(players.get(i).player.nickName)) {
                    ChatJni.sendMessage(String.format(context.getResources().getString(AppResources.StringRes.playerAdapter_be_kicked), players.get(i).player.name, players.get(i).player.nickName), false);
                } else {
                    ChatJni.sendMessage(String.format(context.getResources().getString(AppResources.StringRes.playerAdapter_be_kicked2), players.get(i).player.name), false);
                }
                // Only the first matching entry is kicked.
                break;
            }
        }
        // Dismissed whether or not a match was found.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing these flags lets the dialog window take focus and work with the input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(AppResources.LayoutRes.kick_player_tip_layer);
        bindViews(this.context);
    }
}
