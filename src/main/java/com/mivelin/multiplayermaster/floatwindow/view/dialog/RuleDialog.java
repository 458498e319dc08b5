/*
 * Dialog showing the rule text. onCreate makes the window focusable, sets the layout, stretches it
 * to full width, then fills the text and wires the close image. onStart passes the decor view to
 * DensityUtil.hideSystemUi each time the dialog starts.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class RuleDialog extends AlertDialog {

    public RuleDialog(Context context) {
        super(context);
    }


    private void initViews() {
        TextView forbidledContent = (TextView) findViewById(AppResources.IdRes.rule_text_tip_tv);
        // setText with a resource id loads that string resource.
        forbidledContent.setText(AppResources.StringRes.mm_redblue_rule);
        findViewById(AppResources.IdRes.rule_top_right_close_img).setOnClickListener(RuleCloseClickListener.create(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(AppResources.LayoutRes.game_red_blue_rule);
        // setLayout comes after setContentView and gives full screen width, with height wrapping
        // the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    protected void onStart() {
        DensityUtil.hideSystemUi(getWindow().getDecorView());
        super.onStart();
    }
}
