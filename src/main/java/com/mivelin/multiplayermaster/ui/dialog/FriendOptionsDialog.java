/*
 * A friend-options dialog whose setters record a name, an id, send and delete texts, a send icon
 * and click listeners, most with a has* flag. onCreate runs on the first show. It inflates the
 * layout, hides both progress bars and reveals the send or delete row with its divider only when
 * that row's text was set, attaching icons and listeners the same way. Setters therefore have to
 * be called before the dialog is first shown. Afterwards, showProgress and hideProgress toggle the
 * send row's spinner, and the close icon signals cancelCallback before dismissing.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.listener.Listener;

public class FriendOptionsDialog extends AlertDialog {
    private Context context;
    private ImageView closeButton;
    private RelativeLayout sendLayout;
    private RelativeLayout deleteLayout;
    private TextView nameView;
    private TextView idView;
    private TextView sendMessageView;
    private TextView deleteView;
    private View line1;
    private View line2;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private String nameText;
    private String sendText;
    private String deleteText;
    /**
     * The has* flags record whether a setter was called, separately from the values, so onCreate
     * can decide per row what to reveal and wire.
     */
    private boolean hasSendText;
    private boolean hasDeleteText;
    private boolean hasSendClick;
    private boolean hasDeleteClick;
    private boolean hasSendIcon;
    private boolean hasDeleteIcon;
    private View.OnClickListener sendClickListener;
    private View.OnClickListener deleteClickListener;
    private Drawable sendIcon;
    private Drawable deleteIcon;
    private Listener cancelCallback = null;
    /**
     * Shown as a decimal string in idView. It is 0 when setId was never called.
     */
    private int id;

    public FriendOptionsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public FriendOptionsDialog setId(int id) {
        this.id = id;
        return this;
    }

    public FriendOptionsDialog setSendIcon(Drawable sendIcon) {
        this.sendIcon = sendIcon;
        this.hasSendIcon = true;
        return this;
    }

    public FriendOptionsDialog setSendClickListener(View.OnClickListener listener) {
        this.sendClickListener = listener;
        this.hasSendClick = true;
        return this;
    }

    public FriendOptionsDialog setCancelCallback(Listener listener) {
        this.cancelCallback = listener;
        return this;
    }

    public FriendOptionsDialog setName(String name) {
        this.nameText = name;
        return this;
    }

    /**
     * Does nothing before onCreate has found progressBar1, or when no send text was given, since
     * the send row is then not revealed.
     */
    public void showProgress() {
        if (hasSendText && progressBar1 != null) {
            progressBar1.setVisibility(View.VISIBLE);
        }
    }

    public FriendOptionsDialog setDeleteClickListener(View.OnClickListener listener) {
        this.deleteClickListener = listener;
        this.hasDeleteClick = true;
        return this;
    }

    public FriendOptionsDialog setSendText(String text) {
        this.sendText = text;
        this.hasSendText = true;
        return this;
    }

    public void hideProgress() {
        if (hasSendText && progressBar1 != null) {
            progressBar1.setVisibility(View.GONE);
        }
    }

    public FriendOptionsDialog setDeleteText(String text) {
        this.deleteText = text;
        this.hasDeleteText = true;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_friend_myfriend_dialog);

        // find views
        this.nameView = (TextView) findViewById(R.id.mm_friend_myfriend_list_dialog_name);
        this.idView = (TextView) findViewById(R.id.mm_friend_myfriend_list_dialog_id);
        this.closeButton = (ImageView) findViewById(R.id.mm_friend_myfriend_list_dialog_cancel);
        this.sendMessageView= (TextView) findViewById(R.id.mm_friend_myfriend_list_dialog_sendmessage);
        this.deleteView = (TextView) findViewById(R.id.mm_friend_myfriend_list_dialog_delete);
        this.line1 = findViewById(R.id.mm_friend_myfriend_list_dialog_line1);
        this.line2 = findViewById(R.id.mm_friend_myfriend_list_dialog_line2);
        this.progressBar1 = (ProgressBar) findViewById(R.id.mm_friend_myfriend_list_dialog_probar1);
        this.progressBar2 = (ProgressBar) findViewById(R.id.mm_friend_myfriend_list_dialog_probar2);
        this.sendLayout = (RelativeLayout) findViewById(R.id.mm_friend_myfriend_list_dialog_sendmessage_rl);
        this.deleteLayout = (RelativeLayout) findViewById(R.id.mm_friend_myfriend_list_dialog_delete_rl);

        closeButton.setOnClickListener(new CloseClickListener());

        // update ui
        nameView.setText(nameText);
        // String.valueOf is needed because setText(int) would treat the id as a string resource
        // id.
        idView.setText(String.valueOf(id));
        // Both spinners start hidden. Only progressBar1 is toggled later, through showProgress and
        // hideProgress.
        progressBar1.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);

        if (hasSendText) {
            sendLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            sendMessageView.setText(sendText);
            if (hasSendIcon && sendIcon != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first. Without bounds the icon would not appear.
                sendIcon.setBounds(0,0, sendIcon.getMinimumWidth(), sendIcon.getMinimumHeight());
                sendMessageView.setCompoundDrawables(sendIcon, null, null, null);
            }
        }

        // Without a delete text, the delete row and line2 keep whatever visibility the layout
        // gives them.
        if (hasDeleteText) {
            deleteLayout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            deleteView.setText(deleteText);
            if (hasDeleteIcon && deleteIcon != null) {
                deleteIcon.setBounds(0,0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
                deleteView.setCompoundDrawables(deleteIcon, null, null, null);
            }
        }

        // Listeners go on the whole row layouts rather than the text views, so a tap anywhere in a
        // row triggers them.
        if (hasSendClick) {
            sendLayout.setOnClickListener(sendClickListener);
        }

        if (hasDeleteClick) {
            deleteLayout.setOnClickListener(deleteClickListener);
        }
    }

    /**
     * Attached only to closeButton, so the switch always matches. The cancel callback fires if
     * set, and the dialog is dismissed either way.
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mm_friend_myfriend_list_dialog_cancel:
                    if (cancelCallback != null) {
                        cancelCallback.signal();
                    }
                    break;
            }
            dismiss();
        }
    }
}
