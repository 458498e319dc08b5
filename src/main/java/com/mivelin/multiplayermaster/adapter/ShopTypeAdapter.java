/*
 * Shows shop categories as rows of names. Tapping a name marks that category selected and every
 * other category unselected, then reports the category's type and position to the listener. The
 * selection lives on the shared ShopType objects, and getView colours each name by its isSelected
 * flag.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ShopType;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeAdapter extends BaseAdapter {

  private Context context = null;
  /**
   * The constructor's list is copied, but the ShopType objects inside are shared, so selection
   * changes made here are visible to the caller.
   */
  private List<ShopType> types = new ArrayList<>();
  private OnTypeSelectListener listener;

  public ShopTypeAdapter(Context context, List<ShopType> types) {
    this.context = context;
    this.types.clear();
    this.types.addAll(types);
  }

  public interface OnTypeSelectListener {
    void onTypeSelected(String type, int position);
  }

  private void bindClickListener(ViewHolder vHolder, final int position) {
    vHolder.name.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        // The selection changes only when a listener is set. With no listener the click does
        // nothing at all.
        if (listener != null) {
          // The loop leaves exactly one category selected: the one at position.
          for (int i = 0; i < types.size(); i++) {
            if (i == position) {
              com.orhanobut.logger.Logger.d("jdoe shop select : " + types.get(position).getName());
              types.get(position).setSelected(true);
            } else {
              types.get(i).setSelected(false);
            }
          }
          listener.onTypeSelected(types.get(position).getType(), position);
        }
      }
    });
  }

  public void setOnTypeSelectListener(OnTypeSelectListener listener) {
    this.listener = listener;
  }

  @Override public int getCount() {
    return types == null ? 0 : types.size();
  }

  @Override public Object getItem(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int i, View view, ViewGroup parent) {
    ShopType item = types.get(i);
    ViewHolder viewHolder = null;
    if (view == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.mm_shop_type_item, null);
      viewHolder.name = (TextView) view.findViewById(R.id.mm_shop_pop_name);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    viewHolder.name.setText(item.getName());
    // Both branches set a colour, so a recycled row never keeps the previous row's colour.
    if (item.isSelected()) {
      viewHolder.name.setTextColor(
          context.getResources().getColor(R.color.mm_main_gameList_gamever_selecttext));
    } else {
      viewHolder.name.setTextColor(
          context.getResources().getColor(R.color.mm_main_gameList_gamever_normaltext));
    }
    // The listener is bound again on every bind so the recycled row reports its current position.
    bindClickListener(viewHolder, i);
    return view;
  }

  class ViewHolder {
    TextView name;
  }
}
