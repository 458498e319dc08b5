// Stand-in for Rong IM kit's message renderer annotation (io.rong.imkit.model.ProviderTag).
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    /**
     * Only messageContent is declared; the kit's tag also carries display options such as
     * showPortrait.
     */
    Class<?> messageContent();
}
