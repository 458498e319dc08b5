/*
 * Dialog that shows the rule text from StringRes.war_of_vocation_rule_txt. It spans the screen
 * width at content height, hides system UI each time it starts, and dismisses from its top-right
 * close image.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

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
import com.mivelin.multiplayermaster.floatwindow.R.IdRes;
import com.mivelin.multiplayermaster.floatwindow.R.LayoutRes;
import com.mivelin.multiplayermaster.floatwindow.R.StringRes;

public class RuleDialog extends AlertDialog{
	public RuleDialog(Context context) {
		super(context);
	}

	/**
	 * Looks up views in the layout set by onCreate, so it must run after setContentView, because
	 * findViewById returns null before it.
	 */
	private void setupViews() {
		final TextView ruleTextTip = (TextView) findViewById(IdRes.rule_text_tip_tv);

		ruleTextTip.setText(StringRes.war_of_vocation_rule_txt);
		
		final RadioButton leftBtn1 = (RadioButton) findViewById(IdRes.rule_left_red_blue_pvp_btn);
		final RadioButton leftBtn2 = (RadioButton) findViewById(IdRes.rule_left_more_game_btn);
		RadioGroup leftBtnGroup = (RadioGroup) findViewById(IdRes.rule_left_btn_group);
		
		leftBtnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == leftBtn1.getId()) {
				}else if(checkedId == leftBtn2.getId()) {
				}
			}
		});
		
		View closeBtn = findViewById(IdRes.rule_top_right_close_img);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Clearing these flags lets the window take focus and interact with the input method.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(LayoutRes.war_vgame_rule_layout);
		// Applied after setContentView, so full width and wrapped height replace the dialog's
		// default size.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		setupViews();
	}

	@Override
	protected void onStart() {
		// System UI is hidden on every start, before super.onStart runs.
		DensityUtil.hideSystemUi(getWindow().getDecorView());
		super.onStart();
	}
}
