/*
 * Shows a per-world addon list in a dialog and forwards each toggle to an AddonOperation, so the
 * enabled state is stored against the given world. The constructor only records the context, world
 * and list. The views, adapter and button handlers are created in onCreate through initViews, so
 * refreshAddons works only after the dialog has been shown. The go button reports a click event,
 * then tries to start an addon library activity in another package for a result, and shows an
 * install tip when nothing resolves it.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.AddonListAdapter;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.ui.CreateGameActivity;
import com.mivelin.multiplayermaster.ui.RedBlue.RedBlueCreateGameActivity;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;
import com.mivelin.multiplayermaster.utils.addon.AddonItem;
import com.mivelin.multiplayermaster.utils.addon.AddonManager;
import com.mivelin.multiplayermaster.utils.addon.AddonOperation;

import java.util.ArrayList;
import java.util.List;

public class AddonDialog extends AlertDialog{
	
	

	private AddonListAdapter addonAdapter = null;
	Context context;
	private ImageView closeBtn;
	private ListView addonList;
	private Button goBtn;
	private CreateGameActivity.ActivityCallback addonSelectListener = null;
	List<AddonItem> addons = new ArrayList<AddonItem>();

	WorldItem world;
	
	AddonOperation addonOperation;

	public AddonDialog(Context context, int theme, WorldItem world,List<AddonItem> addons) {
		super(context, theme);
		this.context = context;
		this.addons = addons;
		this.world = world;
		// One operation object is created per dialog and reused by every toggle callback.
		addonOperation = AddonManager.create(this.context);
	}
	
	private void initViews()
	{
		addonList = (ListView)findViewById(R.id.mm_create_addon_list);
		goBtn = (Button)findViewById(R.id.mm_create_addon_btn);
		closeBtn = (ImageView)findViewById(R.id.mm_create_addon_close);
	
		
		// A null list is shown as an empty one, so the adapter always receives a list.
		addonAdapter = new AddonListAdapter(context, addons != null ? addons : new ArrayList<AddonItem>(),world);
		addonAdapter.setListener(new AddonListAdapter.OnAddonToggleListener() {
			
			@Override
			public void onAddonToggled(int index, boolean enabled) {
				// The index is read as a position in the same addons list the adapter shows, so
				// the two must stay in the same order.
				addonOperation.setAddonEnabled(addons.get(index), world,enabled);
			}
		});
		addonList.setAdapter(addonAdapter);
		// The adapter also acts as the row click listener.
		addonList.setOnItemClickListener(addonAdapter);
		goBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The analytics label depends on which activity hosts the dialog.
				if( ( context instanceof RedBlueCreateGameActivity ) == true )
					EventReporter2.reportCreateRoomClickAction("DownLoad_RedBlue_Addon");
				else
					EventReporter2.reportCreateRoomClickAction("DownLoad_General_Addon");
				LoadingDialog.show(context, "StartTools...", null);
				EventReporter2.reportEnterMcpeMaster();
				try
				{
					Intent intent = new Intent();
					intent.setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.addons.AddonsLibraryActivity");
					intent.putExtra("isThird", true);
					intent.putExtra("frompath", "multi");

					PackageManager packageManager = context.getPackageManager();
					// An empty result means no installed activity matches the explicit component,
					// so the install tip is shown instead of starting an intent that cannot
					// resolve.
					List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,0);
					boolean isIntentSafe = activities.size() <= 0 ? false : true;
					// Request code 1 lets the host activity recognise the result. Both branches
					// cast context, so the dialog needs an Activity context.
					if(isIntentSafe)
						((Activity)context).startActivityForResult(intent,1);
					else
					{
						AppStoreHelper.showInstallTip((Activity)context);
					}

					// The loading dialog closes right after the launch attempt in both branches,
					// not when the other activity returns.
					LoadingDialog.dismiss();
				}
				catch (Exception e)
				{
					// Any exception here, including a failed cast of a non-Activity context,
					// closes the loading dialog and shows a not-supported toast.
					e.printStackTrace();
					LoadingDialog.dismiss();
					ToastUtils.showText(context.getResources().getString(R.string.mm_create_master_no_support), Toast.LENGTH_SHORT);
				}
			}
			
		});
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Only redraws rows from the list the adapter already holds. It needs onCreate to have run,
	 * because the adapter is created there.
	 */
	public void refreshAddons()
	{
		addonAdapter.notifyDataSetChanged();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_create_game_addon);
		initViews();
	}
}
