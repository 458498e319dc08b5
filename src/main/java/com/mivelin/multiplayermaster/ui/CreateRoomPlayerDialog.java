/*
 * Builds and shows a dialog for picking a room player count from a list of PlayerCountItem
 * options, and writes the choice into a caller-supplied TextView. Static factories build the
 * option lists, and the constructor samples available memory once; that result is passed to the
 * list adapter as its flag. The first show inflates the layout, creates the AlertDialog and wires
 * a RoomNumberAdapter, and later calls just show the same dialog again. A tap stores the chosen
 * count in playerCount, updates the label and dismisses the dialog, so getPlayerCount returns the
 * last pick, or 6 before any.
 */
package com.mivelin.multiplayermaster.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.bean.PlayerCountItem;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.utils.MemoryUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateRoomPlayerDialog {
    /**
     * Computed once in the constructor, so later changes in free memory are not seen by this
     * dialog.
     */
    private final boolean hasEnoughMemory;
    private final Activity activity;
    private NetInfo room;
    private TextView countView;
    private List<PlayerCountItem> options;
    private AlertDialog dialog;
    private RoomNumberAdapter adapter;
    private static final int textColor = Color.argb(255, 79, 86, 77);
    private static final int pressColor = Color.argb(255, 112, 164, 48);
    private static final int dimTextColor = Color.argb(178, 79, 86, 77);
    /**
     * Starts at 6; when the dialog is first built, the row whose count equals this value is
     * preselected, and each tap overwrites it.
     */
    private transient  int playerCount = 6;
    private boolean shown =false;
    private boolean spectatorsAllowed = false;


    public CreateRoomPlayerDialog(Activity activity, List<PlayerCountItem> options) {
        this.activity = activity;
        this.options = options;
        this.hasEnoughMemory = checkMemory();
    }

    /**
     * Counts 2 through 10, nine items in all; counts 2 to 6 get false as the second constructor
     * argument and counts 7 to 10 get true.
     */
    public static ArrayList<PlayerCountItem> defaultOptions() {
        ArrayList<PlayerCountItem> options = new ArrayList<>();

            for(int count = 2;count<=10;count++){
                if(count<7){
                    PlayerCountItem item = new PlayerCountItem(count, false);
                    options.add(item);
                }else{
                    PlayerCountItem item = new PlayerCountItem(count, true);
                    options.add(item);
                }
            }
        return options;
    }

    /**
     * One item per array entry, in array order, each with false; duplicates are kept as given, and
     * an empty array gives an empty list.
     */
    public static ArrayList<PlayerCountItem> optionsFrom(int[] counts) {
        ArrayList<PlayerCountItem> options = new ArrayList<>();

        for (int count : counts) {
            PlayerCountItem item = new PlayerCountItem(count, false);
            options.add(item);
        }
        return options;
    }

    /**
     * Counts 2, 4, 6, 8 and 10; 8 and 10 get true and the rest get false.
     */
    public static ArrayList<PlayerCountItem> evenOptions() {
        ArrayList<PlayerCountItem> options = new ArrayList<>();

        for(int count = 2;count<=10;count+=2){
            if(count<7){
                PlayerCountItem item = new PlayerCountItem(count, false);
                options.add(item);
            }else{
                PlayerCountItem item = new PlayerCountItem(count, true);
                options.add(item);
            }
        }
        return options;
    }

    /**
     * Counts 4, 5 and 6; the loop never goes past 6, so the count<7 branch holds every time and
     * all three items get false.
     */
    public static ArrayList<PlayerCountItem> highOptions() {
        ArrayList<PlayerCountItem> options = new ArrayList<>();

        for(int count = 4;count<=6;count++){
            if(count<7){
                PlayerCountItem item = new PlayerCountItem(count, false);
                options.add(item);
            }else{
                PlayerCountItem item = new PlayerCountItem(count, true);
                options.add(item);
            }
        }
        return options;
    }

    // true when the reported memory is at least 2 GB
    private boolean checkMemory(){
        long available = MemoryUtils.getAvailableMemory(AppContext.getApplication());
        // The L on the last factor turns the product into a long; in int arithmetic,
        // 2*1024*1024*1024 would overflow to -2147483648 and every reading would pass the test.
        if (available >= 2*1024*1024*1024L) return true;
        return false;
    }

    public void show(final TextView countView){
        showDialog(countView);
    }

    private void showDialog(final TextView countView) {

            this.countView = countView;
        // The dialog is built once and reused, so the option list, memory flag and preselected row
        // stay as they were set on the first call.
        if(dialog ==null){
            View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_game_create_config_mode, null);
            dialog = new AlertDialog.Builder(activity, R.style.MyDefaultDialog).create();
            // The dialog is shown before its window gets the custom view, because AlertDialog
            // installs its own content on first show and would replace a view set earlier.
            dialog.show();
            final Window window = dialog.getWindow();
            window.setContentView(dialogView);
            ListView listView = (ListView) dialogView.findViewById(R.id.item_list);
            TextView titleView = (TextView) dialogView.findViewById(R.id.title_tip);
            titleView.setText(activity.getString(R.string.mm_create_game_dialog_numbers_title));
            // With null options the dialog still appears, but with an empty list, no click
            // handling and no cancel settings.
            if (options != null) {
                if (adapter == null) {
                    adapter = new RoomNumberAdapter(options, activity);
                }
                listView.setAdapter(adapter);
                adapter.setFlagged(hasEnoughMemory);
                // Caches the index of the option whose count is 7: 5 for defaultOptions, 3 for
                // evenOptions, and -1 for highOptions, which has no 7.
                adapter.setCountLimit(7);
                // Selects the row whose count equals playerCount; if no row matches, selectedIndex
                // keeps its value, 0 for a new adapter, so the first row is checked.
                adapter.selectByValue(playerCount);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        adapter.setSelectedIndex(index);
                        adapter.notifyDataSetChanged();
                        // The count is read back from the options list, so tapping the third row
                        // of defaultOptions stores 4.
                        playerCount = options.get(index).count;
                        countView.setText(activity.getString(R.string.mm_create_game_room_players, playerCount));
                        if (playerCount >= 7) {

                        }

                        // Dismiss hides the dialog without discarding it, so the next show call
                        // reuses this same instance.
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

            }
        }else{
            dialog.show();
        }




    }

    public NetInfo getRoom() {
        return room;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    /**
     * List adapter for the option rows: it tracks the selected row and the row index where counts
     * reach the limit, and renders each row as a checkbox, a formatted count and an optional tip
     * line.
     */
    private class RoomNumberAdapter extends BaseAdapter {

        private final Context context;
        private int selectedIndex;
        private final List<PlayerCountItem> options;
        private int minCount;
        private int minIndex;
        private boolean flagged = false;
        private boolean enabled = false;

        public RoomNumberAdapter(List<PlayerCountItem> options, Context context) {
            this.context = context;
            this.options = options;
        }

        /**
         * Linear scan that returns the first row whose count matches, or -1 when none does; for
         * example, indexOf(7) on defaultOptions is 5.
         */
        private int indexOf(int count) {
            for (int index = 0; index < options.size(); index++) {
                if (count == options.get(index).count) return index;
            }
            return -1;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }


        /**
         * Sets the row's text color from its position relative to minIndex and the three flags;
         * getView calls it before its own selected-or-normal color step, which sets the final
         * color.
         */
        void applyTextColor(int position, TextView textView, boolean flagged, boolean fullAllowed, boolean enabled) {
            if (position >= minIndex) {
                if (flagged) {
                    if (enabled) {
                        if (fullAllowed) {
                            textView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
                        } else {
                            textView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
                        }
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
                    }
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
                }
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
            }
        }

        public void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }

        /**
         * Stores the limit and caches its row index once; the index is not recomputed if the list
         * contents change later.
         */
        public void setCountLimit(int limit) {
            minCount = limit;
            minIndex = indexOf(minCount);
        }

        /**
         * Scans every row without stopping early, so with duplicate counts the last match wins;
         * when nothing matches, selectedIndex is left unchanged.
         */
        public void selectByValue(int value) {
            for (int index = 0; index < options.size(); index++) {
                if (value == options.get(index).count) selectedIndex = index;
            }
        }

        @Override
        public int getCount() {
            // Reached only when the adapter was built with a null list; showDialog creates the
            // adapter only when options is non-null.
            if (options == null) throw new IllegalArgumentException("no data to show");
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            // For any position from 0 to size-1 the remainder equals the position, so row ids
            // match row positions.
            return position % options.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows are reused; a row is inflated and its child views are cached in a
            // ViewHolder tag only when no convertView is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_game_create_room_player_num, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                holder.addedView = (TextView) convertView.findViewById(R.id.item_added_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox follows selectedIndex, which is why a tap must call
            // notifyDataSetChanged before the old row unchecks.
            holder.checkBox.setChecked(position == selectedIndex);
            if (position >= indexOf(minCount) && enabled && !spectatorsAllowed) {
            }
            if (position >= indexOf(minCount) && !flagged) {
            }
            if (position >= indexOf(minCount) && !flagged || position < indexOf(minCount) || !enabled || !spectatorsAllowed) {
            }
            // The players string resource is a format template with the row's count as its single
            // argument, the same template onItemClick uses for the label.
            holder.nameView.setText(String.format(activity.getString(R.string.mm_create_game_room_players), options.get(position).count));
            applyTextColor(position, holder.nameView, flagged, spectatorsAllowed, enabled);
            // Rows at position 5 and beyond show the tip; with defaultOptions that means counts 7
            // to 10, but for other lists the cutoff depends on position, not on count.
            if (position > 4){
                holder.addedView.setVisibility(View.VISIBLE);
                holder.addedView.setText(AppContext.getResources2().getString(R.string.mm_dialog_createroom_player_tip));
            }else{
                holder.addedView.setVisibility(View.GONE);
            }
            // This step runs last, so the selected row gets the press color and every other row
            // gets the normal color, whatever applyTextColor set.
            if(position == selectedIndex){
                holder.nameView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_press));
            }else{
                holder.nameView.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView nameView;
            TextView addedView;
        }
    }
}
