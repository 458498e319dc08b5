/*
 * The setters return this so callers can chain them before show. The views are built in onCreate
 * from the stored mode and message. Once the text view exists, setMessage updates it directly;
 * before that, the stored message is used when onCreate runs. The mode is read only in onCreate,
 * so changing it after the dialog was first shown doesn't change the buttons.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Question dialog of the float window. Mode 0 shows a confirm and a cancel button, any other mode
 * only the confirm button. Confirm calls the listener and closes the dialog; cancel only closes
 * it.
 */
public class ConfirmDialog extends Dialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    private int mode = 0;
    /**
     * Starts empty rather than null, so onCreate always has a string to set.
     */
    private String message = "";
    private ConfirmListener confirmListener;
    TextView messageText;
    Button confirmButton;
    Button cancelButton;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        if (messageText != null) {
            messageText.setText(message);
        }
        return this;
    }

    public ConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The padding is 16 dp on every side; at density 3 that is 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setText(message);
        root.addView(messageText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        // The labels come from the platform's own cancel and OK strings.
        cancelButton.setText(android.R.string.cancel);
        // Both buttons use ButtonListener, and its flag decides whether the confirm listener runs.
        cancelButton.setOnClickListener(new ButtonListener(false));
        // In any mode other than 0 the cancel button is GONE, so it takes no space in the row.
        cancelButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(new ButtonListener(true));
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    private class ButtonListener implements View.OnClickListener {
        private final boolean confirm;

        ButtonListener(boolean confirm) {
            this.confirm = confirm;
        }

        @Override
        public void onClick(View view) {
            // The dialog closes first and then calls back. A null listener makes confirm behave
            // like cancel.
            dismiss();
            if (confirm && confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }
}
