/*
 * Shows an invitation to join another player's game, with the inviter's nickname, player count,
 * game filter name, version and connection quality. The constructor reads host-status thresholds
 * from config and keeps the game info, and onCreate inflates the layout, finds the views, wires
 * the buttons and fills every field. The listener setters must be called before the dialog is
 * first shown, because onCreate reads the flags they set only once. Connection quality comes from
 * three matching classifiers that turn the ups value and error count into an icon, a label and a
 * color, and updateDelay applies all three to the speed text.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.GameDialogs;
import com.mivelin.multiplayermaster.utils.GameModeHelper;

public class InviteJoinDialog extends AlertDialog {

    private Button refuseButton;
    private Button confirmButton;
    private TextView contentText;
    private TextView typeText;
    private TextView modeText;
    private TextView capacityText;
    private TextView speedText;
    private boolean hasConfirmListener;
    private boolean hasRefuseListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener refuseListener;
    BaseActivity activity;

    /**
     * Ups thresholds for the three classifiers, which assume minDelay < fineDelay < goodDelay: ups
     * at or below minDelay, or an error count of maxErrorCount or more, counts as bad, and higher
     * ups moves through fine and good to excellent.
     */
    private final int minDelay;
    private final int fineDelay;
    private final int goodDelay;
    private final int maxErrorCount;

    public InviteJoinDialog(BaseActivity activity,GameInfo gameInfo) {
        super(activity, R.style.MyDefaultDialog);
        minDelay = ConfigHolder.getConfig().hostStatusBadThreshold();
        fineDelay = ConfigHolder.getConfig().hostStatusNormalThreshold();
        goodDelay = ConfigHolder.getConfig().hostStatusGoodThreshold();
        maxErrorCount = ConfigHolder.getConfig().getHostStatusErrorCount();
        this.gameInfo = gameInfo;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_invited_join_game);
        refuseButton = (Button) findViewById(R.id.invite_join_dialog_refuse);
        confirmButton = (Button) findViewById(R.id.invite_join_dialog_confirm);
        contentText = (TextView) findViewById(R.id.invite_join_dialog_content1);
        typeText = (TextView) findViewById(R.id.invite_join_dialog_type2);
        modeText = (TextView) findViewById(R.id.invite_join_dialog_mode2);
        capacityText = (TextView) findViewById(R.id.invite_join_dialog_capacity2);
        speedText = (TextView) findViewById(R.id.invite_join_dialog_speed2);
        // Taps outside the dialog do not close it, so the invitation is answered through the
        // buttons.
        setCanceledOnTouchOutside(false);
        // The refuse listener is attached exactly as given; if setRefuseListener was not called
        // before creation, this class puts no handler on the refuse button.
        if (hasRefuseListener && refuseListener != null) {
            refuseButton.setOnClickListener(refuseListener);
        }
        // The listener passed to setConfirmListener only decides whether this handler is attached;
        // what runs on click is the lambda below.
        if (hasConfirmListener && confirmListener != null) {
            // Accepting joins the invited game directly
            confirmButton.setOnClickListener(view -> {
                EventReporter2.onEvent("app_friend_invite_accept");
                GameDialogs.joinGame(activity, gameInfo);
                // Dismissing comes after joinGame, so the dialog is still showing while the join
                // starts.
                dismiss();
            });
        }
        // These setters write to the views found above, so they must run after the findViewById
        // calls.
        setContent(gameInfo.nickName);
        // Shows current over maximum players, for example 3 and 8 give "3/8".
        setCapacity(gameInfo.curPlayers+"/"+gameInfo.maxPlayers);
        updateDelay(gameInfo.ups,gameInfo.errcnt);
        setType(GameModeHelper.getFilterName(gameInfo.getGameMode()));
        // The game version is formatted and shown with a "v" prefix.
        setMode("v"+ ScreenUtils.formatVersion(gameInfo.gameVer));
    }

    /**
     * Only the icon treats a negative ups value as unknown; the label and color classifiers send
     * it to the bad branch. With minDelay 10, fineDelay 20, goodDelay 30 and maxErrorCount 3: ups
     * 15 gives fine, 25 gives good, 40 gives excellent, 5 gives oops, and ups 40 with 3 errors
     * also gives oops.
     */
    private Drawable getDelayIcon(int ups, int errorCount) {
        int icon = R.drawable.mm_delay_state_excellent;

        if (ups < 0) {
            icon = R.drawable.delay_state_unknown;
        } else if (ups > minDelay && errorCount < maxErrorCount) {
            if (ups > minDelay && ups <= fineDelay) {
                icon = R.drawable.mm_delay_state_fine;
            } else if (fineDelay <= ups && ups < goodDelay) {
                icon = R.drawable.mm_delay_state_good;
            } else if (ups > goodDelay) {
                icon = R.drawable.mm_delay_state_excellent;
            }
        } else {
            icon = R.drawable.mm_delay_state_oops;
        }

        Drawable drawable = ContextCompat.getDrawable(activity, icon);
        // setCompoundDrawables draws a drawable at its current bounds, so they are set to its
        // natural size here; without them the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Picks the label string resource using the same ranges as the icon and color.
     */
    private int getDelayTextRes(int ups, int errorCount) {
        int strResId = R.string.mm_gamelist_network_excellent;

        if (ups > minDelay && errorCount < maxErrorCount) {
            if (ups > minDelay && ups <= fineDelay) {
                strResId = R.string.mm_gamelist_network_fine;
            } else if (fineDelay < ups && ups <= goodDelay) {
                strResId = R.string.mm_gamelist_network_good;
            } else if (ups > goodDelay) {
                strResId = R.string.mm_gamelist_network_excellent;
            }
        } else {
            strResId = R.string.mm_gamelist_network_oops;
        }

        return strResId;
    }

    /**
     * Picks the color resource that matches the label, so the text and its color always agree.
     */
    private int getDelayColorRes(int ups, int errorCount) {
        int colorResId = R.color.delay_state_excellent;
        if (ups > minDelay && errorCount < maxErrorCount) {
            if (ups > minDelay && ups <= fineDelay) {
                colorResId = R.color.delay_state_fine;
            } else if (fineDelay < ups && ups <= goodDelay) {
                colorResId = R.color.delay_state_good;
            } else if (ups > goodDelay) {
                colorResId = R.color.delay_state_excellent;
            }
        } else {
            colorResId = R.color.delay_state_oops;
        }

        return colorResId;
    }

    /**
     * Returns this so calls can be chained; it only takes effect if called before the dialog is
     * first created.
     */
    public InviteJoinDialog setRefuseListener(View.OnClickListener refuseListener) {
        this.hasRefuseListener = true;
        this.refuseListener = refuseListener;
        return this;
    }

    /**
     * Set in the constructor and read in onCreate and by the confirm click handler.
     */
    GameInfo gameInfo;


    /**
     * Can be called again after creation to refresh the quality display. speedText is assigned
     * only in onCreate, so calling this before the dialog is created fails.
     */
    public void updateDelay(int ups, int errcnt) {
        speedText.setTextColor(activity.getResources().getColor(getDelayColorRes(ups,errcnt)));
        speedText.setText(getDelayTextRes(ups,errcnt));
        speedText.setCompoundDrawables(getDelayIcon(ups,errcnt), null, null, null);
    }

    public void setContent(String nick) {
        // The nickname is put into the format string resource first, and the result is then parsed
        // as HTML, so markup in the resource styles the shown text.
        contentText.setText(Html.fromHtml(String.format(AppContext.getApplication().getResources().getString(R.string.invited_game_dialog_content1), nick)));
    }

    public InviteJoinDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.hasConfirmListener = true;
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Like setMode and setCapacity, this writes to a view found in onCreate and works only after
     * the dialog has been created.
     */
    public void setType(String type) {
        typeText.setText(type);
    }

    public void setMode(String mode) {
        modeText.setText(mode);
    }

    public void setCapacity(String capacity) {
        capacityText.setText(capacity);
    }
}
