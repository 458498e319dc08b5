package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Id and level pair. Both fields are final, so the shallow clone is a full copy.
 */
@Keep
@KeepClassMembers
public class EnchantMsg implements Cloneable {
    public final int id;
    public final int level;

    public static EnchantMsg fromEnchant(final Enchant enchant) {
        return new EnchantMsg(enchant);
    }

    public static List<EnchantMsg> fromEnchants(final List<Enchant> enchants) {
        return (List) rx.Observable.from(enchants).map(EnchantToMsgMapper.getInstance()).toList().toBlocking().first();
    }

    public EnchantMsg(int id, int level) {
        this.id = id;
        this.level = level;
    }

    /**
     * Throws NullPointerException when enchant is null.
     */
    public EnchantMsg(Enchant enchant) {
        this.id = enchant.id;
        this.level = enchant.level;
    }

    /**
     * Builds a new Enchant on every call.
     */
    public Enchant toEnchant() {
        return new Enchant(id, level);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
