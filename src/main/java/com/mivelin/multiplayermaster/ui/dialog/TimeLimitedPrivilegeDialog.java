/*
 * Confirm/cancel dialog for a time-limited privilege. Mode 1 offers to use it and mode 2 offers to
 * buy it. The constructor fixes the mode, privilege type and callback; onCreate binds the views,
 * sets the texts for the mode and wires the buttons. Confirm hands the dialog itself to the
 * callback, which decides whether to close it, while cancel only closes it.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.ui.tinyGame.WarOfVocationRuleActivity;

public class TimeLimitedPrivilegeDialog extends AlertDialog {


	/**
	 * Set once in the constructor; a null callback makes the confirm button do nothing.
	 */
	private  WarOfVocationRuleActivity.PrivilegeDialogCallback listener;
	private Context context;
	private int privilegeType=0;
	private int mode;


	private TextView privilegeText;
	private Button confirmButton;
	private Button cancelButton;


	public TimeLimitedPrivilegeDialog(Context context, int mode,int privilegeType, int theme,WarOfVocationRuleActivity.PrivilegeDialogCallback listener) {
		super(context, theme);
		this.context = context;
		this.mode = mode;
		this.listener = listener;
		this.privilegeType=privilegeType;
	}

	private void bindViews() {
		privilegeText = (TextView) findViewById(R.id.mm_pay_hero_time_privilegeTv);
		confirmButton = (Button) findViewById(R.id.mm_pay_hero_time_confirmBtn);
		cancelButton = (Button) findViewById(R.id.mm_pay_hero_time_cancelBtn);
		// Texts are set once here; a later change to privilegeType has no effect.
		updateHints(privilegeType);

	}
	private void updateHints(int privilegeType) {
		// mode 1 offers to use the privilege, mode 2 offers to buy it
		switch (mode) {
			case 1:
				confirmButton.setText(context.getResources().getString(R.string.mm_hero_time_limited_create));
				cancelButton.setText(context.getResources().getString(R.string.mm_hero_time_limited_cancel1));
				// the privilege type selects the game mode named in the hint
				if(privilegeType==9) {
					// The game mode name fills the single slot in the use hint; a type outside 9
					// to 13 leaves the hint text unchanged.
					privilegeText.setText(String.format(context.getResources().getString(R.string.mm_hero_privilege_dialog_use), String.format(context.getResources().getString(R.string.mm_tiny_mode_hero))));
				}else if(privilegeType==10){
					privilegeText.setText(String.format(context.getResources().getString(R.string.mm_hero_privilege_dialog_use), String.format(context.getResources().getString(R.string.mm_tiny_mode_fortress))));
				}else if(privilegeType==11){
					privilegeText.setText(String.format(context.getResources().getString(R.string.mm_hero_privilege_dialog_use), String.format(context.getResources().getString(R.string.mm_tiny_mode_parkour))));
				}else if(privilegeType==12){
					privilegeText.setText(String.format(context.getResources().getString(R.string.mm_hero_privilege_dialog_use), String.format(context.getResources().getString(R.string.mm_assassin_name))));
				}else if (privilegeType==13){
					privilegeText.setText(String.format(context.getResources().getString(R.string.mm_hero_privilege_dialog_use), String.format(context.getResources().getString(R.string.mm_endless_name))));
				}
				break;
			case 2:
				confirmButton.setText(context.getResources().getString(R.string.mm_hero_time_limited_buy));
				cancelButton.setText(context.getResources().getString(R.string.mm_hero_time_limited_cancel2));
				privilegeText.setText(context.getResources().getString(R.string.mm_hero_privilege_dialog_buy));
				break;
		}
	}

	/**
	 * Must run after bindViews, which finds the buttons.
	 */
	private void setListeners() {
		confirmButton.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View v) {
				// Confirm does not close the dialog itself; the callback gets the dialog so it can
				// dismiss it.
				if (listener != null) {
					switch (mode) {
						case 1:
							listener.onCreateClick(TimeLimitedPrivilegeDialog.this);
							break;
						case 2:
							listener.onBuyClick(TimeLimitedPrivilegeDialog.this);
							break;
					}
				}
			}
		});
		// Cancel closes the dialog without telling the callback.
		cancelButton.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before bindViews looks up views in it.
		setContentView(R.layout.dialog_time_limited_privilege);
		bindViews();
		setListeners();
	}
}
