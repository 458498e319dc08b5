/*
 * Keeps a two-way map between classes and the hexadecimal CRC32 of their fully qualified names, so
 * a short string can name a class in a message and be resolved back. A class becomes findable by
 * CRC only after toCrc has been called for it once.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import java.util.zip.CRC32;

public abstract class ClassCrcMapper {
    private android.support.v4.util.ArrayMap<String, Class<?>> crcToClass;
    private android.support.v4.util.ArrayMap<Class<?>, String> classToCrc;

    public ClassCrcMapper() {
        this.crcToClass = new android.support.v4.util.ArrayMap<String, Class<?>>();
        this.classToCrc = new android.support.v4.util.ArrayMap<Class<?>, String>();
    }

    protected Class<?> findClassByCrc(String s) {
        return crcToClass.get(s);
    }

    protected String toCrc(Class<?> class1) {
        if (!classToCrc.containsKey(class1)) {
            CRC32 check32 = new CRC32();
            check32.update(class1.getName().getBytes());
            // Long.toHexString does not zero-pad, so a key has at most eight hex digits.
            String s = Long.toHexString(check32.getValue());
            crcToClass.put(s, class1);
            classToCrc.put(class1, s);
            com.orhanobut.logger.Logger.d("[Class2Crc] %s -> %s", class1.getName(), s);
        }
        return classToCrc.get(class1);
    }
}
