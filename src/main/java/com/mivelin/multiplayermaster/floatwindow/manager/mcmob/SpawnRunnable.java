/*
 * Deferred spawn task posted by spawnLocal; when the frame callback queue runs it, it calls the
 * owner's nativeSpawn, so an override such as WolfManager's bookkeeping applies.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

final class SpawnRunnable implements Runnable {

    private final TameableAnimalSpawner owner;
    /**
     * Holds the animal type given to spawnLocal.
     */
    private final int index;
    private final String clientId;

    private SpawnRunnable(TameableAnimalSpawner owner, int index, String clientId) {
        this.owner = owner;
        this.index = index;
        this.clientId = clientId;
    }

    public static Runnable create(TameableAnimalSpawner owner, int index, String clientId) {
        return new SpawnRunnable(owner, index, clientId);
    }

    @Override
    public void run() {
        owner.nativeSpawn(index, clientId);
    }
}
