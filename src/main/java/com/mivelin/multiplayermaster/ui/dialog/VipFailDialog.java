/*
 * Two-button dialog that holds a recharge response data object and a callback, both given at
 * construction. onCreate installs the layout, finds the two buttons and attaches click handlers.
 * Confirm hands the data back to the callback and cancel only notifies it; both then dismiss the
 * dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;

public class VipFailDialog extends AlertDialog {

    private Button okButton;
    private Button cancelButton;
    private VipFailCallback listener;
    private BaseVipReChargeRsp.DataBean data;

    /**
     * Both handlers call the listener without a null check, so it must not be null; data is passed
     * back as given and may be null.
     */
    public VipFailDialog(Context context, int themeResId,
                         BaseVipReChargeRsp.DataBean data,
                         VipFailCallback listener) {
        super(context, themeResId);
        this.listener = listener;
        this.data = data;
    }

    private void bindViews() {
        okButton = (Button) findViewById(R.id.mm_vip_fail_dialog_ok_button2);
        cancelButton = (Button) findViewById(R.id.mm_vip_fail_dialog_cancel_button);
    }

    private void bindListeners() {
        okButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The callback runs before dismiss, so it is invoked while the dialog is still
                // showing.
                listener.onConfirm(data);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_vip_failed);
        // bindListeners needs the buttons found here, and both steps need setContentView to have
        // run first.
        bindViews();

        bindListeners();
    }

    public interface VipFailCallback {
        void onConfirm(BaseVipReChargeRsp.DataBean data);

        void onCancel();
    }
}
