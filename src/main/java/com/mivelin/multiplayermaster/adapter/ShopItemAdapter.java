/*
 * Lists shop items. The full list is kept in items, the rows actually shown are kept in
 * filteredItems, and count is what getCount reports. setItems replaces both lists with the new
 * items, and filterByScope rebuilds filteredItems from items for one scope. getView binds entries
 * of filteredItems by position, so count has to match filteredItems' size whenever the list draws.
 * The buy icon reports its item and position to the listener through a throttled click listener.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ShopItemBean2;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopItemAdapter extends BaseAdapter {
    private Context context;
    private List<ShopItemBean2> items = new ArrayList<>();
    private List<ShopItemBean2> filteredItems = new ArrayList<>();
    private String selectedScope = "0";
    /**
     * The row count the list view sees, updated by setItems and filterByScope right before they
     * notify.
     */
    private int count = 0;
    private OnShopItemClickListener listener;

    public ShopItemAdapter(Context context) {
        this.context = context;
    }

    public interface OnShopItemClickListener {
        void onShopItemClick(ShopItemBean2 item, int position);
    }

    /**
     * The position is fixed at bind time, but the item is read from filteredItems only when the
     * click happens.
     */
    private void bindClickListener(ViewHolder viewHolder, final int pos) {
        viewHolder.buyIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onShopItemClick(filteredItems.get(pos), pos);
                }
            }
        });
    }
    public void setOnShopItemClickListener(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The scope "100" shows every item without filtering.
     */
    public void filterByScope(String scope) {
        selectedScope = scope;
        filteredItems.clear();
        if ("100".equals(scope)) {
            filteredItems.addAll(items);
            count = items.size();
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < items.size(); i++) {
                // items with scope type "0" are shown under every scope
                if (!"0".equals(items.get(i).getScopeType())) {
                    for (int j = 0; j < items.get(i).getScopeList().size(); j++) {
                        // Each scope value is turned into a string and compared ignoring case. For
                        // example, scope "3" matches an item whose scope list holds 1 and 3. The
                        // break adds an item at most once even if it lists the same scope twice.
                        if (scope.equalsIgnoreCase(items.get(i).getScopeList().get(j).getScope()+"")) {
                            filteredItems.add(items.get(i));
                            break;
                        }
                    }
                } else {
                    filteredItems.add(items.get(i));
                }
            }
            count = filteredItems.size();
            notifyDataSetChanged();
        }
    }

    public void setItems(List<ShopItemBean2> itemList) {
        items.clear();
        items.addAll(itemList);
        // Both lists get the new items, so a freshly set list always starts unfiltered.
        filteredItems.clear();
        filteredItems.addAll(itemList);
        // The count is updated before the notify, as the list reads getCount when notified.
        count = itemList.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShopItemBean2 item = filteredItems.get(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mm_shop_item, null);
            holder.icon = view.findViewById(R.id.mm_shop_item_icon);
            holder.name = view.findViewById(R.id.mm_shop_item_name);
            holder.price = view.findViewById(R.id.mm_shop_item_money);
            holder.desc = view.findViewById(R.id.mm_shop_item_desc);
            holder.buyIcon = view.findViewById(R.id.mm_shop_item_buy_img);
            holder.typeText = view.findViewById(R.id.mm_shop_item_type2);
            view.setTag(holder);
        } else {
           holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(item.getName());
        // The price is concatenated to a String so setText takes it as text and not as an int
        // resource id.
        holder.price.setText(item.getPrice() + "");
        holder.desc.setText(item.getDescription());
        String type = "";
        // A scope type of "0" uses the shared label. Any other type joins the scope names with ",
        // ", so names A and B become "A, B". The result is passed through Html.fromHtml, so markup
        // in the names is interpreted.
        if (item.getScopeType().equals("0")) {
            type = context.getResources().getString(R.string.mm_shop_item_comment);
        } else {
            for (int j = 0; j < item.getScopeList().size(); j++) {
                type += item.getScopeList().get(j).getName();
                if (j < item.getScopeList().size() - 1) {
                    type += ", ";
                }
            }
        }
        holder.typeText.setText(Html.fromHtml(type));
        // Picasso loads straight into the ImageView, with the default avatar as placeholder and as
        // error image.
        Picasso.with(context).load(item.getIconUrl())
                .transform(new RoundedTransform(0.0F))
                .placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big)
                .into(holder.icon);
        // The click listener is bound again on every bind so a recycled row reports its new
        // position.
        bindClickListener(holder, i);
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;
        TextView desc;
        TextView typeText;
        ImageView buyIcon;
    }
}
