/*
 * Process-wide holder of a SoundPool for game sounds: load builds the pool, loads eleven raw clips
 * and records each clip's pool id under keys 1 to 11, and playSound plays a pool id.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mivelin.multiplayermaster.floatwindow.R;

import java.util.HashMap;

public class KillSoundManager {

    /**
     * Created eagerly, so getInstance never returns null, but the pool exists only after load.
     */
    private static KillSoundManager instance = new KillSoundManager();
    private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    private SoundPool soundPool = null;

    public static KillSoundManager getInstance() {
        return instance;
    }

    public void playSound(int soundId) {
        // The argument goes straight to SoundPool.play as a pool id, at full volume on both
        // channels, priority 0, no loop and normal rate; load must run first, or soundPool is
        // null.
        soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }

    public void load(Context context) {
        // Allows up to 7 streams on the music stream; each load call replaces the pool and
        // overwrites the ids stored under the same keys.
        soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 1);

        soundIds.put(1, soundPool.load(context,
                R.raw.big_kill, 1));
        soundIds.put(2, soundPool.load(context,
                R.raw.double_kill, 1));
        soundIds.put(3, soundPool.load(context,
                R.raw.first_bloom, 1));
        soundIds.put(4, soundPool.load(context,
                R.raw.run, 1));
        soundIds.put(5, soundPool.load(context,
                R.raw.super_kill, 1));
        soundIds.put(6, soundPool.load(context,
                R.raw.shut_down, 1));
        soundIds.put(7, soundPool.load(context,
                R.raw.three_kill, 1));
        soundIds.put(8, soundPool.load(context,
                R.raw.game_begin, 1));
        soundIds.put(9, soundPool.load(context,
                R.raw.winning, 1));
        soundIds.put(10, soundPool
                .load(context, R.raw.dark_orb_warming, 1));
        soundIds.put(11, soundPool.load(context,
                R.raw.hexin_attqack, 1));
    }
}
