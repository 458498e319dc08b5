/*
 * Builds and shows a one-off message dialog from the assassin_message_dialog layout: the title and
 * message fill its two text views, its button dismisses it through DialogDismissListener, and
 * back-press cancelling stays on.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.R;

public class AssassinDialogs {

    public static void showMessageDialog(Context ctx, String title, String message) {
        Dialog d = new Dialog(ctx, R.style.NoTitleDialog);
        d.setContentView(R.layout.assassin_message_dialog);
        d.findViewById(R.id.btn).setOnClickListener(DialogDismissListener.forDialog(d));
        ((TextView)d.findViewById(R.id.txt_title)).setText(title);
        ((TextView)d.findViewById(R.id.txt_message)).setText(message);
        d.setCancelable(true);
        d.show();
    }
}
