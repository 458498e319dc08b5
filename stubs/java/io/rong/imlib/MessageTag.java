// Stand-in for Rong IM's message type annotation (io.rong.imlib.MessageTag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Here only ISPERSISTED; the library adds NONE, ISCOUNTED.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** The message is kept in its conversation. */
    int ISPERSISTED = 1;

    String value();

    int flag();
}
