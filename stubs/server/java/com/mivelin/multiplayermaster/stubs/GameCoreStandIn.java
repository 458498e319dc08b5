// Stand-in for the game host (the game itself, not part of this repository): a start or a test calls
// these to play what the game does. The game is installed (its package, with its library that names
// its version, known to the package manager) and its process runs (as ProcessMonitor looks for it);
// in a world it enters and leaves, players appear, move and go, and it raises its numbered events.
// Each of these reaches the game core stand-in (stubs/native/mccore.c) through the hooks that the
// engine calls in the core (engine), and the core tells the app through Cpp2Jvm, as the real core
// does. What the app asked of the game (chat lines, packets, the players left) is read back here.
package com.mivelin.multiplayermaster.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;

import com.mivelin.multiplayermaster.core.McGameAgent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

public class GameCoreStandIn {
    public static final String GAME_PACKAGE = "com.mojang.minecraftpe";
    /** The process that the game runs the app's float window in, as ProcessMonitor names it. */
    public static final String GAME_PROCESS = "com.mivelin.multiplayermaster.minecraftpe";

    private static native String[] engine(String... args);

    /** The game installed: its package with its native library folder, whose game library names the version, and its folder. */
    public static void installGame(String version) throws IOException {
        File libraryDir = Files.createTempDirectory("minecraftpe-lib").toFile();
        // The library file holds only the ELF magic bytes and a text line naming the version,
        // unlike the game's real native library, which is a complete ELF shared object.
        Files.write(new File(libraryDir, "libminecraftpe.so").toPath(),
                ("\177ELF game library, version " + version + "\0").getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = GAME_PACKAGE;
        info.versionName = version;
        // The signature is a fixed byte string, not the certificate that the real game's package
        // is signed with.
        info.signatures = new Signature[]{new Signature("game stand-in certificate".getBytes(StandardCharsets.US_ASCII))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME_PACKAGE;
        // The native library folder is a temporary folder on this machine, unlike an installed
        // package, whose folder Android places under its own app install area.
        info.applicationInfo.nativeLibraryDir = libraryDir.getAbsolutePath();
        info.applicationInfo.targetSdkVersion = Build.VERSION.SDK_INT;
        shadowOf(app().getPackageManager()).installPackage(info);
        new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe").mkdirs(); // the game's own folder
    }

    /** The game's process starts (running) or ends; the app's own process runs on, as on a device. */
    public static void setGameRunning(boolean running) {
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        boolean appListed = false;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses() == null
                ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : manager.getRunningAppProcesses()) {
            if (!GAME_PROCESS.equals(process.processName)) {
                processes.add(process);
                appListed = appListed || app().getPackageName().equals(process.processName);
            }
        }
        if (!appListed) {
            ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(app().getPackageName(),
                    android.os.Process.myPid(), new String[]{app().getPackageName()});
            self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(self);
        }
        if (running) {
            // The game process always gets the fixed pid 0x7ff0 and is always marked foreground,
            // whereas on a device the system assigns its pid and its importance changes as the
            // user switches apps.
            ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(GAME_PROCESS, 0x7ff0, new String[]{GAME_PACKAGE});
            game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(game);
        }
        shadowOf(manager).setProcesses(processes);
    }

    /** The game enters a world, the local player (its client id, which it keeps in its folder) standing at x, y, z. */
    public static void enterWorld(String selfClientId, int x, int y, int z) throws IOException {
        Files.write(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/clientId.txt").toPath(),
                selfClientId.getBytes(StandardCharsets.US_ASCII));
        call("enterWorld", selfClientId, x, y, z);
    }

    public static void leaveWorld() {
        call("leaveWorld");
    }

    /** Another player (the app's user id, the game's client id, his name in the game) appears in the world at x, y, z. */
    public static void addPlayer(int userId, String clientId, String name, int x, int y, int z) {
        call("addPlayer", userId, clientId, name, x, y, z);
    }

    public static void removePlayer(String clientId) {
        call("removePlayer", clientId);
    }

    /** A player (or the local one, by its client id) moves to x, y, z, facing yaw degrees. */
    public static void movePlayer(String clientId, int x, int y, int z, float yaw) {
        call("movePlayer", clientId, x, y, z, yaw);
    }

    /** The game draws a frame (on which the core runs the callbacks that the app asked for). */
    public static void drawFrame() {
        call("frame");
    }

    /** The game raises its numbered event (NativeEventRegistry) with its payload. */
    public static void raiseEvent(int id, String payload) {
        call("nativeEvent", id, payload);
    }

    /** The client ids of the other players in the world. */
    public static List<String> players() {
        return Arrays.asList(call("players"));
    }

    /** Where the local player stands in the world: x, y, z and the yaw he faces. */
    public static List<String> position() {
        return Arrays.asList(call("position"));
    }

    /** The chat lines the app showed in the game. */
    public static List<String> chatLines() {
        return Arrays.asList(call("chat"));
    }

    /** The packets the app sent into the game, each "channel data" (or "clientId data"). */
    public static List<String> packets() {
        return Arrays.asList(call("packets"));
    }

    /** 0: not started, 1: started as a peer game (startGame), 2: as a server game. */
    public static int startedAs() {
        return Integer.parseInt(call("state")[0]);
    }

    /** The local port that the game joins or serves its world on. */
    public static int servedPort() {
        return Integer.parseInt(call("state")[2]);
    }

    private static String[] call(Object... args) {
        McGameAgent.getInstance();
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return engine(strings);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
