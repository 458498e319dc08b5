package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.analytics.GameServerManager.PackageCallback;

import c.c.c_2;

/**
 * Holds one PackageCallback and hands it, with two String values, to
 * GameServerManager.access$5600.
 */
final class StringPairActionB implements c_2 {
    private final PackageCallback owner;

    private StringPairActionB(PackageCallback callback)
    {
        this.owner = callback;
    }

    public static c_2 create(PackageCallback callback)
    {
        return new StringPairActionB(callback);
    }

    @Override
    public void a(Object first, Object second)
    {
        GameServerManager.access$5600(this.owner, (String)first, (String)second);
    }
}
