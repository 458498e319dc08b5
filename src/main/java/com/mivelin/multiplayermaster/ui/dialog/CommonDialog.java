/*
 * A configurable confirm dialog. Callers chain setters that store texts, callbacks and a display
 * mode. onCreate, which runs on the first show(), inflates the layout, gives all three buttons a
 * click listener and copies the stored texts into the views. show() then picks the visible button
 * row from displayMode, and each button click signals the matching Listener before dismissing. The
 * setters only write fields, so values set after the first show() never reach views that onCreate
 * has already filled.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.listener.Listener;

public class CommonDialog extends AlertDialog {
    /**
     * Read by show(). A value of 1 shows the single okButton and hides menuLayer. Both 0 and 2
     * show menuLayer and hide okButton. Any other value leaves both as the layout has them.
     */
    private int displayMode = 1;
    private Button secondOkButton = null;
    private Button okButton = null;
    private Button cancelButton = null;
    private LinearLayout menuLayer = null;
    private TextView titleView = null;
    private TextView messageView = null;
    private CheckBox doNotShowTipCheckBox = null;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read it.
     * onCreate passes this dialog to RadioCheckedListener.create.
     */
    Action1<Boolean> checkedCallback = null;
    private Listener cancelCallback = null;
    private Listener okCallback = null;
    private String titleText = "Exit";
    private String messageText = "";
    private String cancelText = "Cancel";
    private String okText = "Yes";
    private String tipText = "";
    private Context context;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog setDisplayMode(int mode) {
        this.displayMode = mode;
        return this;
    }

    /**
     * Uses the platform cancel listener, which fires on back press or cancel(), not on the button
     * clicks. Those only call dismiss(), which does not trigger it.
     */
    public CommonDialog setCancelAction(OnCancelListener callback) {
        super.setOnCancelListener(callback);
        return this;
    }

    public CommonDialog setCheckedCallback(Action1<Boolean> checkedCallback) {
        this.checkedCallback = checkedCallback;
        return this;
    }

    public CommonDialog setCancelCallback(Listener listener) {
        this.cancelCallback = listener;
        return this;
    }

    public CommonDialog setMessageText(String text) {
        this.messageText = text;
        return this;
    }

    public CommonDialog setOkCallback(Listener listener) {
        this.okCallback = listener;
        return this;
    }

    public CommonDialog setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public CommonDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public CommonDialog setOkText(String text) {
        this.okText = text;
        return this;
    }

    public CommonDialog setTipText(String text) {
        this.tipText = text;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_common);

        // find views
        titleView = (TextView) findViewById(R.id.title_view);
        okButton = (Button) findViewById(R.id.ok_button);
        secondOkButton = (Button) findViewById(R.id.ok_button2);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        doNotShowTipCheckBox = (CheckBox) findViewById(R.id.do_not_show_tip_cb);
        menuLayer = (LinearLayout) findViewById(R.id.menu_layer);
        messageView = (TextView) findViewById(R.id.msg_textview);

        okButton.setOnClickListener(new DialogButtonListener());
        cancelButton.setOnClickListener(new DialogButtonListener());
        secondOkButton.setOnClickListener(new DialogButtonListener());

        // update ui
        titleView.setText(titleText);
        // A null or empty cancelText falls back to the cancel_text string resource, so
        // setCancelText(null) still labels the button.
        cancelText = org.apache.commons.lang3.StringUtils.isEmpty(cancelText)?
                context.getResources().getString(R.string.cancel_text) : cancelText;
        cancelButton.setText(cancelText);
        okButton.setText(cancelText);
        secondOkButton.setText(okText);
        messageView.setText(messageText);
        doNotShowTipCheckBox.setText("");

        doNotShowTipCheckBox.setOnCheckedChangeListener(
                RadioCheckedListener.create(this));
    }

    @Override
    public void show() {
        // super.show() runs first because menuLayer and okButton are looked up in onCreate, which
        // runs during the first show. Touching them before would hit null fields.
        super.show();
        if (this.displayMode == 1) {
            menuLayer.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
        } else if (this.displayMode == 0) {
            menuLayer.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
        } else if (this.displayMode == 2) {
            menuLayer.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
        }
    }

    ////////////////////////////
    //
    // Inner classes
    //
    ////////////////////////////

    private class DialogButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both ok buttons signal the same okCallback, and a null callback is skipped. An
            // unmatched id also falls through to dismiss().
            switch (v.getId()) {
                case R.id.cancel_button:
                    if (cancelCallback != null) {
                        cancelCallback.signal();
                    }
                    break;
                case R.id.ok_button2:
                    if (okCallback != null) {
                        okCallback.signal();
                    }
                    break;
                case R.id.ok_button:
                    if (okCallback != null) {
                        okCallback.signal();
                    }
                    break;
            }
            // Each click closes the dialog after its callback, so callbacks run while the dialog
            // is still showing.
            dismiss();
        }
    }

}
