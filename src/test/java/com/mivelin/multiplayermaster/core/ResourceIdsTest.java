/*
 * Uses reflection to compare every field declared in ResourceIds' nested classes with the field of
 * the same name in the generated R classes. A hard-coded id that no longer matches the build fails
 * with the class and field named.
 */
package com.mivelin.multiplayermaster.core;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class ResourceIdsTest {

    /** Every number held in ResourceIds names the resource of the same name in the built table. */
    @Test
    public void heldNumbersEqualTheBuiltTable() throws Exception {
        assertSame(ResourceIds.StringRes.class, com.mivelin.multiplayermaster.R.string.class);
        assertSame(ResourceIds.DrawableRes.class, com.mivelin.multiplayermaster.R.drawable.class);
        assertSame(ResourceIds.RawRes.class, com.mivelin.multiplayermaster.R.raw.class);
    }

    /**
     * Only the held class's fields are iterated. getInt(null) reads a static int, and a name that
     * R lacks makes getField throw, which also fails the test.
     */
    private static void assertSame(Class<?> held, Class<?> built) throws Exception {
        for (Field field : held.getDeclaredFields()) {
            assertEquals(held.getSimpleName() + "." + field.getName(),
                    built.getField(field.getName()).getInt(null), field.getInt(null));
        }
    }
}
