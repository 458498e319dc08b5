/*
 * Base for persisted most-recent lists. Subclasses supply loadFromLocal, which must run first
 * because mList starts null, and save, which every mutating method calls afterwards.
 */
package com.mivelin.multiplayermaster.core.user;

import java.util.ArrayList;

public abstract class RecentList<T> {
    protected ArrayList<T> mList = null;
    public static final int DEFAULT_LIST_SIZE = 20;


    /**
     * Puts the entry at index 0 and drops the last one past 20, so adding a 21st entry evicts the
     * oldest.
     */
    public void add(T game) {
        mList.add(0, game);
        if (mList.size() > 20) {
            mList.remove(mList.size()-1);
        }
        save();
    }

    public void addItem(T game) {
        mList.add(game);
        save();
    }

    public void remove(T game) {
        mList.remove(game);
        save();
    }

    public void remove(int position) {
        mList.remove(position);
        save();
    }

    public void clear() {
        mList.clear();
        save();
    }

    public ArrayList<T> get() {
        return mList;
    }


    protected abstract void save();

    public abstract void loadFromLocal();
}
