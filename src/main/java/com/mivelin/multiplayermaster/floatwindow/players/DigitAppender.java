/*
 * Action1 that appends each emitted Integer to the caller's StringBuilder; buildFlagString uses it
 * to join the 1 and 0 digits.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class DigitAppender implements rx.functions.Action1 {

    private final StringBuilder builder;

    private DigitAppender(StringBuilder builder) {
        this.builder = builder;
    }

    public static rx.functions.Action1 create(StringBuilder builder) {
        return new DigitAppender(builder);
    }

    @Override
    public void call(Object o) {
        builder.append((Integer) o);
    }
}
