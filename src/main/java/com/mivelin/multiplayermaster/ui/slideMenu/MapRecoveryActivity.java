/*
 * Lists the map backup files in the multiplayermaster/mapBackup folder on external storage, newest
 * first, and lets the user restore or delete each one. onCreate loads the folder into backupFiles
 * before initViews attaches a BackupAdapter. The adapter reads that field on every call, so the
 * activity and the list share one source of data. Restore reports an event, shows a loading dialog
 * and hands the file to MapBackupManager. Delete asks for confirmation, then removes the entry
 * from backupFiles, deletes the file and refreshes the list.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.players.MapBackupManager;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.dialog.ConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapRecoveryActivity extends AppCompatActivity {

	private Activity			activity;
	private ListView		listView;
	private LinearLayout	emptyLayout;
	/**
	 * Starts empty, so the adapter shows the empty view when nothing loads; loadBackups swaps in a
	 * copy-on-write list when the folder has entries.
	 */
	private List<File>		backupFiles	= new ArrayList<File>();

	/**
	 * Formats a millisecond timestamp, here a file's last-modified time, as date and time to the
	 * second in the device's default time zone.
	 */
	private String formatTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = sdf.format(date);
		return str;
	}

	/**
	 * The display name is the part of the file name before the first "#%#", so "castle#%#extra"
	 * gives "castle"; a name without that marker is shown whole.
	 */
	private String getBackupName(File file) {
		String name = file.getName();
		return name.split("#%#")[0];
	}

	class BackupAdapter extends BaseAdapter {

		public BackupAdapter() {
		}

		public File getFile(int index) {
			// Indexes at or past the end return null rather than throwing.
			return index < backupFiles.size() ? backupFiles.get(index) : null;
		}

		@Override
		public int getCount() {
			return backupFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return getFile(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BackupViewHolder holder;
			// A row is inflated only when no recycled view is offered; on reuse the holder stored
			// in the tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.mm_mapbackup_recovery_item, null);
				holder = new BackupViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.mm_mapBackup_recovery_name_tv);
				holder.sizeText = (TextView) convertView.findViewById(R.id.mm_mapBackup_recovery_size_tv);
				holder.timeText = (TextView) convertView.findViewById(R.id.mm_mapBackup_recovery_time_tv);
				holder.restoreBtn = (Button) convertView.findViewById(R.id.mm_mapBackup_recovery_btn);
				holder.deleteBtn = (Button) convertView.findViewById(R.id.mm_mapBackup_del_btn);
				convertView.setTag(holder);
			} else {
				holder = (BackupViewHolder) convertView.getTag();
			}
			File file = backupFiles.get(position);
			holder.nameText.setText(getBackupName(file));
			holder.sizeText.setText(formatFileSize(file));
			holder.timeText.setText(formatTime(file.lastModified()));

			// Both listeners are set again on every bind, because a recycled row must act on the
			// file and position it shows now, not the ones it showed before.
			holder.restoreBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					restoreBackup(file, v);
				}
			});
			holder.deleteBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onDeleteClick(position, file, v);
				}
			});

			return convertView;
		}

		final void onDeleteClick(final int position, File file, View v) {
			showDeleteConfirm(position, getBackupName(file));
		}

		/**
		 * Touching outside and cancelling are both disabled, so the dialog closes only through its
		 * confirm or cancel button.
		 */
		private void showDeleteConfirm(final int position, final String deleteName) {
			String title = getString(R.string.reminder_tip);
			String message = String.format(AppContext.getApplication().getString(R.string.mm_float_mapbackup_dialog_center), deleteName);

			final ConfirmDialog dialog = new ConfirmDialog(MapRecoveryActivity.this, R.style.MyDefaultDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setDisplayMode(0);
			dialog.setTitleText(title);
			dialog.setMessageText(message);
			dialog.setConfirmListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteFile(dialog, position);
				}
			});
			dialog.setCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}

		/**
		 * The dialog is dismissed first so it closes even if removal fails. The entry is removed
		 * from backupFiles, which the adapter reads, so notifyDataSetChanged shows the shorter
		 * list. Any exception is printed and swallowed.
		 */
		private void deleteFile(ConfirmDialog dialog, int position) {
			try {
				dialog.dismiss();

				if (0 == backupFiles.size()) {
					return;
				}
				File file = backupFiles.remove(position);
				if (file.exists()) {
					file.delete();
				}
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void restoreBackup(File file, View v) {
			EventReporter2.onEvent("app_restore_map");
			LoadingDialogHelper.showLoading(MapRecoveryActivity.this, "Loading", null);
			loadMapBackup(file);
		}
	}

	private String formatFileSize(File file) {
		long size = file.length();
		return formatSize(size);
	}

	/**
	 * Picks the largest unit the size reaches, and drops the decimal when the value in that unit
	 * is above 100. For example, 1536 bytes gives "1.5 KB", 150 MB gives "150 MB" and 500 bytes
	 * gives "500 B".
	 */
	private String formatSize(long byteSize) {
		String sizeName = null;
		float size = byteSize;
		long MB = 1024 * 1024;
		long GB = 1024 * MB;

		if (byteSize >= GB) {
			sizeName = String.format("%.1f GB", size / GB);
		} else if (byteSize >= MB) {
			sizeName = String.format((size / MB) > 100 ? "%.0f MB" : "%.1f MB", size / MB);
		} else if (byteSize >= 1024) {
			sizeName = String.format((size / 1024) > 100 ? "%.0f KB" : "%.1f KB", size / 1024);
		} else {
			sizeName = String.format("%d B", byteSize);
		}
		return sizeName;
	}

	void onCancelClick(View v) {
		finish();
	}

	private void loadMapBackup(File file) {
		MapBackupManager.restoreBackup(file, false);
	}

	private class BackupViewHolder {
		private TextView	nameText;
		private TextView	sizeText;
		private TextView	timeText;
		private Button		restoreBtn;
		private Button		deleteBtn;
	}

	/**
	 * Returns true only when the folder exists and has at least one entry; otherwise backupFiles
	 * keeps its current list. A null from listFiles, returned when the folder cannot be read,
	 * counts as no backups.
	 */
	private boolean loadBackups() {
		boolean result = false;
		File mapBackupDir = new File(android.os.Environment.getExternalStorageDirectory(), "multiplayermaster/mapBackup/");
		if (mapBackupDir.exists() && mapBackupDir.isDirectory()) {
			File[] files = mapBackupDir.listFiles();
			if (null != files) {
				int num = files.length;
				if (num > 0) {
					List<File> dataList = Arrays.asList(files);
					// newest backups first
					Collections.sort(dataList, new Comparator<File>() {
						@Override
						public int compare(File file, File file1) {
							// Compares by the sign of the difference rather than casting the long
							// to int, since that cast could overflow and flip the order for times
							// far apart.
							long diff = file1.lastModified() - file.lastModified();
							return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
						}
					});
					// Arrays.asList gives a fixed-size list, so it is copied into one that
					// supports the remove done in deleteFile.
					backupFiles = new CopyOnWriteArrayList<File>(dataList);
					result = true;
				}
			}
		}
		return result;
	}

	private void initViews() {
		Button cancelBtn = (Button) findViewById(R.id.mm_mapBackup_recovery_cancel_btn);
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onCancelClick(v);
			}
		});

		listView = (ListView) findViewById(R.id.mm_mapBack_listview);
		emptyLayout = (LinearLayout) findViewById(R.id.mapbackup_empty_layout);
		BackupAdapter backupAdapter = new BackupAdapter();
		listView.setAdapter(backupAdapter);
		// The empty layout appears whenever the adapter reports zero items, including after the
		// last backup is deleted.
		listView.setEmptyView(emptyLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map_recovery);
		// Set before initViews, because the adapter inflates its rows from activity.
		activity = this;
		loadBackups();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
