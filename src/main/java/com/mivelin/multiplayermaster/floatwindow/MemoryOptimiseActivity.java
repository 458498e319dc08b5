package com.mivelin.multiplayermaster.floatwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.floatwindow.players.ProcessKiller;

public class MemoryOptimiseActivity extends Activity {

    private ImageView rotationBg;
    private Animation rotateAnim;
    private android.support.v4.content.LocalBroadcastManager broadcastManager;
    private MemoryOptimisedReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.memory_optimise_activity);
        rotationBg = (ImageView) findViewById(AppResources.IdRes.rotation_bg);
        rotateAnim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.rotate_anim);
        broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("memory_optimised");
        receiver = new MemoryOptimisedReceiver();
        broadcastManager.registerReceiver(receiver, filter);

        MemoryCleanTask memoryCleanTask = new MemoryCleanTask();
        memoryCleanTask.execute();
    }

    @Override
    protected void onResume() {
        rotationBg.startAnimation(rotateAnim);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    private class MemoryOptimisedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private class MemoryCleanTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            ProcessKiller processKiller = new ProcessKiller(MemoryOptimiseActivity.this);
            processKiller.killBackgroundApps();
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            broadcastManager.sendBroadcast(new Intent("memory_optimised"));
            super.onPostExecute(o);
        }
    }
}
