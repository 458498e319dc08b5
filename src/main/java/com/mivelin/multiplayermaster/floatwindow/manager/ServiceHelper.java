/*
 * Static holder for the remote McOnlineFloatInterface service, with helpers that send string
 * arrays to it and fetch the game config. Every send goes through sendRaw, which does nothing
 * while the service is null and only prints a RemoteException. getGameConfig caches the fetched
 * config in GameSession.configParams.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.os.RemoteException;

import com.mivelin.multiplayermaster.aidllibrary.McOnlineFloatInterface;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

public class ServiceHelper {

    private static McOnlineFloatInterface service = null;

    public static McOnlineFloatInterface getService() {
        return service;
    }

    public static void setService(McOnlineFloatInterface s) {
        service = s;
    }

    /**
     * CommandRouter puts command in front of args before the array is sent.
     */
    public static void sendEvent(String command, String... args) {
        String[] cmd = CommandRouter.prependArgument(command, args);
        sendRaw(cmd);
    }

    public static void sendRaw(String[] cmd) {
        try {
            if (service != null) {
                service.addNames(cmd);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each argument with String.valueOf and turns null into an empty string; for example,
     * ("a", 3, null) gives ["a", "3", ""].
     */
    public static String[] toStringArray(Object... args) {
        String[] ret = new String[args.length];
        for (int i = 0; i < ret.length; i++) {
            if (args[i] == null) {
                ret[i] = "";
            } else {
                ret[i] = String.valueOf(args[i]);
            }
        }
        return ret;
    }

    /**
     * Sends the arguments as strings through sendRaw, so it does nothing while the service is unset.
     */
    public static void sendParams(Object... args) {
        sendRaw(toStringArray(args));
    }

    /**
     * Fetches from the service only when nothing is cached and a service is set, then stores the
     * result. A RemoteException returns null and leaves the cache empty, so the next call tries
     * again. Without a service, it returns whatever is cached, which may be null.
     */
    public static GameConfigParams getGameConfig() {
        if (GameSession.configParams == null && getService() != null) {
            try {
                GameSession.configParams = getService().getGameConfig();
                return GameSession.configParams;
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return GameSession.configParams;
    }

}
