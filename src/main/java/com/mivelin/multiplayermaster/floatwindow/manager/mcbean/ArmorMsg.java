package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Armor piece for one slot, with its enchants held as EnchantMsg. ProGuard keeps this class and
 * its member names.
 */
@Keep
@KeepClassMembers
public class ArmorMsg implements Cloneable {
    public int slot;
    public int id;
    public int damage;
    public String customName;
    public String color;
    public List<EnchantMsg> enchants;
    public String clientId;
    public ArmorMsg(int slot, int id, int damage, String customName, String color, List<Enchant> enchants) {
        this.slot = slot;
        this.id = id;
        this.damage = damage;
        this.customName = customName;
        this.color = color;
        // A null or empty enchant list leaves this.enchants null, never an empty list.
        if (enchants != null && enchants.size() > 0) {
            this.enchants = new ArrayList<>();
            for (Enchant enchant : enchants) {
                this.enchants.add(new EnchantMsg(enchant));
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ArmorMsg clone = (ArmorMsg) super.clone();
        // Each EnchantMsg is cloned into a new list. A null or empty list stays shared between the
        // clone and the original.
        if (enchants != null && enchants.size() > 0) {
            clone.enchants = new ArrayList<>();
            for (EnchantMsg enchantMsg : enchants) {
                clone.enchants.add((EnchantMsg)enchantMsg.clone());
            }
        }
        return clone;
    }

    public Enchant[] getEnchants() {
        // Returns null, not an empty array, when there are no enchants.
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
}
