/*
 * Tests TileObjectTracker by calling its handlers directly. A GameObject despawn of the very
 * tracked instance clears it at once and records the tick count. A wall despawn or game-state
 * change is settled on the next GameTick, where a wall respawned with the same id on the same tile
 * takes the old one's place.
 */
package squire.mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.runelite.api.GameObject;
import net.runelite.api.StandInWorld;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;

import org.junit.jupiter.api.Test;

class TileObjectTrackerTest {
    private static final WorldPoint TILE = new WorldPoint(3741, 5674, 0);

    private final StandInWorld world = new StandInWorld();
    private final TileObjectTracker tracker = new TileObjectTracker(world);
    /**
     * Fresh per test under JUnit's default per-method instances, so no tracking carries over
     * between tests.
     */
    private final WallObject vein = new WallObject(26661, "vein", TILE);

    @Test
    void despawnOfTheTrackedObjectClearsIt() {
        GameObject rock = new GameObject(11364, "rock", TILE);
        tracker.setTrackedObject(rock);
        world.tickCount = 7;
        // A different instance with the same id and tile leaves the rock tracked.
        tracker.onGameObjectDespawned(new GameObjectDespawned(new GameObject(11364, "rock", TILE)));
        assertSame(rock, tracker.getTrackedObject());
        tracker.onGameObjectDespawned(new GameObjectDespawned(rock));
        assertNull(tracker.getTrackedObject());
        // 7 is the world's tick count when the matching despawn arrived.
        assertEquals(7, tracker.getLastChangeTick());
    }

    @Test
    void wallRespawnOfTheSameIdAndTileBeforeTheNextTickRebindsIt() {
        tracker.setTrackedObject(vein);
        tracker.onWallObjectDespawned(new WallObjectDespawned(vein));
        // Neither another id on the tile nor the same id one tile east is taken.
        tracker.onWallObjectSpawned(new WallObjectSpawned(new WallObject(26662, "vein", TILE)));
        tracker.onWallObjectSpawned(new WallObjectSpawned(new WallObject(26661, "vein", new WorldPoint(3742, 5674, 0))));
        WallObject respawned = new WallObject(26661, "vein", TILE);
        tracker.onWallObjectSpawned(new WallObjectSpawned(respawned));
        tracker.onGameTick(new GameTick());
        assertSame(respawned, tracker.getTrackedObject());

        tracker.onWallObjectDespawned(new WallObjectDespawned(respawned));
        // With no matching respawn before the tick, nothing stays tracked.
        tracker.onGameTick(new GameTick());
        assertNull(tracker.getTrackedObject());
    }

    @Test
    void gameStateChangeClearsItOnTheNextTick() {
        tracker.setTrackedObject(vein);
        world.tickCount = 3;
        tracker.onGameStateChanged(new GameStateChanged());
        assertSame(vein, tracker.getTrackedObject());
        // The state change alone kept the vein; the tick clears it. tickCount stays 3 because
        // handlers are called directly, not via world.tick.
        tracker.onGameTick(new GameTick());
        assertNull(tracker.getTrackedObject());
        assertEquals(3, tracker.getLastChangeTick());
        // Once cleared, even a vein with the old id and tile is not picked up.
        tracker.onWallObjectSpawned(new WallObjectSpawned(new WallObject(26661, "vein", TILE)));
        assertNull(tracker.getTrackedObject());
    }
}
