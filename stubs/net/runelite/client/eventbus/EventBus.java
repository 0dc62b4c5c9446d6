// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus {
    private static final Logger log = LoggerFactory.getLogger(EventBus.class);

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public void register(Object object) {
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    handlers.add(new Handler(object, method));
                }
            }
        }
    }

    public void unregister(Object object) {
        handlers.removeIf(handler -> handler.target == object);
    }

    public void post(Object event) {
        for (Handler handler : handlers) {
            // This stub matches handlers by isInstance, so subtype events reach supertype
            // handlers. RuneLite's EventBus looks subscribers up by the event's exact class.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.target, event);
            } catch (InvocationTargetException e) {
                log.warn("Uncaught exception in event subscriber {}", handler.method, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Handler {
        private final Object target;
        private final Method method;

        private Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }
}
