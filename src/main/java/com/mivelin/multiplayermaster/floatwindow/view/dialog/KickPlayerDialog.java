/*
 * Confirmation dialog for removing one player. onCreate inflates the layout and binds the tip
 * text, check box and buttons. The kick button looks the player up by client id, kicks them
 * through one of two paths, posts a chat notice and dismisses. forbidEnter starts false and
 * follows the check box until the kick.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.IPlayerInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KickPlayerDialog<T extends IPlayerInfo> extends AlertDialog {
    private final List<T> players;
    final T player;
    boolean forbidEnter = false;
    final Context context;

    public KickPlayerDialog(Context context, T player, List<T> players) {
        super(context);
        this.players = players;
        this.player = player;
        this.context = context;
    }

    /**
     * A negative id kicks at once through AimJni. Otherwise the service gets setEnabled(id, flag)
     * first and the AimJni kick follows after a one-second timer. A RemoteException is printed and
     * the delayed kick still runs.
     */
    private void kickPlayer(int id, String cid, boolean forbidEnterGame) {
        if(id < 0) {
            AimJni.kick(cid, forbidEnterGame);
        } else {
            try {
                ServiceHelper.getService().setEnabled(id, forbidEnterGame);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            rx.Observable.timer(1L, TimeUnit.SECONDS).subscribe(KickAfterDelayAction.create(cid, forbidEnterGame), LogErrorAction.getInstance());
        }
    }

    private void bindViews(Context context) {
        CheckBox checkBox = (CheckBox) findViewById(AppResources.IdRes.forbid_enter_check_box);
        TextView cancelBtn = (TextView) findViewById(AppResources.IdRes.canel_text_btn);  //取消
        TextView kickBtn = (TextView) findViewById(AppResources.IdRes.kick_text_btn);
        TextView tipView = (TextView) findViewById(AppResources.IdRes.rebirth_msg);

        // The box starts from the current flag, which is false for a new dialog.
        checkBox.setChecked(forbidEnter);
        tipView.setText(
                context.getResources().getString(AppResources.StringRes.kick_tip1) + player.getName() + context.getResources().getString(AppResources.StringRes.kick_tip2)
        );

        checkBox.setOnCheckedChangeListener(ForbidEnterCheckedListener.create(this));
        kickBtn.setOnClickListener(KickClickListener.create(this));
        cancelBtn.setOnClickListener(CancelClickListener.create(this));
    }

    final void kickByClientId(Context context, String clientId) {
        // StringUtils.equals treats two null ids as equal. Only the first match is kicked and
        // announced, and the chat text uses name and nickname, or the name alone when the nickname
        // is empty.
        for (T player : players) {
            if(org.apache.commons.lang3.StringUtils.equals(clientId, player.getClientId())) {
                kickPlayer(player.getId(), player.getClientId(), forbidEnter);
                if(!TextUtils.isEmpty(player.getNickName())) {
                    ChatJni.sendMessage(String.format(context.getResources().getString(AppResources.StringRes.playerAdapter_be_kicked), player.getName(), player.getNickName()), false);
                } else {
                    ChatJni.sendMessage(String.format(context.getResources().getString(AppResources.StringRes.playerAdapter_be_kicked2), player.getName()), false);
                }
                break;
            }
        }
        // Dismisses whether or not any player matched.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(AppResources.LayoutRes.kick_player_tip_layer);
        // bindViews follows setContentView so that findViewById searches the kick layout.
        bindViews(context);
    }
}
