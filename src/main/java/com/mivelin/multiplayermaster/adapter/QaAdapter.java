/*
 * Shows a fixed question-and-answer list of two rows whose row count does not depend on any data.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

public class QaAdapter extends BaseAdapter {

	private Context context;
	
	public QaAdapter(Context context){
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mm_about_qa_listview_item,
					null);
			holder = new ViewHolder();
			holder.hexagonText = (TextView) convertView.findViewById(R.id.mm_about_qa_hexagon_tv);
            holder.titleText = (TextView) convertView.findViewById(R.id.mm_about_qa_title_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.mm_about_qa_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the hexagon label is set per row: "1" for the first and "2" for the second. The
		// title and content keep what the inflated layout gives them.
		if(position==0){
			holder.hexagonText.setText("1");
			
		}else if(position==1){
			holder.hexagonText.setText("2");
		}
		return convertView;
	}
	
	class ViewHolder {
        TextView hexagonText;
        TextView titleText;
        TextView contentText;
    }

}
