/*
 * Process-wide crash handler. Once init installs the singleton as the default uncaught-exception
 * handler, any uncaught throwable is reported as a "crash" game event, printed, and passed to
 * handleException. handleException may show a toast and gathers package and Build details into
 * deviceInfo. The process is then killed and exits with status 1, pausing three seconds first only
 * when ProcessMonitor reports the game is not running. init must run first with a usable Context,
 * because handleException and collectDeviceInfo read the stored context.
 */
package com.mivelin.multiplayermaster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.AppDirectory;
import com.mivelin.multiplayermaster.core.analytics.EventReporter;
import com.mivelin.multiplayermaster.core.launcher.ProcessMonitor;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
    
    private static CrashHandler INSTANCE = new CrashHandler(); 
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Keyed by Build field name; entries accumulate across calls and nothing in this class clears
     * them.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    @SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private CrashHandler() {
    }
    
    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    /**
     * Returns false only for a null throwable; otherwise it returns true, whether or not the toast
     * is shown.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        boolean showToast = AppDirectory.hasEasterEgg();
        if (showToast) {
            // A Toast needs a thread with a Looper, so a fresh thread prepares one and then blocks
            // in loop() so the toast can be queued and shown while the crashing thread carries on.
            new Thread() {

                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, context.getResources().getString(R.string.crashHandler_app_exception), Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
        collectDeviceInfo(context);
        if (showToast) {
            new Thread() {

                @Override
                public void run() {
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();
        }
        return true;
    }
    
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is kept in defaultHandler before this instance replaces it.
        Thread.setDefaultUncaughtExceptionHandler(this); 
    } 

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put(versionName, versionName);
                deviceInfo.put(versionCode, versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each declared Build field is read reflectively with a null receiver, which works for
        // static fields; a field that throws, for example a null value failing on toString, is
        // skipped silently.
        Field[] fields = Build.class.getDeclaredFields(); 
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) { 
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean isMinecraftRunning = ProcessMonitor.isMinecraftRunning();
        EventReporter.saveGameEvent(new Object[] {
                "crash", String.valueOf(isMinecraftRunning)
        });
        ex.printStackTrace();
        handleException(ex);
        // While the game runs, the process ends at once; otherwise it waits three seconds first.
        if (!isMinecraftRunning) { 
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
