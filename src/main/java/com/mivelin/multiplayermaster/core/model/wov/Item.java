/*
 * Holds one item stack's id, count, damage, custom name, optional color and enchantments, plus a
 * client id that no constructor sets. Each constructor fills a different subset of fields and
 * leaves the rest at null or zero, so callers must not assume color or enchants are present.
 * Equality looks only at id and custom name.
 */
package com.mivelin.multiplayermaster.core.model.wov;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;

import java.util.List;

public class Item {

    public int id;
    public int damage;
    public String customName;
    public int count;
    public String color;
    public List<Enchant> enchants;
    public String clientId;

    public Item(){}

    public Item(int id, int count, int damage, String customName){
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.customName = customName;
    }

    public Item(int id, int count, int damage, String customName, String color){
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.customName = customName;
        this.color = color;
    }

    public Item(int id, int count, int damage, String customName, String color, List<Enchant> enchants){
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.customName = customName;
        this.color = color;
        this.enchants = enchants;
    }

    public Item(int id, int count, int damage, String customName, List<Enchant> enchants){
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.customName = customName;
        this.enchants = enchants;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Item item = (Item) o;

        // Example: two items with id 5 and name "Sword" are equal even when count, damage, color
        // or enchants differ, and two null names also match.
        if (id != item.id) return false;
        return customName != null ? customName.equals(item.customName) : item.customName == null;
    }
}
