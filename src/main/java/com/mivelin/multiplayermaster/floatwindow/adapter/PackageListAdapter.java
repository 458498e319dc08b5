/*
 * Shows a list of battle package items, each with an icon, a count and a selection mark, and
 * reports which package is picked. setPackages copies the beans into the adapter's list, getView
 * binds each row, and bindSelectClick makes the icon select its row. Selection lives in each
 * bean's select flag: a click sets the flag on the clicked bean, clears it on all the others and
 * redraws. The first time row 0 is drawn as selected, the listener is told once, so a preselected
 * first package is reported without a click.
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
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBean;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PackageListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to start Picasso loads.
     */
    private Context context;

    private PackageSelectListener listener;

    /**
     * Owned by the adapter, and setPackages replaces its content; the beans inside are the
     * caller's objects, so select flags set here are visible to the caller.
     */
    private ArrayList<BattlePackageItemBean> packages = new ArrayList<>();

    /**
     * True from construction until row 0 is first drawn as selected while a listener is set.
     * Nothing sets it back to true, so the automatic report happens at most once per adapter.
     */
    private boolean firstSelectPending = false;

    public PackageListAdapter(Context context) {
        this.context = context;
        firstSelectPending = true;
    }

    /**
     * Set this before the list is first drawn if a preselected row 0 should be reported; a draw
     * with no listener leaves the pending flag true.
     */
    public void setOnPackageSelectedListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so the adapter's list never mixes old and new packages; a null
     * argument makes addAll throw.
     */
    public void setPackages(ArrayList<BattlePackageItemBean> packages) {
        this.packages.clear();
        this.packages.addAll(packages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; callers that need the bean must index
        // into the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PackageViewHolder viewHolder;

        // Looked up before the view-reuse branch so the new and recycled paths bind the same item.
        final BattlePackageItemBean item = packages.get(position);

        // Rows are inflated once and then recycled; the holder kept in the tag avoids repeated
        // findViewById calls.
        if (convertView == null) {
            viewHolder = new PackageViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_server_package_item, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(AppResources.IdRes.mm_server_float_package_img);
            viewHolder.selectView = (ImageView) convertView.findViewById(AppResources.IdRes.mm_server_float_package_select);
            viewHolder.countView = (TextView) convertView.findViewById(AppResources.IdRes.mm_server_package_num_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PackageViewHolder) convertView.getTag();
        }

        // Both branches set the mark's visibility, so a recycled row that showed a mark for
        // another item is reset.
        if (item.isSelect()) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
            // Example: with packages [A selected, B], the first draw of row 0 calls
            // onPackageSelected(A) and clears the pending flag, so later redraws of row 0 do not
            // call it again.
            if (position == 0 && firstSelectPending) {
                if (listener != null) {
                    listener.onPackageSelected(packages.get(position));
                    firstSelectPending = false;
                }
            }
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
        }

        // String concatenation turns the count into text for setText.
        viewHolder.countView.setText(""+item.getCount());

        final PackageViewHolder tempHolder = viewHolder;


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

        // With no icon, the default avatar drawable is loaded through the same rounded transform,
        // so rows with and without an icon look alike.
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
            // The Target is stored as the icon view's tag, which keeps a strong reference to it
            // while Picasso loads into it.
            viewHolder.iconView.setTag(target);
            Picasso.with(context)
                    .load(item.getIcon())
                    .transform(new RoundedTransform(0.0f))
                    .placeholder(AppResources.DrawableRes.avarta_default_big)
                    .error(AppResources.DrawableRes.avarta_default_big)
                    .into(((Target) viewHolder.iconView.getTag()));
        }

        // Rebound on each draw so the click handler uses this draw's position.
        bindSelectClick(viewHolder, position);

        return convertView;
    }

    private void bindSelectClick(PackageViewHolder holder, final int position) {
        holder.iconView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                com.orhanobut.logger.Logger.d("jdoe server package click");
                // The listener is called before the flags change, so at that moment the clicked
                // bean may still have select false.
                if (listener != null) {
                    listener.onPackageSelected(packages.get(position));
                }
                // Only the clicked bean ends selected; for example, clicking position 2 of 4
                // leaves the flags false, false, true, false.
                for (int i = 0; i < packages.size(); i++) {
                    if (i == position) {
                        packages.get(i).setSelect(true);
                    } else {
                        packages.get(i).setSelect(false);
                    }
                }
                // Redraws all rows so the selection marks follow the new flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds a row's views; it is stored in the row's tag.
     */
    class PackageViewHolder {
        ImageView iconView;
        TextView countView;
        ImageView selectView;
    }

    /**
     * Receives the chosen bean on each click and on the one automatic report for row 0.
     */
    public interface PackageSelectListener {
        void onPackageSelected(BattlePackageItemBean item);
    }

}
