/*
 * Keeps two static, shared registries: a list of vocation loadouts, replaced as a whole by
 * setVocations and searched by name, and a pool of drop items filled by loadDefaultItems and
 * sampled by randomItem. equipVocation first wipes a player's armor and inventory through
 * InventoryBridge, then fills armor slots 0 to 3 and hands over each inventory item. Enchant lists
 * are turned into arrays, with an empty array when an item has none. randomItem returns null while
 * the pool is empty, so loadDefaultItems must run before items can be drawn.
 */
package com.mivelin.multiplayermaster.core.equipment;

import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VocationEquipment
{
    /**
     * Public and mutable, so other code can change the drop pool directly; loadDefaultItems clears
     * it before refilling.
     */
    public static List<Item> items = new ArrayList();
    /**
     * Kept as one list object for the whole run: setVocations refills it in place and does not
     * replace it.
     */
    private static List<Vocation> vocations = new ArrayList();

    /**
     * Linear scan that returns the first vocation whose name matches, or null if none does.
     * StringUtils.equals treats two nulls as equal, so a null name matches a vocation whose name
     * is null.
     */
    public static Vocation findVocation(String playerVocation)
    {
        int i = 0;
        while (i < vocations.size())
        {
            if (StringUtils.equals(((Vocation)vocations.get(i)).name, playerVocation))
                return (Vocation)vocations.get(i);
            i += 1;
        }
        return null;
    }

    /**
     * Returns the live internal list and not a copy, so changes made by a caller show up in
     * findVocation.
     */
    public static List<Vocation> getVocations()
    {
        return vocations;
    }

    /**
     * Builds the item with the second constructor argument fixed at 1 and the last two left null,
     * then appends it, so the pool keeps insertion order.
     */
    private static void addItem(int id, int damage, String name)
    {
        Item item = new Item(id, 1, damage, name, null, null);
        items.add(item);
    }

    public static void equipVocation(Vocation vocation, String player)
    {
        // Clearing first makes the loadout replace what the player had rather than add to it; a
        // piece that is null then leaves its slot empty.
        InventoryBridge.removeAllArmors(player);
        InventoryBridge.clearInventory(player);
        // Slot indices are fixed: 0 helmet, 1 breastplate, 2 legging, 3 boots.
        equipSlot(player, 0, vocation.helmet);
        equipSlot(player, 1, vocation.breastplate);
        equipSlot(player, 2, vocation.legging);
        equipSlot(player, 3, vocation.boots);
        // A null inventory means the vocation gives armor only.
        if (vocation.inventory != null)
        {
            Iterator iterator = vocation.inventory.iterator();
            while (iterator.hasNext())
            {
                Item item = (Item)iterator.next();
                giveItem(player, item);
            }
        }
    }

    /**
     * A null piece is skipped; otherwise the enchant list is copied into an array of exactly its
     * size, and the argument after the custom name is always passed as null.
     */
    private static void equipSlot(String player, int slot, Item armor)
    {
        if (armor != null)
        {
            if (armor.enchants != null)
                InventoryBridge.addArmorWithEnchants(player, slot, armor.id, armor.damage, armor.customName, null, (Enchant[])armor.enchants.toArray(new Enchant[armor.enchants.size()]));
            else
                InventoryBridge.addArmorWithEnchants(player, slot, armor.id, armor.damage, armor.customName, null, new Enchant[0]);
        }
    }

    /**
     * A null buff is ignored, so vocations without a buff need no check at the call site.
     */
    public static void applyBuff(String player, Buff buff)
    {
        if (buff != null)
            InventoryBridge.addMobEffect(player, buff.effectName, buff.duration, buff.amplifier);
    }

    /**
     * Same pattern as equipSlot but without a slot, and the item's own count is used.
     */
    public static void giveItem(String player, Item item)
    {
        if (item != null)
        {
            if (item.enchants != null)
                InventoryBridge.addInventoryWithEnchants(player, item.id, item.count, item.damage, item.customName, (Enchant[])item.enchants.toArray(new Enchant[item.enchants.size()]));
            else
                InventoryBridge.addInventoryWithEnchants(player, item.id, item.count, item.damage, item.customName, new Enchant[0]);
        }
    }

    /**
     * Clears before copying, so passing the list from getVocations empties the registry: it is
     * cleared and then nothing is left to add. A null argument throws from addAll after the
     * registry has already been cleared.
     */
    public static void setVocations(List<Vocation> vocations)
    {
        VocationEquipment.vocations.clear();
        VocationEquipment.vocations.addAll(vocations);
    }

    /**
     * Clearing first keeps repeated calls from duplicating entries; the pool ends with 32 items.
     */
    public static void loadDefaultItems()
    {
        items.clear();
        addItem(306, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_1));
        addItem(307, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_2));
        addItem(308, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_3));
        addItem(309, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_4));
        addItem(310, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_5));
        addItem(311, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_6));
        addItem(312, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_7));
        addItem(313, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_8));
        addItem(314, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_9));
        addItem(315, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_10));
        addItem(316, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_11));
        addItem(317, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_12));
        addItem(320, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_13));
        addItem(350, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_14));
        addItem(357, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_15));
        addItem(360, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_16));
        addItem(364, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_17));
        addItem(366, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_18));
        addItem(391, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_19));
        addItem(392, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_20));
        addItem(412, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_21));
        addItem(413, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_22));
        addItem(457, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_23));
        addItem(459, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_24));
        addItem(463, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_25));
        addItem(466, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_26));
        addItem(322, 0, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_27));
        // Id 373 appears five times and only the damage value (21, 22, 28, 29, 30) tells these
        // entries apart.
        addItem(373, 21, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_28));
        addItem(373, 22, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_29));
        addItem(373, 28, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_30));
        addItem(373, 29, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_31));
        addItem(373, 30, AppContext.getString2(ResourceIds.StringRes.game_vocation_dropweapon_32));
    }

    public static Item randomItem()
    {
        Item item = null;
        // The guard keeps an empty pool from giving an upper bound of -1; for example, 32 items
        // gives the range 0 to 31.
        if (items.size() != 0)
        {
            item = (Item)items.get(ScreenUtils.randomInt(0, -1 + items.size()));
        }
        return item;
    }
}
