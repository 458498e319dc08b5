/*
 * Offers three choices in a dialog, and each one dismisses the dialog first. One opens the store
 * page through AppStoreHelper, one starts FeedBackActivity, and one only closes. The buttons are
 * found and wired in onCreate after the layout is set, so they exist only once the dialog has been
 * shown.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.slideMenu.FeedBackActivity;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;

public class GoogleComplaintDialog extends AlertDialog {

	private Button sureButton;
	private Button hadButton;
	private Button cruellyButton;
	
	Context context;
	
	public GoogleComplaintDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void initViews() {
		sureButton = (Button)findViewById(R.id.mm_google_complaint_sure);
		hadButton = (Button)findViewById(R.id.mm_google_complaint_had);
		cruellyButton = (Button)findViewById(R.id.mm_google_complaint_cruelly);
		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				// The cast requires the dialog to have been created with an Activity context; any
				// other context type throws ClassCastException here.
				AppStoreHelper.openGooglePlay((Activity)context);
			}
		});
		
		hadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				// The dialog is dismissed before the feedback screen starts, so it is gone when
				// the user comes back.
				Intent feedback = new Intent(context, FeedBackActivity.class);
				context.startActivity(feedback);
			}
		});
		
		cruellyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_google_complaint);
		initViews();
	}
}
