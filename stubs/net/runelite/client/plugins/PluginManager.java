// Stand-in for the game client's plug-in manager, not the real client: it loads a plug-in the way
// the client does, with the stand-in world as the client, and no more.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.api.StandInWorld;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

public final class PluginManager {
    private PluginManager() {
    }

    /** Creates the plug-in, injects it (its @Provides methods included), starts it and registers it on the EventBus. */
    public static <T extends Plugin> T startPlugin(StandInWorld world, Class<T> type) throws Exception {
        Injector client = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(world);
            binder.bind(EventBus.class).toInstance(world.eventBus);
            binder.bind(ConfigManager.class).toInstance(world.configManager);
            binder.bind(OverlayManager.class).toInstance(world.overlayManager);
        });
        T plugin = type.getDeclaredConstructor().newInstance();
        client.createChildInjector(binder -> binder.bind(type).toInstance(plugin), plugin);
        plugin.startUp();
        world.eventBus.register(plugin);
        return plugin;
    }

    public static void stopPlugin(StandInWorld world, Plugin plugin) throws Exception {
        world.eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
