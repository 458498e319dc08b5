/*
 * Shows each add-on in a list as a row with its name and either an on or an off icon, for the one
 * world given at construction. getView asks the AddonOperation from AddonManager.create whether
 * each add-on is enabled for that world, and shows exactly one of the two icons. The adapter is
 * also the list's item-click listener. It reads which icon the tapped row shows, reports the
 * opposite state to the registered OnAddonToggleListener, and then redraws every row so each asks
 * for the enabled state again.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.utils.addon.AddonItem;
import com.mivelin.multiplayermaster.utils.addon.AddonManager;
import com.mivelin.multiplayermaster.utils.addon.AddonOperation;

import java.util.ArrayList;
import java.util.List;

public class AddonListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context               context;

    private List<AddonItem>       addons;
    private WorldItem             world;

    private AddonOperation        operation;

    private OnAddonToggleListener listener;


    public AddonListAdapter(final Context pContext, List<AddonItem> pAddons, final WorldItem pWorld) {
        context = pContext;
        addons = pAddons;
        world = pWorld;

        // Built once here and reused for every row's enabled check in getView.
        operation = AddonManager.create(pContext);
    }

    public void setListener(OnAddonToggleListener pListener) {
        listener = pListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getView for a row.
        return addons == null ? 0 : addons.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than the AddonItem, so callers index their own list.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int pPosition, View pConvertView, ViewGroup pParent) {
        AddonViewHolder viewHolder;
        if (pConvertView == null) {
            pConvertView = LayoutInflater.from(context).inflate(R.layout.mm_create_addon_item, null);
            viewHolder = new AddonViewHolder();
            viewHolder.icon = (ImageView) pConvertView.findViewById(R.id.mm_create_addon_icon);
            viewHolder.name = (TextView) pConvertView.findViewById(R.id.mm_create_addon_name);
            viewHolder.on = (ImageView) pConvertView.findViewById(R.id.mm_create_addon_on);
            viewHolder.off = (ImageView) pConvertView.findViewById(R.id.mm_create_addon_off);
            pConvertView.setTag(viewHolder);
        } else {
            viewHolder = (AddonViewHolder) pConvertView.getTag();
        }

        if (addons == null) {
            addons = new ArrayList<AddonItem>();
        }

        viewHolder.name.setText(addons.get(pPosition).getName());
        // After this branch exactly one of the on and off icons is visible, and onItemClick relies
        // on that to tell the row's current state.
        if (operation.isAddonEnabled(addons.get(pPosition), world)) {
            viewHolder.on.setVisibility(View.VISIBLE);
            viewHolder.off.setVisibility(View.GONE);
        } else {
            viewHolder.on.setVisibility(View.GONE);
            viewHolder.off.setVisibility(View.VISIBLE);
        }

        return pConvertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View pConvertView, int position, long id) {
        if (pConvertView != null) {
            if (listener != null ) {
                // The second argument is the state the user asked for: true when the on icon is
                // hidden, meaning the add-on shows as off now and should be turned on.
                listener.onAddonToggled(position,
                        ((ImageView) pConvertView.findViewById(R.id.mm_create_addon_on)).getVisibility() != View.VISIBLE);
            }

            // Runs even when no listener is set. Rows only change if isAddonEnabled now gives a
            // different answer.
            notifyDataSetChanged();
        }
    }

    class AddonViewHolder {
        ImageView icon;
        TextView  name;
        ImageView on;
        ImageView off;
    }

    /**
     * Receives the tapped row index and the state that was asked for.
     */
    public interface OnAddonToggleListener {
        public void onAddonToggled(int pAddonIndex, boolean pAddonsOn);
    }
}
