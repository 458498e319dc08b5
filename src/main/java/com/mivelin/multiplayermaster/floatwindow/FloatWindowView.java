package com.mivelin.multiplayermaster.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

public abstract class FloatWindowView extends FrameLayout {
    public static final int UI_STATE_SMALL = 0;
    public static final int UI_STATE_NORMAL = 1;
    public static final int UI_STATE_LARGE = 2;
    public Context context = null;
    private int uiState = UI_STATE_NORMAL;
    private List<GamePlayerInfo> players = null;

    public abstract void refreshUi();

    public abstract void initViews();

    public FloatWindowView(Context context) {
        super(context);
        this.context = context;
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    protected void updatePlayers(List<GamePlayerInfo> newPlayerList) {
        if (players != null) {
            for (GamePlayerInfo newPlayer : newPlayerList) {
                if (newPlayer.id == GameState.personalInfo.getUserId()) {
                    continue;
                }
                // a player counts as new unless already listed with an active VIP
                boolean newlyEntered = true;
                for (GamePlayerInfo oldPlayer : players) {
                    if (newPlayer.id == oldPlayer.id) {
                        if (!oldPlayer.vipIsExpire) {
                            newlyEntered = false;
                        }
                        break;
                    }
                }

                if (newPlayer.vipIsExpire) {
                    continue;
                }

                if (newlyEntered) {
                    FloatHelper.showVipToast(newPlayer.nickName, newPlayer.vipLevel);
                }
            }
        } else {
            if (!GameState.personalInfo.isVipIsExpire()) {
                FloatHelper.showVipToast(GameState.personalInfo.getNickName(), GameState.personalInfo.getVipLevel());
            }
        }
        players = newPlayerList;
    }

    public void setStateSmall() {
        uiState = UI_STATE_SMALL;
    }

    public void setStateNormal() {
        uiState = UI_STATE_NORMAL;
    }

    public void setStateLarge() {
        uiState = UI_STATE_LARGE;
    }

    public void toggleState() {
        if (uiState == UI_STATE_SMALL || uiState == UI_STATE_LARGE) {
            setStateNormal();
        } else {
            setStateLarge();
        }
    }

    public int getCurrUIState() {
        return uiState;
    }

}
