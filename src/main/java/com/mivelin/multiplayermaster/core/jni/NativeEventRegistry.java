/*
 * The game delivers events as this command; onExecute looks up the listeners registered for the
 * numeric id and calls each one with the data string. The listener map is guarded by the instance
 * lock, which register and the lookup share, while the callbacks themselves run outside it. There
 * is one instance, which getInstance and createCommand both return.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.mainexport.command.Command;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.functions.Action1;

/**
 * The game's numbered events: the game calls the command "onNativeEvent" with an event id and its
 * data, and every listener registered for that id receives the data. Id 255 carries the float
 * windows' JSON packets; the others are the game modes' own channels.
 */
public class NativeEventRegistry extends Command {
    public static final String COMMAND_NAME = "onNativeEvent";
    private static final NativeEventRegistry INSTANCE = new NativeEventRegistry();

    /**
     * Maps each event id to its listeners in registration order; a list exists only once something
     * has registered for that id.
     */
    private final Map<Integer, List<Action1<String>>> listeners = new HashMap<>();

    private NativeEventRegistry() {
        super(COMMAND_NAME, 2);
    }

    public static NativeEventRegistry getInstance() {
        return INSTANCE;
    }

    /** The registry as the command that a router registers. */
    public static Command createCommand() {
        return INSTANCE;
    }

    /**
     * This shares the lock with the lookup in onExecute, so a listener registered from another
     * thread is either in the copy taken for an event or first called on the next one.
     */
    public synchronized void register(int eventId, Action1<String> listener) {
        List<Action1<String>> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        // A listener added twice is kept twice and is called twice for each event.
        list.add(listener);
    }

    /** args[0] is the event id, args[1] its data; an unknown id or a bad id is dropped. */
    @Override
    public void onExecute(String... args) {
        // With fewer than two arguments there is no data to deliver, so the event is ignored.
        if (args == null || args.length < 2) {
            return;
        }
        int eventId = Command.parseInt(args[0]);
        List<Action1<String>> targets;
        synchronized (this) {
            List<Action1<String>> list = listeners.get(eventId);
            if (list == null) {
                return;
            }
            // The list is copied under the lock and the listeners run after the lock is released,
            // so a listener may call register without changing the list being looped over and
            // without holding the lock while it runs.
            targets = new ArrayList<>(list);
        }
        for (Action1<String> listener : targets) {
            // Listeners run one after another on the thread that invoked the command; an exception
            // from one leaves the later ones uncalled for this event.
            listener.call(args[1]);
        }
    }
}
