package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;

import java.util.List;

// Adapter with a single item layout; subclasses bind each row in a()
public abstract class GenericItemAdapter<T> extends com.f.a.a.a_2<T> {
    /**
     * Registers a single item type that matches every item and always uses layoutId, so each row
     * shares one layout.
     */
    public GenericItemAdapter(Context context, final int layoutId, List<T> items) {
        super(context, layoutId, items);

        this.a(new com.f.a.a.a.a_2<T>() {
            @Override
            public int a() {
                return layoutId;
            }

            @Override
            public void a(com.f.a.a.c_2 holder, T item, int position) {
                GenericItemAdapter.this.a(holder, item, position);
            }

            @Override
            public boolean a(T item, int position) {
                // Accepting every item makes this the only row type.
                return true;
            }
        });
    }

    @Override
    protected abstract void a(com.f.a.a.c_2 holder, T item, int position);



    /**
     * The given list replaces the data outright; callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setItems(List<T> items) {
        this.c = items;
    }
}
