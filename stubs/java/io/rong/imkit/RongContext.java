// Stand-in for Rong IM kit's context (io.rong.imkit.RongContext): holds the input extension providers, the message templates
// (by the content class their ProviderTag names) and the kit's event bus.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final EventBus eventBus = new EventBus();
    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> extendProviders =
            new EnumMap<Conversation.ConversationType, List<InputProvider.ExtendProvider>>(Conversation.ConversationType.class);
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();

    RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    void setExtendProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, new ArrayList<InputProvider.ExtendProvider>(Arrays.asList(providers)));
    }

    public List<InputProvider.ExtendProvider> getRegisteredExtendProviderList(Conversation.ConversationType type) {
        List<InputProvider.ExtendProvider> list = extendProviders.get(type);
        return list == null ? new ArrayList<InputProvider.ExtendProvider>() : list;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The template registered for this content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    /**
     * Hands each posted event to the registered subscribers' one-argument onEvent... methods that take it; onEventMainThread
     * runs on the main thread.
     */
    public static class EventBus {
        private final List<Object> subscribers = new ArrayList<Object>();

        public synchronized void register(Object subscriber) {
            // A second register of the same subscriber is ignored here; the kit's EventBus throws
            // for it.
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public synchronized void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            List<Object> targets;
            synchronized (this) {
                targets = new ArrayList<Object>(subscribers);
            }
            for (Object subscriber : targets) {
                for (Method method : subscriber.getClass().getMethods()) {
                    if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        Delivery delivery = new Delivery(method, subscriber, event);
                        // Only onEventMainThread changes threads here, and every other onEvent...
                        // method runs on the posting thread; the kit's EventBus runs
                        // onEventBackgroundThread and onEventAsync off the posting thread.
                        if (method.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                            new Handler(Looper.getMainLooper()).post(delivery);
                        } else {
                            delivery.run();
                        }
                    }
                }
            }
        }

        private static final class Delivery implements Runnable {
            private final Method method;
            private final Object subscriber;
            private final Object event;

            Delivery(Method method, Object subscriber, Object event) {
                this.method = method;
                this.subscriber = subscriber;
                this.event = event;
            }

            @Override
            public void run() {
                try {
                    method.invoke(subscriber, event);
                } catch (Exception e) {
                    // A subscriber's exception is rethrown here and stops the rest of the post; by
                    // default the kit's EventBus logs it and posts a SubscriberExceptionEvent
                    // instead.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
