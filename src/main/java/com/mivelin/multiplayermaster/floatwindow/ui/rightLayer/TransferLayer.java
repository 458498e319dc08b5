/*
 * Shows the saved teleport points whose id matches the path from TransferImgList as a grid of
 * thumbnails, and teleports the player to a point when its cell is tapped. A background load fills
 * bitmapCache from PNG files, and the adapter reads that cache in getView. Add, Edit, Cancel and
 * Delete buttons switch between normal mode and edit mode, where taps toggle a check flag instead
 * of teleporting. New points arrive through a PendingTransfer bus event, which adds them to both
 * the shared TransferImgList and the local list. updateButtons enforces a cap of six points.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.bean.FloatTransferItem;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.players.TransferImgList;
import com.mivelin.multiplayermaster.floatwindow.view.CustomGridView;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.ScreenshotTransferDialog;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferLayer implements View.OnClickListener {
    /**
     * Built over the same list object as items, so removals made through adapter.getItems() also
     * change items.
     */
    TransferAdapter adapter;

    public View rootView;

    /**
     * Only the points whose id equals transferId, filtered once in initViews. This is the list the
     * item click handler indexes when it teleports.
     */
    List<FloatTransferItem> items = new ArrayList<>();

    /**
     * Read once at construction, then stamped onto every point created in onEventMainThread.
     */
    private String transferId;

    private CustomGridView transferGrid;
    private TextView emptyView;
    private Button addButton;
    private Button deleteButton;
    private Button editButton;
    private Button cancelButton;

    private int selectedCount = 0;

    private RelativeLayout checkLayout;

    private Context context;

    /**
     * Thumbnails keyed by the item's file path, without the ".png" suffix. It is filled by
     * loadItems and the bus event, recycled per item on delete, and recycled in full by refresh.
     */
    Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Registers on the event bus first and builds the views. updateButtons must run after
     * initViews, because it reads the adapter that initViews creates.
     */
    public TransferLayer(Context context) {
        EventBusUtils.registerSubscriber(this);
        this.context = context;
        initViews();
        bindListeners();
        updateButtons();
    }

    private void initViews() {
        // An empty or null path leaves the filtered list empty.
        transferId = TransferImgList.getInstance().getPath();
        rootView = LayoutInflater.from(context).inflate(R.layout.mm_float_transfer, null);
        transferGrid = (CustomGridView) rootView.findViewById(R.id.mm_float_transfer_gv);
        addButton = (Button) rootView.findViewById(R.id.mm_float_transfer_button_add);
        deleteButton = (Button) rootView.findViewById(R.id.mm_float_transfer_button_delete);
        editButton = (Button) rootView.findViewById(R.id.mm_float_transfer_button_edit);
        cancelButton = (Button) rootView.findViewById(R.id.mm_float_transfer_button_cancel);
        checkLayout = (RelativeLayout) rootView.findViewById(R.id.mm_float_transfer_grid_item_rl_cb);
        emptyView = (TextView) rootView.findViewById(R.id.mm_float_transfer_no_transfer_textview);

        //只保留与当前 id 相同的传送点
        List<FloatTransferItem> list = TransferImgList.getInstance().get();
        for(FloatTransferItem item : list){
            // When StringUtils.a(transferId) holds, no item is kept and the grid starts on the empty view.
            if (!StringUtils.isEmpty(transferId)) {
                if (item.getId().equals(transferId)) {
                    items.add(item);
                }
            }
        }

        // Starts the background decode before the adapter exists. The decode's final refresh goes
        // through the adapter field, which is assigned a few lines below.
        loadItems();

        if(items != null && items.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }

        // The grid swaps to emptyView by itself whenever the adapter count becomes zero.
        adapter = new TransferAdapter(items);
        transferGrid.setAdapter(adapter);
        transferGrid.setEmptyView(emptyView);
    }

    /**
     * 异步加载传送点图片
     */
    private void loadItems(){
        // Runs on the io scheduler, so file decoding stays off the UI thread. Items with no
        // readable file get no cache entry and fall back to the default drawable in getView.
        SubscriptionUtils.subscribeAsync(rx.schedulers.Schedulers.io(), () ->{
            try{
                if(items != null){
                    for(FloatTransferItem item : items){
                        // Example: a file path of "abc" decodes TRANSFER_IMG_DIR/abc.png and is
                        // cached under "abc".
                        File file = new File(TransferImgList.TRANSFER_IMG_DIR, item.getFilePath() + ".png");
                        Bitmap bitmap = ScreenCapture.decodeFile(file);
                        if(bitmap != null) {
                            bitmapCache.put(item.getFilePath(), bitmap);
                        }
                    }

                    // One redraw after all files are decoded, so thumbnails appear together
                    // instead of one by one.
                    SubscriptionUtils.runAsync(() -> {
                        adapter.notifyDataSetChanged();
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //编辑模式下切换选中状态，否则传送到该坐标
        transferGrid.setOnItemClickListener((parent, view, position, id) -> {
            // In edit mode a tap only flips the tapped item's check flag and redraws. A teleport
            // happens only outside edit mode.
            if (adapter.isEditMode() && !adapter.getItems().get(position).isCheck()) {
                adapter.getItems().get(position).setCheck(true);
                adapter.notifyDataSetChanged();
            } else if (adapter.isEditMode() && adapter.getItems().get(position).isCheck()) {
                adapter.getItems().get(position).setCheck(false);
                adapter.notifyDataSetChanged();
            } else {
                // Position indexes items directly, which matches the grid because the adapter
                // shares that list.
                AimJni.teleport(new AimJni.NativeCoordinate(items.get(position).getX(),
                        items.get(position).getY(),
                        items.get(position).getZ(),
                        items.get(position).getYaw()));
            }

        });
    }

    /**
     * Limits the grid to six points. At zero items Edit is greyed and disabled. At six items Add
     * is greyed and disabled. The isClickable checks make each branch act only when the state
     * actually changes. Example: going from 6 to 5 items re-enables Add. Edit keeps its current
     * state at exactly six.
     */
    private void updateButtons() {
        if (adapter.getItems().size() == 0  && editButton.isClickable()) {
            editButton.setBackgroundResource(R.color.text_checked);
            editButton.setClickable(false);
        } else if (adapter.getItems().size() > 0 && adapter.getItems().size() < 6 && !editButton.isClickable()) {
            editButton.setBackgroundResource(R.drawable.green_btn_select);
            editButton.setClickable(true);
        }

        if (adapter.getItems().size() == 6) {
            addButton.setBackgroundResource(R.color.text_checked);
            addButton.setClickable(false);
        } else if (adapter.getItems().size() < 6 && !addButton.isClickable()) {
            addButton.setBackgroundResource(R.drawable.green_btn_select);
            addButton.setClickable(true);
        }
    }

    public void onResume(){

    }

    /**
     * Stops the bus events that the constructor registered for; called when the float window goes.
     */
    public void release() {
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * Redraws first, then recycles and drops every cached thumbnail, so later getView calls show
     * the default drawable until bitmaps are cached again.
     */
    public void refresh(){

        adapter.notifyDataSetChanged();

        if(bitmapCache.size() > 0){
            for(String key : bitmapCache.keySet()){
                Bitmap bitmap = bitmapCache.get(key);
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }

            bitmapCache.clear();
        }


        List<FloatTransferItem> list = TransferImgList.getInstance().get();

        // Filters over a copy so that removing from the shared list does not disturb the
        // iteration.
        if(list != null && list.size() > 0){

            //从列表中移除 id 为空的传送点
            rx.Observable.from(new ArrayList<>(list))
                    .filter(item -> StringUtils.isEmpty(item.getId()))
                    .subscribe(item -> list.remove(item));

        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        //添加按钮
        if (id == R.id.mm_float_transfer_button_add) {
            // The add click does not add an item itself. It shows a loading dialog and, once the
            // runtime reports ready, requests a GL surface capture tagged "transfer". The list
            // grows only in onEventMainThread.
            if (adapter.getItems() != null && transferGrid != null && adapter.getCount() < 6) {
                ServiceHelper.sendParams("floatwin_transfer_add_click",
                        "floatwin_transfer_add_click",
                        "floatwin_transfer_add_click");
                LoadingDialogHelper.showLoading(context, "Loading", null);
                CommonBridge.notifyRuntimeReady(true, () -> {
                    ScreenCapture.captureGlSurface("transfer", true, null,  -500);
                });

            }
        }

        //编辑模式
        if (id == R.id.mm_float_transfer_button_edit) {
            // Edit mode is entered only when there is at least one item. Add and Edit are hidden,
            // and Delete and Cancel are shown in their place.
            if (adapter.getItems() != null && transferGrid != null && adapter.getCount() > 0) {
                adapter.setEditMode(true);
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

        //取消编辑
        if (id == R.id.mm_float_transfer_button_cancel) {
            if (adapter.getItems() != null) {
                // setEditMode(false) also clears every check flag, so cancelling leaves no
                // selection behind.
                adapter.setEditMode(false);
                addButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }

        //删除
        if (id == R.id.mm_float_transfer_button_delete) {
            if (adapter.getItems() != null && transferGrid != null && adapter.getCount() > 0) {
                // This local list is the adapter's list, which is also the items field, so
                // removing here shrinks both.
                List<FloatTransferItem> items = adapter.getItems() ;
                for (int i = 0; i<items.size(); i++) {
                    if (items.get(i).isCheck()) {
                        try {
                            // Post-decrement keeps the index on the element that slid into the
                            // removed slot. Example: with checks at 0 and 1, removing at i=0 then
                            // i++ lands back on 0, where the old index-1 item now sits.
                            FloatTransferItem item = items.remove(i--);
                            File file = new File(TransferImgList.TRANSFER_IMG_DIR, item.getFilePath() + ".png");
                            // Each deleted point is also removed from the shared TransferImgList,
                            // its PNG file is removed from disk, and its cached bitmap is
                            // recycled. A failure in any of these steps is caught, so the loop
                            // goes on to the next item.
                            TransferImgList.getInstance().removeItem(item);
                            if(file.exists()){
                                file.delete();
                            }

                            Bitmap bitmap = bitmapCache.get(item.getFilePath());
                            if(bitmap != null && !bitmap.isRecycled()){
                                bitmap.recycle();
                            }

                            bitmapCache.remove(item.getFilePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Restores normal mode after the deletion. updateButtons then re-checks the zero
                // and six limits for the new count.
                adapter.setItems(items);
                adapter.setEditMode(false);
                addButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                updateButtons();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenshotTransferDialog.PendingTransfer event) {
        // The event's bitmap is cached under its file name before any check, even when that bitmap
        // is null.
        bitmapCache.put(event.fileName, event.bitmap);

        // A new point is built only when the event carries a null bitmap. It records the current
        // native coordinate, with yaw truncated to an int, the event text as its name, and
        // transferId as its id.
        if (bitmapCache.containsKey(event.fileName) && event.bitmap == null) {
            FloatTransferItem transferItem = new FloatTransferItem();
            AimJni.NativeCoordinate  coordinate = AimJni.getCoordinate();
            transferItem.setX(coordinate.position.x);
            transferItem.setY(coordinate.position.y);
            transferItem.setZ(coordinate.position.z);
            transferItem.setYaw((int) coordinate.yaw);
            transferItem.setName(event.content);
            transferItem.setFilePath(event.fileName);
            transferItem.setId(transferId);
            TransferImgList.getInstance().addItem(transferItem);
            items.add(transferItem);
        }

        // Runs for every event, so the button limits and grid reflect the new count.
        updateButtons();
        adapter.notifyDataSetChanged();

    }

    /**
     * Reads thumbnails from the outer bitmapCache and colours from the outer context. It holds no
     * bitmaps of its own.
     */
    class TransferAdapter extends BaseAdapter{

        private List<FloatTransferItem> data;

        private boolean inEditMode;

        public TransferAdapter(List<FloatTransferItem> data) {
            this.data = data;
        }

        /**
         * A checked item gets dimmed text colour and a 0.2 alpha image. Unchecked items are
         * restored to full opacity.
         */
        private void bindCheckState(ViewHolder holder, FloatTransferItem item) {
            if (item.isCheck()) {
                holder.name.setTextColor(context.getResources().getColor(R.color.text_checked));
                holder.image.setAlpha(0.2f);
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.text_un_checked));
                holder.image.setAlpha(1.0f);
            }
        }

        /**
         * Turning edit mode off resets every item's check flag. Turning it on leaves the flags
         * untouched.
         */
        private void setEditMode(boolean mode) {
            inEditMode = mode;
            if (!mode) {
                for (FloatTransferItem fi : data) {
                    fi.setCheck(false);
                }
            }
        }

        public FloatTransferItem getTransferItem(int position){
            return data != null ? data.get(position) : null;
        }

        public List<FloatTransferItem> getItems() {
            return data;
        }

        public void setItems(List<FloatTransferItem> data){
            this.data = data;
        }

        public boolean isEditMode() {
            return inEditMode;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows emptyView.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getTransferItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position % data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Reuses recycled cells through the ViewHolder kept in the view tag, so lookups happen
            // only when a cell is first inflated.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mm_float_transfer_grid_item, null);
                holder.root = convertView;
                holder.image = (ImageView) convertView.findViewById(R.id.mm_float_transfer_grid_item_image);
                holder.name = (TextView) convertView.findViewById(R.id.mm_float_transfer_grid_item_tv);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.mm_float_transfer_grid_item_cb);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            //编辑模式，显示出选择框
            if (!inEditMode) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                bindCheckState(holder, data.get(position));
            }

            // The checkbox is hidden outside edit mode, but its checked state and the dimming are
            // still bound here for every item.
            FloatTransferItem item = getTransferItem(position);
            if(item != null){
                //显示对应传送点图片
                try {
                    Bitmap bitmap = bitmapCache.get(item.getFilePath());
                    // A recycled bitmap can remain in the cache after refresh or delete, so
                    // isRecycled is checked before use. Otherwise the default drawable is shown.
                    if(bitmap != null && !bitmap.isRecycled()){
                        holder.image.setImageBitmap(bitmap);
                    }else{
                        holder.image.setImageResource(R.drawable.float_go_default);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.image.setImageResource(R.drawable.float_go_default);
                }

                holder.name.setText(item.getName());
                holder.checkBox.setChecked(item.isCheck());
                bindCheckState(holder, item);
            }


            return convertView;
        }

        /**
         * Caches one cell's child views so that getView runs findViewById only on inflation.
         */
        class ViewHolder{
            View root;
            ImageView image;
            TextView name;
            CheckBox checkBox;
        }
    }

}
