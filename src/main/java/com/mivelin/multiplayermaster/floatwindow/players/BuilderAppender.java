/*
 * Action1 that appends each Integer it receives to the StringBuilder given at creation, so one
 * subscription collects its numbers into one string.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class BuilderAppender implements rx.functions.Action1 {

    private final StringBuilder builder;

    private BuilderAppender(StringBuilder builder) {
        this.builder = builder;
    }

    public static rx.functions.Action1 create(StringBuilder builder) {
        return new BuilderAppender(builder);
    }

    @Override
    public void call(Object o) {
        builder.append((Integer) o);
    }
}
