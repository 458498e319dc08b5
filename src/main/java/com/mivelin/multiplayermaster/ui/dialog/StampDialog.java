/*
 * A stamp notice built through StampDialogBuilder. Constructing it with a context creates, shows
 * and sizes an AlertDialog at once. It then fills two texts from the balance and wires the cancel
 * and stamp buttons to listeners in this package. There is no separate show call, and without a
 * context nothing is built and dismissDialog does nothing.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

public class StampDialog {
    /**
     * Package-private so that StampButtonClickListener can start an activity from it.
     */
    Context context;
    private Button cancelButton;
    private Button stampButton;
    private AlertDialog dialog;
    private TextView balanceView;
    private TextView contentView;
    private int defaultBalance = 300;
    private String balance;
    private String contentFormat;
    private StampDialogBuilder builder;

    public StampDialog(StampDialogBuilder builder) {
        this.builder = builder;
        this.context = builder.context;
        this.balance = builder.balance;
        this.contentFormat = builder.contentFormat;

        if (this.context != null) {
            dialog = new AlertDialog.Builder(context, R.style.NormalDialogStyle).create();
            dialog.setCancelable(true);
            // show() comes before window.setContentView because AlertDialog installs its own
            // layout while first showing. Replacing the content afterwards keeps the custom
            // layout.
            dialog.show();

            // dialog width is 85% of the screen width
            Window window = dialog.getWindow();
            window.setContentView(R.layout.mm_login_stamp_dialog);
            WindowManager.LayoutParams lp = window.getAttributes();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Example: a display 1080 px wide gives a window width of (int)(1080 * 0.85) = 918 px.
            lp.width = (int)(m.getDefaultDisplay().getWidth() * 0.85);
            window.setAttributes(lp);

            initViews();
        }
    }

    private void initViews() {
        this.cancelButton = (Button) dialog.findViewById(R.id.mm_login_stamp_result_cancel);
        this.stampButton = (Button) dialog.findViewById(R.id.mm_login_stamp_result_stamp);
        this.balanceView = (TextView) dialog.findViewById(R.id.mm_login_stamp_content1);
        this.contentView = (TextView) dialog.findViewById(R.id.mm_login_stamp_content2);

        // A null or empty balance falls back to defaultBalance, giving "300". Either way the
        // balance must parse as an int, or Integer.valueOf throws from the constructor.
        this.balance = org.apache.commons.lang3.StringUtils.isEmpty(this.balance)?
                this.defaultBalance + "" : this.balance;
        this.balanceView.setText(String.format(context.getResources().getString(R.string.mm_login_stamp_balance), Integer.valueOf(this.balance)));
        // contentFormat comes from the builder and receives the balance as an Integer, so it needs
        // a format specifier such as %d that accepts one.
        this.contentView.setText(String.format(contentFormat, Integer.valueOf(this.balance)));

        this.cancelButton.setOnClickListener(DismissClickListener.create(this));
        this.stampButton.setOnClickListener(StampButtonClickListener.create(this));
    }

    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }



    ////////////////////////////
    //
    // Builder
    //
    ////////////////////////////

    public static class StampDialogBuilder {
        private Context context;
        private String balance;
        private String contentFormat;

        public StampDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public StampDialogBuilder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public StampDialogBuilder setContentFormat(String contentFormat) {
            this.contentFormat = contentFormat;
            return this;
        }

        public StampDialog build() {
            return new StampDialog(this);
        }
    }


}
