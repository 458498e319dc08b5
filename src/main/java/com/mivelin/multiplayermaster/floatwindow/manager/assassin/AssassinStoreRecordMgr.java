/*
 * A synchronized set of bought products, cleared on both register and unregister, so no purchase
 * outlives a game.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Remembers which store products were bought in the current assassin game.
 */
public class AssassinStoreRecordMgr {
    private static final AssassinStoreRecordMgr instance = new AssassinStoreRecordMgr();
    /**
     * Identity-based: a product counts as bought only for the same object instance, so an equal
     * but separate AssassinProduct is not found.
     */
    private final Set<AssassinProduct> records = Collections.newSetFromMap(new IdentityHashMap<AssassinProduct, Boolean>());

    private AssassinStoreRecordMgr() {
    }

    public static AssassinStoreRecordMgr getInstance() {
        return instance;
    }

    public synchronized void register() {
        records.clear();
    }

    public synchronized void unregister() {
        records.clear();
    }

    public synchronized void addRecord(AssassinProduct product) {
        // Adding the same instance twice keeps one record.
        records.add(product);
    }

    public synchronized boolean hasRecord(AssassinProduct product) {
        return records.contains(product);
    }
}
