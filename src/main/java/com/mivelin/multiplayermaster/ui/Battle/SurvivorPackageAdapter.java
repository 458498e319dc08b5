/*
 * Binds product items into a list of package tiles, each showing a Picasso-loaded image and a
 * discount badge, and forwards debounced taps to a PackageClickListener. setItems replaces the
 * contents and refreshes the list. getView recycles rows through a ViewHolder kept in the row's
 * tag, while the image view's own tag holds the Picasso target for that row's current load.
 */
package com.mivelin.multiplayermaster.ui.Battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ProductInfo;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SurvivorPackageAdapter extends BaseAdapter {

    public interface PackageClickListener {
        void onPackageSelected(ProductInfo item);
    }

    /**
     * The adapter's own copy of the items. setItems clears and refills it instead of keeping the
     * caller's list.
     */
    private List<ProductInfo> items = new ArrayList<ProductInfo>();
    private Context context;

    private PackageClickListener listener;

    public SurvivorPackageAdapter(Context context) {
        this.context = context;
    }

    class ViewHolder {
        ImageView image;
        TextView numberText;
    }

    /**
     * Must be set before any tile is tapped, because the click handler calls it without a null
     * check.
     */
    public void setListener(PackageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null throws from addAll after the old items have already been cleared.
     */
    public void setItems(List<ProductInfo> items) {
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ProductInfo item = items.get(position);
        final ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; otherwise the ViewHolder
        // comes from the view's tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mm_survivor_package_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView)view.findViewById(R.id.mm_survivor_package_item_img);
            viewHolder.numberText = (TextView)view.findViewById(R.id.mm_survivor_package_num_text);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }

        // The badge shows only for a positive discount. A value of 0 or less hides it with GONE,
        // which also frees its space.
        if (item.getDiscount() > 0) {
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.numberText.setText("" + item.getDiscount());
        } else {
            viewHolder.numberText.setVisibility(View.GONE);
        }

        // Clears the image while loading and on failure, so a recycled row never shows the
        // previous item's bitmap.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                viewHolder.image.setImageBitmap(bitmap);
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                viewHolder.image.setImageBitmap(null);
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                viewHolder.image.setImageBitmap(null);
            }
        };
        // An empty or null subtitle means there is no image URL. Any earlier target on this view
        // is cancelled, and the default avatar is loaded instead.
        if(StringUtils.isEmpty(item.getSubtitle())){
            Object oldTarget = viewHolder.image.getTag();
            if (oldTarget instanceof Target) {
                Picasso.with(context).cancelRequest((Target) oldTarget);
            }
            viewHolder.image.setTag(target);
            Picasso.with(context).load(R.drawable.avarta_default_big).transform(new RoundedTransform(0.0F)).placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big).into(target);
        }else{
            // The view tag keeps a strong reference to the target while Picasso loads
            viewHolder.image.setTag(target);
            Picasso.with(context).load(item.getSubtitle()).transform(new RoundedTransform(0.0F)).placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big).into((Target) viewHolder.image.getTag());
        }

        bindClickListener(viewHolder, position);

        return view;
    }

    /**
     * Rebinds on every getView call, so a recycled row always reports the item at its current
     * position.
     */
    private void bindClickListener(final ViewHolder viewHolder, final int position) {

        viewHolder.image.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onPackageSelected(items.get(position));
            }
        });
    }
}
