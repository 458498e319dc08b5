/*
 * Drives a collapsible grid of forbiddable items kept in a fixed list. A tap on the title expands
 * or collapses the grid and scrolls it into view, and a tap on a cell flips that item's enabled
 * flag and updates the count. onForbidToggled(true) saves the choices as a state string.
 * onForbidToggled(false) compares against that string and, only on a change, sends every choice to
 * DefenseBridge or the NativeIdAction and NativeIndexAction callbacks, then announces the result
 * in chat. The static helpers act on the target panel passed to them rather than on this.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mojang.util.LauncherMcVersion;
import rx.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel of the game settings that lets the host forbid items (TNT, lava, fire, dispensers,
 * invisibility); the choices reach DefenseBridge when the float window closes with changed choices.
 */
public class RightLayerPanel {
    /**
     * KIND_BLOCKS items carry block ids and go through the Rx actions; each of the other two kinds
     * maps to one DefenseBridge switch.
     */
    static final int KIND_BLOCKS = 0;
    static final int KIND_DISPENSER = 1;
    static final int KIND_INVISIBILITY = 2;

    final Context context;
    /**
     * Fixed order from buildItems; buildState and the grid positions both rely on it.
     */
    final List<LayerItem> items;
    ItemAdapter adapter;
    ScrollView scrollView;
    RelativeLayout titleLayout;
    TextView countText;
    CheckBox checkBox;
    GridView gridView;
    /**
     * Null until the first onForbidToggled(true), so a close before any open always counts as a
     * change.
     */
    String openedState;

