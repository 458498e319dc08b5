/*
 * Routes string argument arrays to Command handlers, kept in a TreeMap keyed by name. dispatch
 * treats the first argument as the handler name and passes the rest to that handler's execute.
 * register and unregister call onRemoved on any handler they displace. newCommand builds a command
 * that sends its own remaining arguments back through this router, which allows nested routing.
 */
package com.mivelin.multiplayermaster.mainexport.command;

import java.util.Map;
import java.util.TreeMap;

import com.debug.log.Logger2;

/**
 * 命令路由
 */
public class CommandRouter {

    private Map<String, Command> handlers = new TreeMap<>();

    public static String[] prependArgument(String arg, String[] otherArgs) {
        return org.apache.commons.lang3.ArrayUtils.add(otherArgs, 0, arg);
    }

    public static CommandRouter create() {
        return new CommandRouter();
    }

    public CommandRouter register(Command handler) {
        // Registering a name that is already present replaces the old handler and notifies it
        // through onRemoved.
        Command old = handlers.put(handler.name, handler);
        if (old != null) {
            old.onRemoved();
        }
        return this;
    }

    public CommandRouter unregister(String handlerName) {
        Command handler = handlers.remove(handlerName);
        if (handler != null) {
            handler.onRemoved();
        }
        return this;
    }

    public Command newCommand(String commandName, int minArgsCount) {
        return new Command(commandName, minArgsCount) {
            @Override
            public void onExecute(String... args) {
                // The arguments left after this command's name are routed again. For
                // ["a","b","c"], the command named a sends ["b","c"] on to handler b.
                dispatchSafely(args);
            }

            @Override
            public void onRemoved() {
                Logger2.log("onRemoved");
            }

        };
    }

    public String[] dispatch(String... args) {
        // An empty array returns null without any lookup.
        if (args.length > 0) {
            Command handler = handlers.get(args[0]);
            if (handler == null) {
                throw new RuntimeException("have no handler " + args[0]);
            }
            // Needs more than minArgs entries because args[0] is the name. With minArgs 2,
            // ["run","x","y"] passes ["x","y"], while ["run","x"] returns null.
            if (args.length > handler.minArgs) {
                return handler.execute(org.apache.commons.lang3.ArrayUtils.subarray(args, 1, args.length));
            }
        }
        return null;
    }

    /**
     * Returns null for an empty array, too few arguments, an unknown name, or any exception from a
     * handler.
     */
    public String[] dispatchSafely(String... args) {
        try {
            return dispatch(args);
        } catch (Exception e) {
            // failures are silently ignored
            return null;
        }
    }

    public boolean hasHandler(String handlerName) {
        return handlers.containsKey(handlerName);
    }
}
