/*
 * Lets the user pick one world from a list in a dialog. The adapter is created in the constructor,
 * so selectWorld, setWorlds and getAdapter work before the dialog is shown. The list view, title,
 * map button and touch-to-close layout are wired in onCreate. A row click first tells the
 * listener, then marks that world as selected in the adapter and closes the dialog, while the map
 * button only forwards to its own listener. Either listener may be null; their events are then
 * ignored, apart from selection and closing.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.WorldListAdapter2;
import com.mivelin.multiplayermaster.archive.WorldItem;

import java.util.List;

public class MapTypeDialog extends AlertDialog {

	OnWorldSelectedListener listener = null;
	List<WorldItem> worlds = null;
	private WorldListAdapter2 adapter = null;
	private Context context = null;
	OnMapButtonListener mapButtonListener = null;
	private Button mapButton = null;

	public WorldListAdapter2 getAdapter() {
		return adapter;
	}

	public MapTypeDialog(Context context, List<WorldItem> worlds, int theme) {
		super(context,theme);
		this.context = context;
		this.worlds = worlds;
		adapter = new WorldListAdapter2(context, this.worlds);
	}

	public void selectWorld(WorldItem world){
		// Redraws immediately so the new selection appears when the list is visible.
		adapter.setSelectedWorld(world);
		adapter.notifyDataSetChanged();
	}

	public void setOnMapButtonListener(OnMapButtonListener listener)
	{
		this.mapButtonListener = listener;
	}

	public void setOnWorldSelectedListener(OnWorldSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list shown by the adapter and used by the click handler.
	 */
	public void setWorlds(List<WorldItem> worlds) {
		this.worlds = worlds;
		// The field and the adapter must hold the same list, because the click handler maps a row
		// position to worlds.get(position).
		adapter.updateWorlds(worlds);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_game_create_config_map);
		ListView listView = (ListView) findViewById(R.id.item_list);
		TextView mmNickName = (TextView) findViewById(R.id.title_tip);
		mmNickName.setText(R.string.mm_create_game_dialog_maptype_title);
		mapButton = (Button) findViewById(R.id.mm_createrb_map_btn);
		RelativeLayout taouchLayout =(RelativeLayout) findViewById(R.id.main);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int 	position, long id) {
				if (listener != null) {
					// The listener sees the chosen world before the adapter selection changes and
					// before dismiss.
					listener.onWorldSelected(worlds.get(position));
				}
				selectWorld(worlds.get(position));
				dismiss();
			}
		});

		taouchLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view,MotionEvent event) {
				// Touches that no child view consumes reach this listener and close the dialog.
				// Returning false lets the layout's own touch handling still run.
				dismiss();
				return false;
			}
		});

		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(mapButtonListener != null)
				{
					mapButtonListener.onMapButtonClick();
				}
			}
		});
	}
	public interface OnWorldSelectedListener {
		public void onWorldSelected(WorldItem world);
	}
	public interface OnMapButtonListener	{
		public void onMapButtonClick();
	}
}
