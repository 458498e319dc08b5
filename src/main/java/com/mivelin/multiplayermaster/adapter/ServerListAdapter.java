/*
 * Lists servers by IP with their ping, a colored delay state and a mark for private servers.
 * getView turns each server's ping into text and hands the ping to updateDelayState for the icon
 * and color. setShowNa decides what an unknown ping shows, and the caller's list is read directly
 * on each bind.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ServerInfo;

import java.util.List;

public class ServerListAdapter extends BaseAdapter {

	private Context context = null;
	private List<ServerInfo> servers = null;
	/**
	 * When true, a ping of -1 shows "N/A". When false it shows nothing.
	 */
	private boolean showNa = false;
	public ServerListAdapter(Context context, List<ServerInfo> servers) {
		this.context = context;
		this.servers = servers;
	}

	/**
	 * Sorts the ping into bands with the upper bounds included: up to 50 is excellent, up to 100
	 * is good and up to 200 is fine. Anything else falls to oops, including 0, negatives such as
	 * -1 and -2, and values above 200. For example, 75 gives good and 250 gives oops.
	 */
	private void updateDelayState(int ping, ImageView stateIcon, View indicatorView) {
		if( ping>0 && ping<=50) {
			stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mm_delay_state_excellent));
			indicatorView.setBackgroundColor(context.getResources().getColor(R.color.delay_state_excellent));
		} else if( ping>50 && ping<=100) {
			stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mm_delay_state_good));
			indicatorView.setBackgroundColor(context.getResources().getColor(R.color.delay_state_good));
		} else if( ping>100 && ping<=200) {
			stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mm_delay_state_fine));
			indicatorView.setBackgroundColor(context.getResources().getColor(R.color.delay_state_fine));
		} else {
			stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mm_delay_state_oops));
			indicatorView.setBackgroundColor(context.getResources().getColor(R.color.delay_state_oops));
		} 
	}
	
	/**
	 * Does not refresh the rows, so the change appears on the next bind.
	 */
	public void setShowNa(boolean on) {
		showNa = on;
	}
	
	@Override
	public int getCount() {
		return servers == null ? 0 : servers.size();
	}

	@Override
	public Object getItem(int position) {
		return servers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerInfo server = servers.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_server, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.v_name);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.img_state);
			holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
			holder.indicatorView = convertView.findViewById(R.id.img_left);
			holder.checkLayout = (FrameLayout) convertView.findViewById(R.id.fly_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(server.getServerIp());
		// A ping of -2 shows a loading text and -1 is handled below. Any other value, including 0
		// or other negatives, is shown as milliseconds, e.g. 42 gives "42ms".
		if(server.getPing() == -2){
			holder.timeText.setText("loading...");
		}
		else if(server.getPing() != -1){
			holder.timeText.setText(server.getPing() + "ms");
		}
		else if(server.getPing() == -1 && showNa){
			holder.timeText.setText("N/A");
		}
		else {
			holder.timeText.setText("");
		}
		updateDelayState(server.getPing(), holder.stateIcon, holder.indicatorView);
		// Private servers show the check layout. Others hide it with GONE, so a recycled row never
		// keeps the mark.
		if(server.isPrivateServer()) {
			holder.checkLayout.setVisibility(View.VISIBLE);
		} else {
			holder.checkLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
        View indicatorView;
        TextView nameText;
        ImageView stateIcon;
        TextView timeText;
        FrameLayout checkLayout;
    }
}
