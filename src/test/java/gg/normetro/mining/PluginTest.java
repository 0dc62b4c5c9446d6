/*
 * Base for the plug-in tests. Each test builds game state in a fresh StandInWorld: config values,
 * the player's tile, objects and inventory items. It then starts SquireMiner on that world,
 * advances it with ticks, and reads back only the actions logged during those ticks.
 */
package gg.normetro.mining;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.StandInWorld;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginManager;

/** Starts SquireMiner on a fresh stand-in world the way the example does, and reads what it did. */
abstract class PluginTest {
    /**
     * A new world per test instance; its constructor also makes it StandInWorld.current(), the
     * world the stubs' interact methods log to.
     */
    protected final StandInWorld world = new StandInWorld();
    protected SquireMiner miner;

    protected void start() throws Exception {
        miner = PluginManager.startPlugin(world, SquireMiner.class);
    }

    protected void config(String key, Object value) {
        world.configManager.setConfiguration(SquireMinerConfig.GROUP, key, value);
    }

    protected void standAt(int x, int y) {
        world.localPlayer.location = new WorldPoint(x, y, 0);
    }

    /**
     * Returns its argument so a test can keep the placed object and change it later, for example
     * its reachable flag.
     */
    protected <T extends TileObject> T place(T object) {
        world.objects.add(object);
        return object;
    }

    protected GameObject object(int id, int x, int y) {
        return place(new GameObject(id, "object", new WorldPoint(x, y, 0)));
    }

    protected void hold(int count, int id) {
        for (int i = 0; i < count; i++) {
            world.inventory.add(new Item(id, "item"));
        }
    }

    /** Runs the ticks and returns the targets of the actions taken, without their (hidden) action texts. */
    protected List<String> ticks(int count) {
        // Remembers the log length so that actions logged before this call are left out of the
        // result.
        int before = world.actions.size();
        for (int i = 0; i < count; i++) {
            world.tick();
        }
        // Cuts each entry at its first ": ", so "interact npc 3 at (1, 2, 0): <text>" keeps only
        // the part before the colon. Entries without it, such as "walk to (3021, 9721, 0)", pass
        // unchanged.
        return new ArrayList<>(world.actions.subList(before, world.actions.size())).stream()
                .map(action -> action.contains(": ") ? action.substring(0, action.indexOf(": ")) : action)
                .collect(Collectors.toList());
    }

    protected String currentTask() {
        return miner.getManager().getCurrentTask();
    }
}
