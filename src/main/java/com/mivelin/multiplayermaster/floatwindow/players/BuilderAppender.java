package com.mivelin.multiplayermaster.floatwindow.players;

/**
 * Appends each emitted Integer to the builder; any other type throws ClassCastException.
 */
final class BuilderAppender implements c.c.b_2 {

    private final StringBuilder builder;

    private BuilderAppender(StringBuilder builder) {
        this.builder = builder;
    }

    public static c.c.b_2 create(StringBuilder builder) {
        return new BuilderAppender(builder);
    }

    @Override
    public void call(Object o) {
        builder.append((Integer) o);
    }
}
