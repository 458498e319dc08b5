/*
 * Builds a collapsible grid of block groups whose checked flags decide which block ids get damage
 * protection through DefenseBridge. The constructor wires the views and fills the adapter from
 * buildBlockList, whose first entry is the "all blocks" group and starts checked. Grid clicks flip
 * checked flags, refresh the count label and copy the list into the shared PlayerInfoList, but
 * they send nothing to DefenseBridge. onToggled(false) compares the store's built text with the
 * snapshot taken by onToggled(true), and only if it changed does it reapply every group and post a
 * chat summary. updateVisibility hides the title or drops the item frame entry, depending on
 * launcher version checks.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid;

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
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerInfoList;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class RightLayerPanel {
    final Context context;
    /**
     * Gets the whole item list on every click. Its buildText output, snapshotted into name on
     * open, is what onToggled compares to detect changes.
     */
    final PlayerInfoList stateStore;
    BlockListAdapter adapter;
    ScrollView scrollView;
    TextView countText;
    RelativeLayout titleLayout;
    CheckBox checkBox;
    GridView gridView;
    /**
     * This is the same list instance the adapter starts with. cancelForbid reads index 0 as the
     * "all blocks" entry, and onToggled iterates this list even after updateVisibility gives the
     * adapter a filtered copy.
     */
    private List<BlockItem> blockItems;
    /**
     * Limits the "all blocks" hint toast to one showing per panel instance.
     */
    int toastCount = 0;

    public RightLayerPanel(Context context, View rootView) {
        this.context = context;
        stateStore = new PlayerInfoList();
        initViews(rootView);
    }

    /**
     * Linear count of checked entries. For example, the initial list has only the "all blocks"
     * entry checked, which gives 1.
     */
    private int countChecked(List<BlockItem> blockItems) {
        int count = 0;
        for (BlockItem item : blockItems) {
            if (item.checked) {
                count++;
            }
        }

        return count;
    }

    private void initViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(AppResources.IdRes.game_setting_scrollview);
        titleLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.mm_forbid_damage_title_layout);
        countText = (TextView) rootView.findViewById(AppResources.IdRes.mm_forbid_damage_count_tv);
        // Starts at 1 because buildBlockList marks only the "all blocks" entry as checked.
        countText.setText(context.getString(AppResources.StringRes.forbid_damage_count, 1));
        checkBox = (CheckBox) rootView.findViewById(AppResources.IdRes.mm_forbid_damage_cb);
        gridView = (GridView) rootView.findViewById(AppResources.IdRes.mm_forbid_damage_gv);

        blockItems = buildBlockList();
        adapter = new BlockListAdapter(blockItems);
        gridView.setAdapter(adapter);
        // The grid starts collapsed; the title touch listener expands it.
        gridView.setVisibility(View.GONE);
        Logger.e("adapter.getCount()=====" + adapter.getCount());
        initTouchListener();
        bindGridClick(gridView, adapter.items);
    }

    private void bindGridClick(GridView gridView, final List<BlockItem> listData) {
        if (gridView == null)
            throw new IllegalArgumentException("grid view not found by id!");

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's current list, so positions match what is
                // drawn after updateVisibility filters it. The filtered list holds the same
                // BlockItem objects, so flipping checked here is also seen through listData and
                // blockItems.
                final BlockItem item = adapter.items.get(position);
                // The hint toast fires only on the first click on the "all blocks" entry, whether
                // or not the toggle below goes through.
                if (toastCount < 1 && item.equals(adapter.allItem)) {
                    ToastUtils.showText(AppContext.getString2(AppResources.StringRes.mm_float_forbid_toast), 2000);
                    toastCount++;
                }

                // while "all blocks" is checked, only that entry can be toggled
                boolean canClick = item.equals(adapter.allItem) || !adapter.allItem.checked;
                if (canClick) {
                    item.checked = !item.checked;
                }
                // The count and the store are refreshed even when the click was refused.
                // notifyDataSetChanged redraws the rows so the greying in bindRow follows the new
                // "all blocks" state.
                countText.setText(context.getString(AppResources.StringRes.forbid_damage_count, countChecked(listData)));
                stateStore.setItems(listData);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Pushes one group's state to DefenseBridge: each id goes through applyForbid when the group
     * is checked, and through cancelForbid otherwise. A null item or null id list throws before
     * any id is touched. An exception while handling an id goes to the error action, which only
     * logs it.
     */
    private void setBlockItemForbidden(final BlockItem blockItem) {
        if (blockItem == null)
            throw new RuntimeException("block item is null! ");
        if (blockItem.blockIds == null)
            throw new RuntimeException("block ids is null! can not forbid block be damaged!!!");

        if (blockItem.checked) {
            Observable.from(blockItem.blockIds).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    applyForbid((Integer) o);
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    Logger.e((Throwable) o, "");
                }
            });
        } else {
            Observable.from(blockItem.blockIds).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    cancelForbid((Integer) o);
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    Logger.e((Throwable) o, "");
                }
            });

        }
    }

    // -1 stands for all blocks, 199 for item frames
    private void applyForbid(int blockId) {
        // For -1 and 199, item frame defense is switched on in addition to registering
        // block-removal defense for the id. Every other id only gets the block-removal defense.
        if (blockId == -1) {
            DefenseBridge.enableItemFrameDefense(true);
            DefenseBridge.addRemoveBlockDefense(-1);
        } else if (blockId == 199) {
            DefenseBridge.enableItemFrameDefense(true);
            DefenseBridge.addRemoveBlockDefense(blockId);
        } else {
            DefenseBridge.addRemoveBlockDefense(blockId);
        }
    }

    /**
     * Prefixes msg with the open or close string chosen by enable, then sends it through ChatJni
     * with false as the second argument.
     */
    private void sendStateMessage(String msg, boolean enable) {
        if (enable)
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.open_msg) + msg, false);
        else {
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.close_msg) + msg, false);
        }
    }

    /**
     * Receives one per-toggle status line from onToggled. Its body is empty, so those lines are
     * dropped.
     */
    void onDamageMessage(String msg) {
    }


    /**
     * Each finger lift on the title flips the grid between expanded and collapsed, keeps the
     * checkbox in step, and scrolls based on the touch position. Returning true consumes every
     * event, so the title gets no other touch handling.
     */
    private void initTouchListener() {
        Logger.e("adapter.getCount()=====" + adapter.getCount());
        titleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getRawY minus getY is the title's top on screen, and subtracting the title
                // height gives the scroll amount. For example, rawY 500, y 20 and height 80 give
                // 400: expanding scrolls down by 400, while collapsing scrolls to -400, which
                // ScrollView clamps to 0.
                final float y = event.getRawY();
                final float y2 = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (gridView.getVisibility() == View.VISIBLE) {
                        checkBox.setChecked(false);
                        gridView.setVisibility(View.GONE);
                        // Posting defers the scroll until the visibility change has been laid out,
                        // so the scroll range reflects the new content height.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, (int) -(y - y2 - titleLayout.getHeight()));
                            }
                        });
                    } else if (gridView.getVisibility() == View.GONE || gridView.getVisibility() == View.INVISIBLE) {
                        checkBox.setChecked(true);
                        gridView.setVisibility(View.VISIBLE);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollBy(0, (int) (y - y2 - titleLayout.getHeight()));
                            }
                        });
                    }
                }
                return true;
            }
        });


    }

    /**
     * Mirror of applyForbid: each branch must undo exactly what the matching branch there turned
     * on, except that item frame defense stays on while the "all blocks" entry is checked.
     */
    final void cancelForbid(int blockId) {
        if (blockId == -1) {
            // onToggled processes blockItems in order with the "all blocks" entry first. So if the
            // frame group is still checked, it re-enables item frame defense after this call turns
            // it off.
            DefenseBridge.enableItemFrameDefense(false);
            DefenseBridge.removeRemoveBlockDefense(-1);
        } else if (blockId == 199) {
            if (!blockItems.get(0).checked) {
                DefenseBridge.enableItemFrameDefense(false);
            }
            DefenseBridge.removeRemoveBlockDefense(blockId);
        } else {
            DefenseBridge.removeRemoveBlockDefense(blockId);
        }
    }

    /**
     * Builds the fixed group list in display order. The "all blocks" entry must stay at index 0,
     * because cancelForbid and getBlockItem both treat position 0 as that entry.
     */
    private List<BlockItem> buildBlockList() {
        List<BlockItem> listData = new ArrayList<BlockItem>();
        BlockItem allItem = new BlockItem();
        allItem.iconRes = AppResources.DrawableRes.mm_float_damage_block_all;
        allItem.blockIds = new ArrayList<Integer>();
        allItem.blockIds.add(-1);
        // Only this entry starts checked, which matches the initial count of 1.
        allItem.checked = true;
        allItem.name = context.getString(AppResources.StringRes.all_block);
        listData.add(allItem);

        BlockItem signItem = new BlockItem();
        signItem.iconRes = AppResources.DrawableRes.mm_float_damage_block_sign;
        signItem.blockIds = new ArrayList<Integer>();
        signItem.blockIds.add(63);
        signItem.blockIds.add(323);
        signItem.blockIds.add(68);
        signItem.name = context.getString(AppResources.StringRes.block_sign);
        listData.add(signItem);


        BlockItem chestItem = new BlockItem();
        chestItem.iconRes = AppResources.DrawableRes.mm_float_damage_box;
        chestItem.blockIds = new ArrayList<Integer>();
        chestItem.blockIds.add(54);
        chestItem.blockIds.add(146);
        chestItem.name = context.getString(AppResources.StringRes.block_chest);
        listData.add(chestItem);

        BlockItem frameItem = new BlockItem();
        frameItem.iconRes = AppResources.DrawableRes.mm_float_damage_block_frame;
        frameItem.blockIds = new ArrayList<Integer>();
        frameItem.blockIds.add(199);
        frameItem.name = context.getString(AppResources.StringRes.item_frame);
        // The frame group is listed only when the launcher version's major is below 0 or its minor
        // is above 2. Otherwise the list has no 199 entry at all.
        if (McLauncher.getVersion().getMajor().intValue() < 0 || McLauncher.getVersion().getMinor().intValue() > 2) {
            listData.add(frameItem);
        }


        BlockItem dropItem = new BlockItem();
        dropItem.iconRes = AppResources.DrawableRes.mm_float_damage_block_dropper;
        dropItem.blockIds = new ArrayList<Integer>();
        dropItem.blockIds.add(125);
        dropItem.name = context.getString(AppResources.StringRes.block_dropper);
        listData.add(dropItem);

        BlockItem dispenserItem = new BlockItem();
        dispenserItem.iconRes = AppResources.DrawableRes.mm_float_damage_block_dispenser;
        dispenserItem.blockIds = new ArrayList<Integer>();
        dispenserItem.blockIds.add(23);
        dispenserItem.name = context.getString(AppResources.StringRes.block_dispenser);
        listData.add(dispenserItem);


        BlockItem lapisItem = new BlockItem();
        lapisItem.iconRes = AppResources.DrawableRes.mm_float_damage_lapis_lazuli_ore;
        lapisItem.blockIds = new ArrayList<Integer>();
        lapisItem.blockIds.add(21);
        lapisItem.blockIds.add(22);
        lapisItem.name = context.getString(AppResources.StringRes.lapis_lazuli_ore);

        listData.add(lapisItem);

        BlockItem emeraldItem = new BlockItem();
        emeraldItem.iconRes = AppResources.DrawableRes.mm_float_damage_emerald;
        emeraldItem.blockIds = new ArrayList<Integer>();
        emeraldItem.blockIds.add(388);
        emeraldItem.blockIds.add(129);
        emeraldItem.blockIds.add(133);
        emeraldItem.name = context.getString(AppResources.StringRes.emerald);

        listData.add(emeraldItem);

        BlockItem quartzItem = new BlockItem();
        quartzItem.iconRes = AppResources.DrawableRes.mm_float_damage_nether_quartz_ore;
        quartzItem.blockIds = new ArrayList<Integer>();
        quartzItem.blockIds.add(153);
        quartzItem.name = context.getString(AppResources.StringRes.nether_quartz_ore);

        listData.add(quartzItem);

        return listData;
    }

    /**
     * Runs two independent launcher checks. The first either hides the title and grid or shows the
     * title. The second decides whether the item frame entry is removed from the adapter.
     */
    public void updateVisibility() {
        if(McLauncher.getMinor2() <= 12 && (McLauncher.getVersion() == null || (McLauncher.getVersion().getMajor().intValue() < 0 || McLauncher.getVersion().getMinor().intValue() > 2))){
            titleLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Returns early, keeping the list as is, when getMinor2 is at least 14 and the version is
        // null or falls outside major >= 0 with minor <= 2.
        if (McLauncher.getMinor2() >= 14 && !(McLauncher.getVersion() != null && McLauncher.getVersion().getMajor().intValue() >= 0 && McLauncher.getVersion().getMinor().intValue() <= 2)) {
            return;
        }

        // drop the item frame entry from the adapter
        List<BlockItem> listData = Observable.from(adapter.items)
                .filter(new Func1<BlockItem, Boolean>() {
                    @Override
                    public Boolean call(BlockItem blockItem) {
                        // Matches by the localized display name, the same string buildBlockList
                        // gives the frame entry. blockItems itself is left unfiltered.
                        return !blockItem.name.equals(context.getString(AppResources.StringRes.item_frame));
                    }
                })
                .toList()
                .toBlocking().single();
        // setItems does not notify the grid, so the shorter list appears on the next redraw.
        adapter.setItems(listData);
    }


    /**
     * With enable true, this snapshots the store's text. With enable false, it rebuilds the text,
     * and only if it differs from the snapshot (and blockItems exists) does it reapply every group
     * and send one chat summary. If the text is unchanged, DefenseBridge is left untouched.
     */
    public void onToggled(boolean enable) {
        Logger.e("悬浮窗打开？？？" + enable);
        if (enable) {
            stateStore.name = stateStore.buildText();
        } else {
            String text = stateStore.buildText();
            boolean contentChange = !text.equals(stateStore.name);

            final StringBuilder allForbid = new StringBuilder();

            // Every group is reapplied, not only the changed ones, so each group's ids end up
            // applied or cancelled according to its current flag.
            if (contentChange && blockItems != null) {
                Observable.from(blockItems).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        setBlockItemForbidden((BlockItem) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Logger.e((Throwable) o, "");
                    }
                });


                // Each entry is a LabeledToggle. Checked labels are joined with ", " into
                // allForbid, and the completion action trims the last separator, so "A, B, "
                // becomes "A, B".
                Observable.from(stateStore.items)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                LabeledToggle toggle = (LabeledToggle) o;
                                onDamageMessage(toggle.checked ? context.getString(AppResources.StringRes.has_forbid_damage, toggle.label) : context.getString(AppResources.StringRes.has_forbid_damage_cancel, toggle.label));
                                if (toggle.checked) {
                                    allForbid.append(toggle.label).append(", ");
                                }
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                Logger.e((Throwable) o, "");
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // strip the trailing ", "
                                if (allForbid.length() > 2 && allForbid.charAt(allForbid.length() - 2) == ',') {
                                    allForbid.delete(allForbid.length() - 2, allForbid.length());
                                }
                            }
                        });


                // The summary depends on the store text. If it contains a 0 and does not start
                // with 1, then a text with no 1 at all sends the all-cancelled message as a close
                // message, and otherwise the joined labels go out as an open message. Any other
                // text sends the all-forbidden message.
                if (text.contains("0") && !text.startsWith("1")) {
                    if (!text.contains("1")) {
                        sendStateMessage(context.getString(AppResources.StringRes.has_cancel_all_damage_forbidden), false);
                    } else {
                        sendStateMessage(context.getString(AppResources.StringRes.has_forbid_damage, allForbid.toString()), true);
                    }
                } else {
                    sendStateMessage(context.getString(AppResources.StringRes.all_forbid_damage), true);
                }
            }
        }
    }


    /**
     * Grid adapter over BlockItem rows. allItem caches items.get(0) and is refreshed on each
     * getBlockItem call, so it stays null until a row has been fetched.
     */
    class BlockListAdapter extends BaseAdapter {
        private BlockItem allItem;
        private List<BlockItem> items;

        public BlockListAdapter(List<BlockItem> listData) {
            this.items = listData;
        }

        /**
         * The "all blocks" row, and every other row while that row is unchecked, takes the normal
         * checked or unchecked style. While "all blocks" is checked, other rows are drawn in the
         * checked style whatever their own flag.
         */
        private void bindRow(ItemHolder holder, BlockItem item) {
            if (item.equals(allItem)) {
                applyCheckedStyle(holder, item);
            } else if (this.allItem != null) {
                if (allItem.checked) {
                    holder.label.setTextColor(context.getResources().getColor(AppResources.ColorResources.text_checked));
                    holder.icon.setAlpha(0.2f);
                } else {
                    applyCheckedStyle(holder, item);
                }
            }
        }

        public BlockItem getBlockItem(int position) {
            if (getCount() == 0)
                allItem = null;
            else
                allItem = items.get(0);

            return items.get(position);
        }

        /**
         * Checked rows get the checked text colour and a faded icon at 0.2 alpha. Unchecked rows
         * get the unchecked colour and full opacity.
         */
        final void applyCheckedStyle(ItemHolder holder, BlockItem item) {
            if (item.checked) {
                holder.label.setTextColor(context.getResources().getColor(AppResources.ColorResources.text_checked));
                holder.icon.setAlpha(0.2f);
            } else {
                holder.label.setTextColor(context.getResources().getColor(AppResources.ColorResources.text_un_checked));
                holder.icon.setAlpha(1.0f);
            }
        }

        /**
         * Swaps the backing list without notifying the grid; callers must trigger the redraw.
         */
        public void setItems(List<BlockItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list throws instead of reporting zero rows.
            if (items == null) {
                throw new IllegalArgumentException("adapter listData can not be null!");
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getBlockItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position % items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;

            // Views are inflated once and reused through the ItemHolder stored as their tag, so
            // findViewById runs only for newly inflated views.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_float_block_forbid_view_item_staff,
                        null);
                holder.rootView = convertView;
                holder.icon = (ImageView) convertView.findViewById(AppResources.IdRes.iv_item_gv_staff);
                holder.label = (TextView) convertView.findViewById(AppResources.IdRes.tv_item_gv_staff);
                holder.checkBox = (CheckBox) convertView.findViewById(AppResources.IdRes.cb_item_gv_staff);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // Goes through getBlockItem so that allItem is refreshed before the enable check and
            // bindRow below use it.
            final BlockItem item = getBlockItem(position);

            holder.icon.setImageResource(item.iconRes);

            holder.label.setText(item.name);
            holder.checkBox.setChecked(item.checked);
            // Same rule as the click handler: while the "all blocks" entry is checked, every other
            // row's checkbox is disabled.
            boolean canClick = item.equals(adapter.allItem) || !adapter.allItem.checked;
            holder.checkBox.setEnabled(canClick);

            bindRow(holder, item);
            return convertView;
        }

        final class ItemHolder {
            View rootView;
            ImageView icon;
            TextView label;
            CheckBox checkBox;
        }
    }

}
