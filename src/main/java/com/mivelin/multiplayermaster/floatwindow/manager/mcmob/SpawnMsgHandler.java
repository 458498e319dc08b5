/*
 * Receives a SpawnTameableAnimalMsg from the float watch channel and hands its type and clientId
 * to TameableAnimalSpawner.spawnLocal, which defers the actual spawn to the frame callback queue.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class SpawnMsgHandler implements ValueConsumer {

    private final TameableAnimalSpawner owner;

    private SpawnMsgHandler(TameableAnimalSpawner owner) {
        this.owner = owner;
    }

    public static ValueConsumer create(TameableAnimalSpawner owner) {
        return new SpawnMsgHandler(owner);
    }

    @Override
    public void accept(Object value) {
        owner.spawnLocal(((SpawnTameableAnimalMsg) value).type, ((SpawnTameableAnimalMsg) value).clientId);
    }
}
