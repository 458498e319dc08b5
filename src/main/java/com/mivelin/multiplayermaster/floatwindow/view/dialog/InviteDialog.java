/*
 * Dialog that shows the friend invite panel. onCreate makes the window focusable, inflates the
 * invite layout, asks the embedded PlayerInvite view to load friend requests and wires the close
 * image to dismiss the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player.PlayerInvite;

public class InviteDialog extends AlertDialog {
    private Context context;
    private ImageView closeButton;
    private PlayerInvite invite;

    /**
     * Uses the NoTitleDialog style; the second constructor lets the caller pick the theme instead.
     */
    public InviteDialog(Context context) {
        super(context, AppResources.StyleResources.NoTitleDialog);
        this.context = context;
    }

    public InviteDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing both flags leaves a window that can take key focus and work with the soft
        // keyboard like a normal dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(AppResources.LayoutRes.mm_float_redblue_friend);
        closeButton = (ImageView) findViewById(AppResources.IdRes.rule_top_right_close_img);
        invite = (PlayerInvite) findViewById(AppResources.IdRes.mm_float_redblue_friendframe);
        // The invite view is looked up only after setContentView, so the friend list is loaded into
        // its layout.
        invite.loadFriendRequest();
        closeButton.setOnClickListener(InviteCloseClickListener.create(this));
    }
}
