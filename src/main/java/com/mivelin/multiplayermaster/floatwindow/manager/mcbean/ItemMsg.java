package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;
import com.mivelin.multiplayermaster.core.model.wov.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Item with its enchants held as EnchantMsg. ProGuard keeps this class and its member names.
 */
@Keep
@KeepClassMembers
public class ItemMsg implements Cloneable {
    public int id;
    public int count;
    public int damage;
    public String customName;
    public String color;
    public List<EnchantMsg> enchants;
    public String clientId;

    /**
     * This constructor stores the enchants list as given without copying it, unlike the Item
     * constructor.
     */
    public ItemMsg(int id, int count, int damage, String customName, String color, List<EnchantMsg> enchants) {
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.customName = customName;
        this.color = color;
        this.enchants = enchants;
    }

    public ItemMsg(Item item) {
       this.id = item.id;
       this.count = item.count;
       this.damage = item.damage;
       this.customName = item.customName;
       this.color = item.color;
        // A null or empty enchant list on item leaves enchants null.
        if (item.enchants != null && item.enchants.size() > 0) {
            enchants = new ArrayList<>();
            for (Enchant enchant : item.enchants) {
                enchants.add(new EnchantMsg(enchant));
            }
        }
    }

    /**
     * McItem's mSubId becomes damage. Enchants stay null because nothing from McItem is copied
     * into them.
     */
    public ItemMsg(McItem item) {
        this.id = item.mId;
        this.count = item.mCount;
        this.damage = item.mSubId;
        this.customName = item.mName;
        this.color = item.mFontColor;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ItemMsg itemMsg = (ItemMsg)super.clone();
        // super.clone shares the list, so a new one is built with each EnchantMsg cloned. Null or
        // empty lists stay shared.
        if (itemMsg.enchants != null && itemMsg.enchants.size() > 0) {
            itemMsg.enchants = new ArrayList<>();
            for (EnchantMsg enchantMsg : enchants) {
                itemMsg.enchants.add((EnchantMsg)enchantMsg.clone());
            }
        }
        return itemMsg;
    }

    public Enchant[] getEnchants() {
        if (enchants != null && enchants.size() > 0) {
            Enchant[] arr = new Enchant[enchants.size()];
            for (int i=0; i<enchants.size(); i++) {
                arr[i] = enchants.get(i).toEnchant();
            }
            return arr;
        } else {
            return null;
        }
    }

    /**
     * Uses the Item constructor with enchants only when there is at least one. Otherwise it uses
     * the shorter constructor.
     */
    public Item toItem() {
        return getEnchants() != null && getEnchants().length > 0 ? new Item(id, count, damage, customName, color, Arrays.asList(getEnchants()))
                : new Item(id, count, damage, customName, color);
    }
}
