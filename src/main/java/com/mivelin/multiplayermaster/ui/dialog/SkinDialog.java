/*
 * Lists skins in a dialog, reports the tapped one through a CreateGameActivity.SkinSelectCallback
 * and then closes. Views are wired in onCreate. A button launches another package's skin library
 * activity, but only when the package manager resolves it, and each tap on the list updates the
 * SkinListAdapter's selection. The context, skins and listener fields are package-visible and are
 * read when onCreate runs and at each click.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.SkinListAdapter;
import com.mivelin.multiplayermaster.bean.SkinItem2;
import com.mivelin.multiplayermaster.ui.CreateGameActivity;

import java.util.ArrayList;
import java.util.List;

public class SkinDialog extends AlertDialog{

	
	Context context;
	ArrayList<SkinItem2> skins; 
	CreateGameActivity.SkinSelectCallback listener;
	SkinListAdapter skinAdapter;
	private ListView skinList;
	
	private void initViews()
	{
		Button gotoSkinBtn = (Button) findViewById(R.id.mm_create_skin_btn);
		
		gotoSkinBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The loading indicator is dismissed after the launch attempt, whether or not the
				// target activity could be resolved.
				LoadingDialog.show(context, "StartTools...", null);
				Intent intent = new Intent();
				intent.setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.skin.SkinLibraryActivity");
				intent.putExtra("isThird", true);
				intent.putExtra("frompath", "multi");
				PackageManager packageManager = context.getPackageManager();
				List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,0);
				// An empty query result means no installed activity matches the explicit
				// component, so nothing is started and no message is shown.
				boolean isIntentSafe = activities.size() <= 0 ? false : true;
				if(isIntentSafe)
				{
					context.startActivity(intent);
				}
				LoadingDialog.dismiss();
			}
		});
		
		skinList = (ListView)findViewById(R.id.mm_create_dialog_skin_list);
		// A null skins list is shown as an empty list.
		skinAdapter = new SkinListAdapter(context, skins != null ? skins : new ArrayList<SkinItem2>());
		skinList.setAdapter(skinAdapter);
		skinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The selection is recorded before the callback, and the list is redrawn before
				// the dialog closes.
				skinAdapter.setSelected(position);
				if(listener != null)
				{
					listener.onSkinSelected(skins.get(position));
				}
				skinAdapter.notifyDataSetChanged();
				dismiss();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_create_game_skin);
		initViews();
	}

	protected SkinDialog() {
		super(null);
	}
}