    public RightLayerPanel(Context context, View rootView) {
        this.context = context;
        this.items = buildItems();
        scrollView = (ScrollView) rootView.findViewById(AppResources.IdRes.game_setting_scrollview);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.mm_forbid_staff_title_layout);
        countText = (TextView) rootView.findViewById(R.id.mm_forbid_staff_count_tv);
        checkBox = (CheckBox) rootView.findViewById(R.id.mm_forbid_staff_cb);
        gridView = (GridView) rootView.findViewById(R.id.mm_forbid_staff_gv);
        adapter = new ItemAdapter();
        gridView.setAdapter(adapter);
        // The grid starts collapsed; tapping the title expands it.
        gridView.setVisibility(View.GONE);
        gridView.setOnItemClickListener(ItemClickListener.newItemClickListener(this, items));
        titleLayout.setOnTouchListener(TouchListener.newTouchListener(this));
        updateCount();
    }

    /**
     * The varargs ids are copied into a new list; the dispenser and invisibility items get an
     * empty one.
     */
    private LayerItem newItem(int kind, int titleRes, Integer... indices) {
        LayerItem item = new LayerItem();
        item.kind = kind;
        item.title = context.getString(titleRes);
        item.indices = new ArrayList<Integer>(Arrays.asList(indices));
        return item;
    }

    private List<LayerItem> buildItems() {
        List<LayerItem> list = new ArrayList<LayerItem>();
        list.add(newItem(KIND_BLOCKS, R.string.forbid_staff_tnt, 46));
        list.add(newItem(KIND_BLOCKS, R.string.forbid_staff_lava, 10, 11));
        list.add(newItem(KIND_BLOCKS, R.string.forbid_staff_fire, 51, 259));
        list.add(newItem(KIND_DISPENSER, AppResources.StringRes.block_dispenser));
        list.add(newItem(KIND_INVISIBILITY, R.string.forbid_staff_invisibility));
        return list;
    }

    /**
     * Counts the enabled items and writes the number into the forbid_staff_count text; for
     * example, 2 when TNT and lava are forbidden.
     */
    private void updateCount() {
        int count = 0;
        for (LayerItem item : items) {
            if (item.enabled) {
                count++;
            }
        }
        countText.setText(context.getString(R.string.forbid_staff_count, count));
    }

    /** One character per item, "1" where it is forbidden. */
    String buildState() {
        // For example, with TNT and the dispenser forbidden, the five items give "10010", which is
        // the string onForbidToggled compares.
        StringBuilder state = new StringBuilder();
        for (LayerItem item : items) {
            state.append(item.enabled ? '1' : '0');
        }
        return state.toString();
    }

    static void onItemClicked(RightLayerPanel target, List data, AdapterView parent, View view, int position, long id) {
        // Flips the item and redraws the count and the grid at once; nothing reaches the game
        // until the panel closes.
        LayerItem item = (LayerItem) data.get(position);
        item.enabled = !item.enabled;
        target.updateCount();
        target.adapter.notifyDataSetChanged();
    }

    /** The chat text of an item. */
    static Object mapItem(LayerItem item) {
        return item.title;
    }

    /** The block and item ids of an item, one by one. */
    static Object transformItem(LayerItem item) {
        // Items with no ids, such as the dispenser and invisibility items, emit nothing.
        return Observable.from(item.indices);
    }

    static void applyOffset(RightLayerPanel target, float rawY, float y) {
        // rawY - y is the title's top on screen; for example, rawY 900, y 20 and a title 60 high
        // scroll by 820 pixels.
        target.scrollView.smoothScrollBy(0, (int) (rawY - y - target.titleLayout.getHeight()));
    }

    static boolean handleTouch(RightLayerPanel target, View v, MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming here so ACTION_UP arrives; only that lift toggles the grid and the check box
        // together.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (target.gridView.getVisibility() == View.VISIBLE) {
                target.checkBox.setChecked(false);
                target.gridView.setVisibility(View.GONE);
            } else {
                target.checkBox.setChecked(true);
                target.gridView.setVisibility(View.VISIBLE);
                // Posted so the scroll runs after the layout pass of the expanded grid.
                target.scrollView.post(OffsetRunnable.newRunnable(target, event.getRawY(), event.getY()));
            }
        }
        return true;
    }

    public void refreshVisibility() {
        // Same launcher versions as the other defense switches of the settings page.
        LauncherMcVersion version = McLauncher.getVersion();
        // The views are hidden only when getMinor2() is 12 or less and the version is null, has a
        // negative major or has a minor above 2; for example, minor2 12 with minor 3 hides both
        // views. Showing the title leaves the grid's own visibility as it was.
        if (McLauncher.getMinor2() <= 12 && (version == null || version.getMajor() < 0 || version.getMinor() > 2)) {
            titleLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onForbidToggled(boolean show) {
        if (show) {
            openedState = buildState();
            return;
        }
        String state = buildState();
        // Nothing is applied or announced when the choices are those of the opening.
        if (state.equals(openedState)) {
            return;
        }
        List<LayerItem> forbidden = new ArrayList<LayerItem>();
        List<LayerItem> allowed = new ArrayList<LayerItem>();
        // The dispenser and invisibility switches are sent with their current value on every
        // changed close; block items are split into forbidden and allowed.
        for (LayerItem item : items) {
            if (item.kind == KIND_DISPENSER) {
                DefenseBridge.disableDispenser(item.enabled);
            } else if (item.kind == KIND_INVISIBILITY) {
                DefenseBridge.disableInvisibilityEffect(item.enabled);
            } else {
                (item.enabled ? forbidden : allowed).add(item);
            }
        }
        // ItemTransformFunc flattens each list. Forbidden results go to NativeIdAction and allowed
        // ones to NativeIndexAction, and each stream has its own error action.
        Observable.from(forbidden).flatMap(ItemTransformFunc.getInstance())
                .subscribe(NativeIdAction.getInstance(), ThrowableLogAction.getInstance());
        Observable.from(allowed).flatMap(ItemTransformFunc.getInstance())
                .subscribe(NativeIndexAction.getInstance(), ThrowableReportAction.getInstance());

        List<LayerItem> enabled = new ArrayList<LayerItem>();
        for (LayerItem item : items) {
            if (item.enabled) {
                enabled.add(item);
            }
        }
        Logger.d("forbidden items: %s", state);
        // When no item is forbidden, the close message is sent with forbid_staff_none; otherwise
        // the open message lists the enabled titles joined by ", ".
        if (enabled.isEmpty()) {
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.close_msg)
                    + context.getString(R.string.forbid_staff_none), false);
        } else {
            // toBlocking().single() returns at once here because Observable.from over a list emits
            // everything on the calling thread.
            List titles = (List) Observable.from(enabled).map(ItemMapFunc.getInstance()).toList().toBlocking().single();
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.open_msg)
                    + context.getString(R.string.forbid_staff_list, android.text.TextUtils.join(", ", titles)), false);
        }
        // Taking the new state as the baseline makes a later close with the same choices do
        // nothing.
        openedState = state;
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when convertView is given, and inflation uses a null parent.
                // Every field below is reset, so a reused row never shows another item's state.
                convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_float_block_forbid_view_item_staff, null);
            }
            LayerItem item = items.get(position);
            ImageView icon = (ImageView) convertView.findViewById(AppResources.IdRes.iv_item_gv_staff);
            TextView label = (TextView) convertView.findViewById(AppResources.IdRes.tv_item_gv_staff);
            CheckBox box = (CheckBox) convertView.findViewById(AppResources.IdRes.cb_item_gv_staff);
            // Only dispenser items get their own icon; the check box and the text colour follow
            // item.enabled.
            icon.setImageResource(item.kind == KIND_DISPENSER ? AppResources.DrawableRes.mm_float_damage_block_dispenser
                    : R.drawable.mm_float_forbid_staff);
            label.setText(item.title);
            box.setChecked(item.enabled);
            label.setTextColor(context.getResources().getColor(item.enabled ? AppResources.ColorResources.text_checked
                    : AppResources.ColorResources.text_un_checked));
            return convertView;
        }
    }
}
