// Stand-in for the game server's API (see README).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Delivers an event to each @EventHandler whose parameter type it is an instance of, in priority order. */
public class PluginManager {
    private record Handler(EventHandler info, Listener listener, Method method) {}

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored here, while the server ties each handler to its plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1) handlers.add(new Handler(info, listener, method));
        }
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    /**
     * Returns the event, unlike the server's callEvent, which returns nothing.
     */
    public <T extends Event> T callEvent(T event) {
        for (Handler h : handlers) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + h.method());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }
}
