/*
 * Adapts a raw, untyped RxJava two-argument callback into a typed call on GameServerManager's
 * static package-error handler, keeping the callback it was created with.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.analytics.GameServerManager.PackageCallback;

import rx.functions.Action2;

/**
 * Holds one PackageCallback and hands it, with two String values, to
 * GameServerManager.onPackageError.
 */
final class PackageErrorAction implements Action2 {
    private final PackageCallback owner;

    private PackageErrorAction(PackageCallback callback)
    {
        this.owner = callback;
    }

    public static Action2 create(PackageCallback callback)
    {
        return new PackageErrorAction(callback);
    }

    @Override
    public void call(Object first, Object second)
    {
        // Both arguments are cast to String; a non-String value throws ClassCastException here,
        // and null passes through.
        GameServerManager.onPackageError(this.owner, (String)first, (String)second);
    }
}
