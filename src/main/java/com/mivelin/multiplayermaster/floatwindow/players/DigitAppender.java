package com.mivelin.multiplayermaster.floatwindow.players;

/**
 * Appends each Integer to the shared builder, so output order follows emission order.
 */
final class DigitAppender implements c.c.b_2 {

    private final StringBuilder builder;

    private DigitAppender(StringBuilder builder) {
        this.builder = builder;
    }

    public static c.c.b_2 create(StringBuilder builder) {
        return new DigitAppender(builder);
    }

    @Override
    public void call(Object o) {
        builder.append((Integer) o);
    }
}
