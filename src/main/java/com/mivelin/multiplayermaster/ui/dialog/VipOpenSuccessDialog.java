/*
 * One-button dialog with two text lines; its button only dismisses it. The text setters do not
 * touch the views directly. Instead they wrap each update in a Runnable handed to
 * SubscriptionUtils.runAsync, while the views are bound only in onCreate.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

public class VipOpenSuccessDialog extends AlertDialog {

    private Button okButton;
    /**
     * Null until bindViews runs in onCreate, so a text update that executes earlier has no view to
     * write to.
     */
    TextView firstText;
    TextView secondText;

    public VipOpenSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void bindViews() {
        firstText = (TextView) findViewById(R.id.mm_vip_dialog_content3);
        secondText = (TextView) findViewById(R.id.mm_vip_dialog_content4);
        okButton = (Button) findViewById(R.id.mm_vip_dialog_ok_button2);

    }

    private void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public VipOpenSuccessDialog setFirstText(final String text) {
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                firstText.setText(text);
            }
        });
        return this;
    }

    /**
     * Returns this for chaining; the text is set only when SubscriptionUtils runs the Runnable.
     */
    public VipOpenSuccessDialog setSecondText(final String text) {
        SubscriptionUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                secondText.setText(text);
            }
        });
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews and bindListeners need this layout in place, so they must follow
        // setContentView.
        setContentView(R.layout.mm_vip_open_success);
        bindViews();
        bindListeners();
    }
}
