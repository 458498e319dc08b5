/*
 * Shows a list of plugins, each row with a name, rank, icon and one of two action buttons, and
 * passes button taps to a listener. setItems copies the given plugins into the adapter's own list
 * and refreshes the rows. getView binds a row and attaches fresh click listeners that carry the
 * row position. The click listener classes read the items and listener fields directly when a tap
 * happens, so a tap reports whichever plugin sits at that position in the current list.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.PluginInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FourDShopAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-private so the click listener classes can read it. getView and those listeners both
     * index into this list.
     */
    ArrayList<PluginInfo> items = new ArrayList<PluginInfo>();
    /**
     * May be null, and the click listeners then ignore taps.
     */
    OnFourDActionListener listener;

    /**
     * The using button fires onStopUsing and the use button fires onStartUsing, each with the
     * plugin and its row position.
     */
    public interface OnFourDActionListener {
        void onStopUsing(PluginInfo plugin, int position);
        void onStartUsing(PluginInfo plugin, int position);
    }

    public FourDShopAdapter(Context context, OnFourDActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the elements into this adapter's own list, so later changes to the caller's list are
     * not seen until setItems is called again.
     */
    public void setItems(ArrayList<PluginInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameText;
        TextView moneyText;
        ImageView iconView;
        ImageView magnifierView;
        Button useButton;
        Button usingButton;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * New listeners are made on each bind because a recycled row must report its new position, not
     * the one it was first built for.
     */
    private void bindButtons(final ViewHolder holder, int index) {
        holder.usingButton.setOnClickListener(FourDStopClickListener.create(this, index));
        holder.useButton.setOnClickListener(FourDStartClickListener.create(this, index));
    }

    private void showUseState(ViewHolder holder) {
        holder.usingButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.VISIBLE);
    }

    private void showUsingState(ViewHolder holder) {
        holder.usingButton.setVisibility(View.VISIBLE);
        holder.useButton.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are built once and their views cached in a ViewHolder tag. Recycled rows reuse that
        // holder, so every view state set below must be set again on each call.
        if(convertView == null)	{
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mm_shop_fourd_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.mm_shop_fourd_tv);
            holder.moneyText = (TextView) convertView.findViewById(R.id.mm_shop_fourd_item_money);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mm_shop_fourd_item_iv);
            holder.magnifierView = (ImageView) convertView.findViewById(R.id.mm_shop_fourd_magnifier);
            holder.useButton = (Button) convertView.findViewById(R.id.mm_shop_fourd_item_use_btn);
            holder.usingButton = (Button) convertView.findViewById(R.id.mm_shop_fourd_item_using_btn);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.magnifierView.setVisibility(View.GONE);

        PluginInfo plugin = items.get(position);
        holder.nameText.setText(plugin.getName());
        // When the state is not 1, neither branch runs and both buttons stay hidden.
        holder.usingButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.GONE);
        // A plugin in state 1 shows the use button when it is not installed and the using button
        // when it is installed.
        if(plugin.getState() == 1 && !plugin.isInstalled()) { //未在使用

            com.orhanobut.logger.Logger.d("jdoe 4d path : " + Environment.getExternalStorageDirectory().getPath() + "/" + plugin.getName());
            showUseState(holder);

        }else if(plugin.getState() == 1 && plugin.isInstalled()){ //正在使用
            showUsingState(holder);
        }
        // The rank is shown in the money field as plain text, e.g. rank 30 gives "30".
        holder.moneyText.setText("" + plugin.getRank());

        // Picasso loads the icon only for a non-null, non-empty URL and shows the default image
        // while loading or on failure. Otherwise the default image is set as the background.
        if(plugin.getUrl()!=null && !"".equals(plugin.getUrl()))
        {
            Picasso.with(context)
                    .load(plugin.getUrl())
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .fit()
                    .into(holder.iconView);


        }
        else
        {
            holder.iconView.setBackgroundResource(R.drawable.avarta_default_big);
        }
        bindButtons(holder, position);
        return convertView;
    }
}
