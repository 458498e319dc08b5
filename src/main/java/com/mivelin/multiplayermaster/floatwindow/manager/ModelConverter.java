/*
 * Static mapping helpers, each building a new ArrayList with one message per input element in
 * input order. A null input list is skipped, so toItemMsgs(null, props) still returns the props.
 * toArmorMsgs and toItemMsgs reuse toEnchants for nested enchant lists.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.model.tinygame.McEnchant;
import com.mivelin.multiplayermaster.core.model.tinygame.McEquipment;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;
import com.mivelin.multiplayermaster.core.model.tinygame.McWeapon;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.EnchantMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a hero's configured equipment (armors, weapons, props, buffs) into the messages that the
 * game managers send. A null list gives an empty result.
 */
public class ModelConverter {

    /**
     * Only the list itself may be null; each element's fields are read directly, so the elements
     * must be non-null.
     */
    public static List<Enchant> toEnchants(List<McEnchant> enchants) {
        List<Enchant> result = new ArrayList<>();
        if (enchants != null) {
            for (McEnchant enchant : enchants) {
                result.add(new Enchant(enchant.mId, enchant.mLevel));
            }
        }
        return result;
    }

    public static List<ArmorMsg> toArmorMsgs(List<McEquipment> armors) {
        List<ArmorMsg> result = new ArrayList<>();
        if (armors != null) {
            for (McEquipment armor : armors) {
                // Each armor's enchants go through toEnchants, so an armor without enchants
                // carries an empty list, not null.
                result.add(new ArmorMsg(armor.mSlot, armor.mId, armor.mSubId, armor.mName, armor.mColor,
                        toEnchants(armor.mEnchants)));
            }
        }
        return result;
    }

    /**
     * Weapons come first, with their enchants, then the props.
     */
    public static List<ItemMsg> toItemMsgs(List<McWeapon> weapons, List<McItem> props) {
        List<ItemMsg> result = new ArrayList<>();
        if (weapons != null) {
            for (McWeapon weapon : weapons) {
                // Unlike armors, a weapon whose enchant list is null or empty passes null to
                // ItemMsg, not an empty list.
                List<EnchantMsg> enchants = null;
                if (weapon.mEnchants != null && weapon.mEnchants.size() > 0) {
                    enchants = new ArrayList<>();
                    for (Enchant enchant : toEnchants(weapon.mEnchants)) {
                        // Each Enchant is wrapped in an EnchantMsg. For example, a weapon with two
                        // enchants gives an ItemMsg holding a two-element list.
                        enchants.add(new EnchantMsg(enchant));
                    }
                }
                result.add(new ItemMsg(weapon.mId, weapon.mCount, weapon.mSubId, weapon.mName, weapon.mFontColor,
                        enchants));
            }
        }
        if (props != null) {
            for (McItem prop : props) {
                // Props go through ItemMsg's own McItem constructor; no enchant conversion is done
                // for them here.
                result.add(new ItemMsg(prop));
            }
        }
        return result;
    }

    public static List<BuffMsg> toBuffMsgs(List<McBuffer> buffers) {
        List<BuffMsg> result = new ArrayList<>();
        if (buffers != null) {
            for (McBuffer buffer : buffers) {
                // One BuffMsg per buff, in order; for example, three McBuffer give three BuffMsg.
                result.add(new BuffMsg(buffer.mEffectName, buffer.mName, buffer.mDuration, buffer.mLevel));
            }
        }
        return result;
    }
}
