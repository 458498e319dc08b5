/*
 * Singleton RecentList of FloatTransferItem entries, stored through Hawk under one key, plus a
 * path that can be set. The add and remove overrides cast their argument and delegate to
 * RecentList, so other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.os.Environment;

import com.mivelin.multiplayermaster.core.user.RecentList;
import com.mivelin.multiplayermaster.floatwindow.bean.FloatTransferItem;

import java.util.ArrayList;

public class TransferImgList extends RecentList {


    /**
     * Evaluated once, when the class loads, from the external storage root.
     */
    public static final String TRANSFER_IMG_DIR = Environment.getExternalStorageDirectory() + "/multiplayermaster/TransferImg/";
    private static TransferImgList instance = new TransferImgList();
    private String path;


    private TransferImgList() {

    }

    public static TransferImgList getInstance() {
        return instance;
    }

    @Override
    public void loadFromLocal() {
        // A missing key leaves mList null, so an empty list takes its place before any add.
        mList = (ArrayList) com.orhanobut.hawk.Hawk.get("Transfer_data_table");
        if (mList == null)
            mList = new ArrayList<>();

    }

    @Override
    protected void save() {
        com.orhanobut.hawk.Hawk.put("Transfer_data_table", mList);
    }

    public void addItem2(FloatTransferItem item) {
        super.add(item);
    }


    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void add(Object item) {
        addItem2((FloatTransferItem) item);
    }

    public String getPath() {
        return path;
    }

    public void removeItem(FloatTransferItem item) {
        super.remove(item);
    }

    @Override
    public void remove(Object item) {
        removeItem((FloatTransferItem) item);
    }


}
