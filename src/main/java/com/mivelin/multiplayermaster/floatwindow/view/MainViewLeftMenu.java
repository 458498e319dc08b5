/*
 * Builds the floating window's left menu: a list of WindowInfo entries under a header with room
 * id, server name and network delay, above a footer with the app version. Callers add entries with
 * addItem and show them with refreshItems, since the adapter reads the same menuItems list rather
 * than a copy. Touching a row calls setSelect, which highlights the entry whose posX matches, then
 * tells onSelectListener the new id. refreshStatus fills the header from the service, and
 * setConnectState switches it to the disconnect tip.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.game.GameState;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.model.SelectionListener;
import com.mivelin.multiplayermaster.floatwindow.model.WindowInfo;
import com.mivelin.multiplayermaster.view.McTextView;

import java.util.ArrayList;
import java.util.List;

public class MainViewLeftMenu extends LinearLayout {
    private View contentView = null;
    private Context context = null;
    private List<WindowInfo> menuItems = new ArrayList<>();
    private MenuAdapter adapter = null;
    private ListView listView = null;
    private McTextView roomIdText = null;

    private TextView netDelayText = null;
    /**
     * Starts true; refreshStatus reads it to choose between the delay text and the disconnect tip.
     */
    private boolean connected = true;
    /**
     * Last id passed to setSelect, matched against each entry's posX; 0 until setSelect first
     * runs.
     */
    private int selectId = 0;
    private SelectionListener onSelectListener = null;
    private TextView serverNameText = null;

    public MainViewLeftMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MainViewLeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @TargetApi(11)
    public MainViewLeftMenu(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.context = context;
        initView();
    }

    @TargetApi(21)
    public MainViewLeftMenu(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        super(context, attrs, defStyleAttrs, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(this.context).inflate(R.layout.main_left_menu_layer, null);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initListView();
    }

    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.list_view);

        // Header and footer are added before setAdapter, as older Android versions require; the
        // ListView then wraps the adapter and counts these extra rows itself.
        View headView = LayoutInflater.from(this.context).inflate(R.layout.left_menu_head, null);
        listView.addHeaderView(headView);

        View view = LayoutInflater.from(context).inflate(R.layout.left_menu_bottom, null);
        listView.addFooterView(view);

        adapter = new MenuAdapter(menuItems);
        listView.setAdapter(adapter);

        roomIdText = (McTextView) headView.findViewById(R.id.room_id_text);
        serverNameText = (TextView) headView.findViewById(R.id.mm_server_name_text);
        netDelayText = (TextView) headView.findViewById(R.id.net_delay_text);
        TextView versionText = (TextView) view.findViewById(R.id.version_txt);
        // Version name 1.2 and code 12 give "v1.2-12".
        versionText.setText("v"+ScreenUtils.getVersionName(context)+"-"+ScreenUtils.getVersionCode(context));
    }

    /**
     * Does nothing while getService returns null. When connected, a mode of -1 shows the delay
     * label, getVersion and the ms suffix together; any other mode indexes ups_value_desc, so mode
     * 2 shows its third entry. An exception from the service or the array lookup is printed and
     * stops the update at that step.
     */
    public void refreshStatus() {
        if (ServiceHelper.getService() != null) {
            try {
                roomIdText.setText(String.valueOf(GameState.roomId));
                serverNameText.setText(ServiceHelper.getService().getName());
                if (connected) {
                    int ups = ServiceHelper.getService().getMode();
                    if (ups == -1) {
                        netDelayText.setText(context.getResources().getString(R.string.delay_txt)
                                + ServiceHelper.getService().getVersion() + context.getResources().getString(R.string.ms));
                    } else {
                        netDelayText.setText(context.getResources().getStringArray(R.array.ups_value_desc)[ups]);
                    }
                } else {
                    serverNameText.setText(context.getResources().getString(R.string.game_disconnect_tip));
                    netDelayText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not shown until refreshItems, since the adapter reads this same list.
     */
    public void addItem(WindowInfo item) {
        menuItems.add(item);
    }

    /**
     * Shows items added since the last refresh.
     */
    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    public int getCurSelectId() {
        return selectId;
    }

    /**
     * Going offline updates the header at once; going back online only sets the flag, and the
     * header changes on the next refreshStatus.
     */
    public void setConnectState(boolean isConnected) {
        connected = isConnected;
        if (!isConnected) {
            serverNameText.setText(context.getResources().getString(R.string.game_disconnect_tip));
            netDelayText.setText("");
        }
    }

    public void setOnSelectListener(SelectionListener listener) {
        onSelectListener = listener;
    }

    /**
     * Every entry whose posX equals id is highlighted and all others are cleared; with entries of
     * posX 0, 1 and 2, setSelect(1) highlights only the second. It does not call onSelectListener
     * itself.
     */
    public void setSelect(int id) {
        selectId = id;
        for (int index = 0; index < menuItems.size(); index++) {
            if (menuItems.get(index).getPosX() == id) {
                menuItems.get(index).setFloating(true);
            } else {
                menuItems.get(index).setFloating(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class MenuAdapter extends BaseAdapter {
        private List<WindowInfo> items = null;

        /**
         * Keeps the caller's list by reference, so entries added through addItem reach the
         * adapter.
         */
        public MenuAdapter(List<WindowInfo> menuItems) {
            items = menuItems;
        }

        public WindowInfo getMenuItem(int index) {
            return items.get(index);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int index) {
            return getMenuItem(index);
        }

        @Override
        public long getItemId(int id) {
            return (long)id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // position counts menu entries only; the ListView wrapper takes care of the header and
            // footer rows.
            final WindowInfo menuItem = items.get(position);
            MenuItemHolder holder = null;
            if (convertView == null) {
                holder = new MenuItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.left_menu_item, null);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.item_layer);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_textview);
                holder.countText = (TextView) convertView.findViewById(R.id.friend_apply_count_text);
                holder.tipView = convertView.findViewById(R.id.chat_msg_tip_view);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.nameText.setText(menuItem.getTitle());
            // getPosY is used as the drawable resource id for the icon.
            holder.icon.setBackgroundResource(menuItem.getPosY());
            // The highlight follows isFloating, which setSelect sets for the chosen entry.
            if (menuItem.isFloating()) {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.base_blue));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            if (menuItem.isLocked()) {
                holder.tipView.setVisibility(View.VISIBLE);
            } else {
                holder.tipView.setVisibility(View.GONE);
            }
            // The count is filled in but the view is always hidden.
            holder.countText.setText(""+menuItem.getFlags());
            holder.countText.setVisibility(View.GONE);
            // A new listener on each bind so a recycled row reports the entry it now shows. Every
            // touch event, not just a tap, selects; returning false leaves the touch unconsumed
            // for other handling.
            holder.container.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    setSelect(menuItem.getPosX());
                    if (onSelectListener != null) {
                        onSelectListener.onIndexChanged(menuItem.getPosX());
                    }
                    return false;
                }
            });
            return convertView;
        }

        class MenuItemHolder {
            RelativeLayout container;
            ImageView icon;
            TextView nameText;
            TextView countText;
            View tipView;
        }
    }
}
