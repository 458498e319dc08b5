/*
 * Builds a list adapter on the CommonAdapter base that renders every item with one layout. The
 * constructor registers a single view delegate that accepts every item and forwards binding to the
 * subclass's convert. setItems lets a caller swap in new data after the adapter is built.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;

import java.util.List;

// Adapter with a single item layout; subclasses bind each row in a()
public abstract class GenericItemAdapter<T> extends com.zhy.adapter.abslistview.CommonAdapter<T> {
    public GenericItemAdapter(Context context, final int layoutId, List<T> items) {
        super(context, layoutId, items);

        // Because isForViewType always returns true, this delegate handles every row and there is
        // exactly one view type, built from layoutId.
        this.addItemViewDelegate(new com.zhy.adapter.abslistview.base.ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, T item, int position) {
                GenericItemAdapter.this.convert(holder, item, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    @Override
    protected abstract void convert(com.zhy.adapter.abslistview.ViewHolder holder, T item, int position);



    /**
     * Only replaces the list reference; the list is not copied, so later edits to the caller's
     * list show through. It does not refresh the view, so callers must follow it with
     * notifyDataSetChanged.
     */
    public void setItems(List<T> items) {
        this.mDatas = items;
    }
}
