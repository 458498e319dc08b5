/*
 * Shows a grid of local skins followed by one extra "more" cell. The constructor and setSkins copy
 * the skin beans, getCount adds one to their number, and getView draws the positions below that
 * number as skins and the last position as the more cell. A skin cell starts in the selectable
 * state and switches to the selected state when its bean is flagged. Tapping a skin cell passes
 * the whole list and the index to SkinSelectListener, while tapping the more cell shows a toast.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfoBean;
import com.mivelin.multiplayermaster.floatwindow.players.CompressTransformation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class SkinListAdapter extends BaseAdapter {

    /**
     * Called without a null check on skin taps, so the constructor must receive a non-null
     * listener.
     */
    SkinSelectListener listener;

    /**
     * Created here and never reassigned, so the null check in getCount is never taken.
     */
    ArrayList<SkinInfoBean> skins = new ArrayList<>();
    Context context;

    /**
     * One transformation instance shared by every Picasso load.
     */
    private CompressTransformation transformer;

    public SkinListAdapter(Context context, ArrayList<SkinInfoBean> skins, SkinSelectListener listener){
        this.context = context;
        this.skins.clear();
        this.skins.addAll(skins);
        this.listener = listener;
        transformer = new CompressTransformation();
    }

    /**
     * Each of the three state methods sets all three layouts, so a recycled cell keeps no stale
     * state.
     */
    public void showMoreState(SkinViewHolder holder){
        holder.selectLayout.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.GONE);
        holder.moreLayout.setVisibility(View.VISIBLE);
    }

    public void showSkinState(SkinViewHolder holder){
        holder.selectLayout.setVisibility(View.VISIBLE);
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.moreLayout.setVisibility(View.GONE);
    }

    public void showSelectableState(SkinViewHolder holder){
        holder.selectLayout.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.moreLayout.setVisibility(View.GONE);
    }

    public void setSkins(ArrayList<SkinInfoBean> skins){
        this.skins.clear();
        this.skins.addAll(skins);
        notifyDataSetChanged();;
    }

    @Override
    public int getCount() {
        // Example: 3 skins give 4 cells, where positions 0 to 2 are skins and position 3 is the
        // more cell; an empty list still gives the single more cell.
        return skins==null ? 0 : skins.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SkinViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_float_skin_item, null);
            holder = new SkinViewHolder();
            holder.iconView = (ImageView) view.findViewById(AppResources.IdRes.mm_float_skin_item_iv);
            holder.skinLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.mm_float_skin_grid_item_layout);
            holder.itemLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.mm_float_skin_item_layout);
            holder.selectLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.mm_float_skin_select_layout);
            holder.moreLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.mm_float_skin_more_layout);
            view.setTag(holder);
        } else {
            holder = (SkinViewHolder) view.getTag();
        }

        if (i < skins.size()) {
            holder.skin = skins.get(i);
            // The bean's bitmap is shown right away, then Picasso replaces it with the image
            // decoded from the skin's file path.
            holder.iconView.setImageBitmap(holder.skin.getBitmap());
            // Reset to the selectable state first, so a recycled cell that was selected or was the
            // more cell does not keep that look.
            showSelectableState(holder);
            Picasso.with(context).load(new File(holder.skin.getFilePath())).transform(transformer).into(holder.iconView);
            if(skins.get(i).isSelect()){
                showSkinState(holder);
            }
        } else if(i == skins .size()) {
            // An empty bean marks this holder as the more cell, and the icon is cleared so a
            // recycled skin image does not show.
            holder.skin = new SkinInfoBean();
            holder.iconView.setImageBitmap(null);
            showMoreState(holder);
        }

        // Same split as above: skin cells get a click on skinLayout and the more cell gets one on
        // moreLayout.
        if(i < skins.size()){
            bindSkinClick(holder, i);
        }else if(i == skins.size()) {
            bindMoreClick(holder, i);
        }

        return view;
    }

    public void bindMoreClick(SkinViewHolder holder, final int i) {
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.orhanobut.logger.Logger.d("jdoe skin more");
                // Shows the more-skins string as a short toast and does nothing else.
                ToastUtils.showText(context.getResources().getString(AppResources.StringRes.skin_vip_more_skin), Toast.LENGTH_SHORT);
            }
        });
    }

    public void bindSkinClick(SkinViewHolder holder, final int i) {
        holder.skinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell position equals the index into the adapter's list, which is passed
                // itself rather than a copy.
                listener.onSkinSelected(skins, i);
            }
        });
    }


    /**
     * Holds a cell's views and the bean last bound to them.
     */
    class SkinViewHolder{
        private RelativeLayout skinLayout;
        private RelativeLayout itemLayout;
        private RelativeLayout selectLayout;
        private RelativeLayout moreLayout;

        private ImageView iconView;
        private SkinInfoBean skin;
    }

    /**
     * Receives the adapter's own list and the tapped index.
     */
    public interface SkinSelectListener{
        void onSkinSelected(ArrayList<SkinInfoBean> skins, int position);
    }
}
