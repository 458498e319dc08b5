/*
 * Eagerly created singleton that holds a private list of objects. clear empties the list, and this
 * class offers no way to add or read items.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import java.util.ArrayList;
import java.util.List;

public class ObjectCacheHolder {
    private static ObjectCacheHolder instance = new ObjectCacheHolder();

    private List<Object> items = new ArrayList<>();

    public static ObjectCacheHolder getInstance() {
        return instance;
    }

    public void clear() {
        items.clear();
    }
}
