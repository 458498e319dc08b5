package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Armor, inventory and buffs for one vocation. Here the field is spelled clientID, unlike clientId
 * in the other messages.
 */
@Keep
@KeepClassMembers
public class VocationMsg {
    public List<ArmorMsg> armors;
    public List<ItemMsg> inventory;
    public List<BuffMsg> buffs;
    public String clientID;
    public String tag;

    /**
     * The three lists are stored as given and may be null.
     */
    public VocationMsg(List<ArmorMsg> armorMsgs, List<ItemMsg> items, List<BuffMsg> buffMsgs) {
        this.armors = armorMsgs;
        this.inventory = items;
        this.buffs = buffMsgs;
    }

    /**
     * Armor slots are fixed: 0 helmet, 1 breastplate, 2 legging, 3 boots. Missing pieces are
     * skipped, so list position need not match slot.
     */
    public VocationMsg(Vocation vocation) {
        this.armors = new ArrayList<>();
        // Color is always null for armor built from a vocation.
        if (vocation.helmet != null) {
            armors.add(new ArmorMsg(0, vocation.helmet.id, vocation.helmet.damage, vocation.helmet.customName, null, vocation.helmet.enchants));
        }
        if (vocation.breastplate != null) {
            armors.add(new ArmorMsg(1, vocation.breastplate.id, vocation.breastplate.damage, vocation.breastplate.customName, null, vocation.breastplate.enchants));
        }
        if (vocation.legging != null) {
            armors.add(new ArmorMsg(2, vocation.legging.id, vocation.legging.damage, vocation.legging.customName, null, vocation.legging.enchants));
        }
        if (vocation.boots != null) {
            armors.add(new ArmorMsg(3, vocation.boots.id, vocation.boots.damage, vocation.boots.customName, null, vocation.boots.enchants));
        }

        // After this constructor, inventory and buffs are always non-null, even when the vocation
        // has none.
        this.inventory = new ArrayList<>();
        if (vocation.inventory != null && vocation.inventory.size() > 0) {
            // VocationInventoryAdder appends to this.inventory, so the list must be created before
            // this call.
            rx.Observable.from(vocation.inventory).subscribe(VocationInventoryAdder.of(this), ThrowablePrinter.getInstance());
        }

        this.buffs = new ArrayList<>();
        if (vocation.buff != null && vocation.buff.size() > 0) {
            rx.Observable.from(vocation.buff).subscribe(VocationBuffHandler.of(this), ThrowablePrinter.getInstance());
        }
    }

    /**
     * Each item becomes a new ItemMsg, with its enchants copied as EnchantMsg.
     */
    static void addInventoryItem(final VocationMsg msg, final Item item) {
        msg.inventory.add(new ItemMsg(item));
    }

    static void addBuff(final VocationMsg msg, final Buff buff) {
        msg.buffs.add(new BuffMsg(buff));
    }
}
