/*
 * Shows the game's rule text in a full-screen AlertDialog. onCreate sets the window flags,
 * inflates the rule layout, wires a RadioGroup listener and a close listener in initViews, then
 * stretches the window to fill the screen. onStart applies DensityUtil.hideSystemUi to the decor
 * view before the dialog is started.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.R;

public class RuleDialog extends AlertDialog {

    /**
     * 规则弹窗
     */
    public RuleDialog(Context context) {
        // NoTitleDialog is the theme resource passed to the AlertDialog constructor;
        // WatchFortResultDialog uses the same style.
        super(context, R.style.NoTitleDialog);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // findViewById only finds these views after setContentView has run, which is why onCreate
        // calls initViews after inflating the layout.
        TextView ruleText = (TextView) findViewById(R.id.rule_text_tip_tv);
        ruleText.setText(R.string.watch_fort_game_rule_txt);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rule_left_btn_group);
        RadioButton radioPvp = (RadioButton) findViewById(R.id.rule_left_red_blue_pvp_btn);
        RadioButton radioMore = (RadioButton) findViewById(R.id.rule_left_more_game_btn);
        radioGroup.setOnCheckedChangeListener(RadioCheckListener.create(radioPvp,radioMore));
        View closeImage = findViewById(R.id.rule_top_right_close_img);
        closeImage.setOnClickListener(RuleDialogCloseListener.create(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog window take focus
        // and input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.watch_fort_game_rule_layout);
        // The height set here is WRAP_CONTENT, but the attributes applied a few lines later
        // replace it with MATCH_PARENT, so the window ends up full screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart, so the system UI change is applied to the decor view before
        // the dialog starts.
        DensityUtil.hideSystemUi(getWindow().getDecorView());
        super.onStart();
    }
}
