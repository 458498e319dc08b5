/*
 * Shared stateless Func1 that casts each value to Enchant and returns EnchantMsg.fromEnchant of
 * it, for use as a mapping step over Enchant values.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;

import rx.functions.Func1;

final class EnchantToMsgMapper implements Func1 {
    private static final EnchantToMsgMapper INSTANCE = new EnchantToMsgMapper();

    private EnchantToMsgMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return EnchantMsg.fromEnchant((Enchant) obj);
    }
}
