/*
 * Shows a grid of shop item icons with a selection mark and reports which item is picked. setItems
 * copies the beans into the adapter's list, getView binds each cell, and bindSelectClick makes the
 * icon select its cell. Each bean's select flag holds the selection: a click sets the flag on the
 * clicked bean, clears it on all the others and redraws. When a selected item at position 0 is
 * first drawn with a listener set, the listener is called once without a click.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ShopItemBean;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ShopItemListAdapter extends BaseAdapter {

    private Context context;

    private ShopItemSelectListener listener;

    /**
     * Owned by the adapter; the beans inside are the caller's, so select flags changed here are
     * seen by the caller.
     */
    private List<ShopItemBean> items = new ArrayList<>();

    /**
     * Set true by the constructor and cleared only after the automatic report for position 0, so
     * that report fires at most once.
     */
    private boolean firstSelectPending = false;

    public ShopItemListAdapter(Context context) {
        this.context = context;
        firstSelectPending = true;
    }

    /**
     * A listener set after position 0 is drawn still gets the automatic report on a later redraw,
     * since the pending flag is cleared only when a listener is present.
     */
    public void setOnShopItemSelectedListener(ShopItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before copying, so no old items remain; a null list makes addAll throw.
     */
    public void setItems(List<ShopItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShopItemViewHolder viewHolder = null;

        // Fetched before the reuse branch so new and recycled cells bind the same item.
        final ShopItemBean item = items.get(position);

        if (convertView == null) {
            convertView =  LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_server_shop_item, null);
            viewHolder = new ShopItemViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(AppResources.IdRes.mm_server_float_item_img);
            viewHolder.selectView = (ImageView) convertView.findViewById(AppResources.IdRes.mm_server_float_item_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopItemViewHolder) convertView.getTag();
        }

        // Both branches set the mark, so a recycled cell loses any mark left by another item.
        if (item.isSelect()) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
            // Example: with items [X selected, Y] and a listener set, the first draw of position 0
            // reports X and later draws do not.
            if (position == 0 && firstSelectPending) {
                if (listener != null) {
                    listener.onShopItemSelected(items.get(position));
                    firstSelectPending = false;
                }
            }
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
        }

        final ShopItemViewHolder tempHolder = viewHolder;

        Target target = new Target() {
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                tempHolder.iconView.setImageBitmap(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                tempHolder.iconView.setImageBitmap(null);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                tempHolder.iconView.setImageBitmap(bitmap);
            }
        };


        // An empty or null icon loads the default avatar through the same rounded transform.
        if (org.apache.commons.lang3.StringUtils.isEmpty(item.getIcon())) {
            Target tagTarget = new Target() {
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    tempHolder.iconView.setImageBitmap(null);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    tempHolder.iconView.setImageBitmap(null);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    tempHolder.iconView.setImageBitmap(bitmap);
                }
            };
            Picasso.with(context)
                    .load(AppResources.DrawableRes.avarta_default_big)
                    .transform(new RoundedTransform(0.0f))
                    .placeholder(AppResources.DrawableRes.avarta_default_big)
                    .error(AppResources.DrawableRes.avarta_default_big)
                    .into(tagTarget);
        } else {
            // Keeping the Target in the view's tag gives it a strong reference while Picasso loads
            // into it.
            viewHolder.iconView.setTag(target);
            Picasso.with(context)
                    .load(item.getIcon())
                    .transform(new RoundedTransform(0.0f))
                    .placeholder(AppResources.DrawableRes.avarta_default_big)
                    .error(AppResources.DrawableRes.avarta_default_big)
                    .into(((Target) viewHolder.iconView.getTag()));
        }

        // Rebound on every draw so the click uses this draw's position.
        bindSelectClick(viewHolder, position);

        return convertView;
    }

    private void bindSelectClick(ShopItemViewHolder holder, final int position) {
        holder.iconView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The listener runs before the flags are updated, so the clicked bean's flag may
                // still be false when it is called.
                if (listener != null) {
                    listener.onShopItemSelected(items.get(position));
                }
                // Leaves exactly the clicked item selected; clicking position 1 of 3 gives false,
                // true, false.
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).setSelect(true);
                    } else {
                        items.get(i).setSelect(false);
                    }
                }
                // Redraws every cell so the marks match the new flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds a cell's views; it is stored in the cell's tag.
     */
    class ShopItemViewHolder {
        ImageView iconView;
        ImageView selectView;
    }

    /**
     * Called on each click and on the single automatic report for position 0.
     */
    public interface ShopItemSelectListener {
        void onShopItemSelected(ShopItemBean item);
    }

}
