package gg.normetro.mining;

import com.google.common.reflect.ClassPath;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.lang.reflect.Modifier;
import java.time.Instant;
import java.util.Comparator;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import squire.mining.tasks.MiningStateTracker;
import squire.mining.tasks.TileObjectTracker;

@PluginDescriptor(name = "Squire Miner", description = "Mines granite, sandstone, pay-dirt, amethyst and iron")
public class SquireMiner extends Plugin {
    private static final String TASK_PACKAGE = "squire.mining.tasks";

    // Made before the members are injected: MiningInfoBox asks for it in its constructor.
    private final TaskManager manager = new TaskManager();

    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private SquireMinerConfig config;
    @Inject
    private MiningStateTracker stateTracker;
    @Inject
    private TileObjectTracker objectTracker;
    @Inject
    private MiningInfoBox infoBox;

    private Instant started;
    private int minedCount;

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    @Override
    protected void startUp() throws Exception {
        started = Instant.now();
        minedCount = 0;
        // Sorted by name, so tasks of equal priority run in the same order on every start
        ClassPath.from(getClass().getClassLoader()).getTopLevelClasses(TASK_PACKAGE).stream()
                .sorted(Comparator.comparing(ClassPath.ClassInfo::getName))
                .map(ClassPath.ClassInfo::load)
                .filter(type -> Task.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers()))
                .forEach(type -> manager.add((Task) injector.getInstance(type), eventBus));
        eventBus.register(stateTracker);
        eventBus.register(objectTracker);
        overlayManager.add(infoBox);
    }

    @Override
    protected void shutDown() {
        overlayManager.remove(infoBox);
        eventBus.unregister(objectTracker);
        eventBus.unregister(stateTracker);
        manager.clear(eventBus);
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        manager.run();
    }

    /** Called right before each mining click; the overlay shows the count. */
    public void beforeInteract() {
        minedCount++;
    }

    public int getMinedCount() {
        return minedCount;
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return config.disablePaint();
    }
}
