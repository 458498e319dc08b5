/*
 * Spawns monsters into the game through EndlessAgent and equips them. spawnMonsterNames wraps a
 * batch in an Observable that, when subscribed, spawns each monster at a random coordinate, then
 * emits the spawned names once and completes. spawnMonster handles one monster in order: spawn,
 * enable its level definition group, give three specific ids a random player target, then apply
 * armor, weapons and buffs through applyMonsterExtras.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import com.mivelin.multiplayermaster.core.model.endless.ELMonster;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.model.tinygame.McEquipment;
import com.mivelin.multiplayermaster.core.model.tinygame.McWeapon;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffMsg;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

public class MonsterSpawnUtil {

    /**
     * The spawning runs on every subscription, so subscribing twice spawns the batch twice.
     * toBlocking().first() makes the work synchronous on the subscribing thread. Names keep the
     * order of monsters, and an empty batch emits an empty list. coordinates must not be empty,
     * because an index from 0 to size - 1 is read from it.
     */
    public static Observable<List<String>> spawnMonsterNames(final List<ELMonster> monsters, final List<ELMonsterCoordinate> coordinates,final int level) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(Observable.from(monsters).map(new Func1<ELMonster, String>() {
                    @Override
                    public String call(ELMonster groupMonster) {
                        return spawnMonster(groupMonster,level,coordinates.get(org.apache.commons.lang3.RandomUtils.nextInt(0, coordinates.size())));
                    }
                }).toList().toBlocking().first());

                subscriber.onCompleted();
            }
        });
    }

    /**
     * The spawned entity name is the first element returned by spawnAtCoordinate. The group name
     * embeds the id and level: id 12 at level 3 gives "minecraft:12_level_3".
     */
    public static String spawnMonster(ELMonster monster,int level,ELMonsterCoordinate coordinate){
        String spawnName = EndlessAgent.getInstance().spawnAtCoordinate(monster.mId, coordinate)[0];
        String gname = String.format("minecraft:%d_level_%d", monster.mId, level);
        EndlessAgent.getInstance().enableEntityDefinitionGroup(spawnName, gname);

        // Only monster ids 40, 35 and 36 get a target: a random player's clientId. The target is
        // skipped when the player list is null or empty.
        if (monster.mId == 40 || monster.mId == 35 || monster.mId == 36) {
            List<GamePlayerInfo> players = PlayerListManager.getInstance().getPlayers();
            if (players != null && !players.isEmpty()) {
                EndlessAgent.setTarget(spawnName, players.get(org.apache.commons.lang3.RandomUtils.nextInt(0, players.size())).clientId);
            }
        }
        applyMonsterExtras(spawnName,monster);
        return spawnName;
    }

    /**
     * Each list is skipped when null or empty; otherwise Observable.from walks it synchronously on
     * the calling thread. Armor goes to createEquipment and weapons to createWeapon. Each buffer
     * becomes a BuffMsg that BuffManager attaches to the spawned entity name.
     */
    public static void applyMonsterExtras(final String spawnName,final ELMonster monster){
        if(monster.mArmors != null && monster.mArmors.size() > 0) {
            Observable.from(monster.mArmors).subscribe(new Action1<McEquipment>() {
                @Override
                public void call(McEquipment equipment) {
                    EndlessAgent.getInstance().createEquipment(spawnName,equipment);
                }
            });
        }

        if(monster.mWeapons != null && monster.mWeapons.size() > 0) {
            Observable.from(monster.mWeapons).subscribe(new Action1<McWeapon>() {
                @Override
                public void call(McWeapon weapon) {
                    EndlessAgent.getInstance().createWeapon(spawnName, weapon);
                }
            });
        }

        if(monster.mBuffers != null && monster.mBuffers.size() > 0) {
            Observable.from(monster.mBuffers).map(new Func1<McBuffer, BuffMsg>() {
                @Override
                public BuffMsg call(McBuffer buff) {
                    // Arguments go in the order effect name, name, duration, level.
                    return new BuffMsg(buff.mEffectName,buff.mName,buff.mDuration,buff.mLevel);
                }
            }).subscribe(new Action1<BuffMsg>() {
                @Override
                public void call(BuffMsg msg) {
                    BuffManager.getInstance().addBuff(msg,spawnName);
                }
            });
        }
    }
}
