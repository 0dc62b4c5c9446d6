/*
 * Follows one caller-chosen tile object by reference, and keeps its ID and world point so a
 * respawned wall object can be re-adopted. A game-state change, or the despawn of the tracked wall
 * object, schedules a refresh; the next tick then wipes the record and stamps lastChangeTick. A
 * matching wall spawn that arrives first cancels that refresh and replaces the reference. A
 * despawned game object clears only the reference.
 */
package squire.mining.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class TileObjectTracker {
    private final Client client;
    private TileObject trackedObject;
    private WorldPoint location;
    /**
     * -1 whenever nothing is being tracked.
     */
    private int objectId;
    /**
     * Client tick of the last tick-time wipe or game-object despawn. Setting or re-adopting an
     * object does not change it.
     */
    private int lastChangeTick;
    private boolean pendingRefresh;

    @Inject
    public TileObjectTracker(Client client) {
        this.client = client;
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        // Fires on any game-state change, whatever the new state is.
        pendingRefresh = true;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // Clearing waits for a tick so that a matching wall spawn arriving earlier can cancel it.
        if (pendingRefresh) {
            trackedObject = null;
            location = null;
            objectId = -1;
            pendingRefresh = false;
            lastChangeTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        // Reference comparison; the ID and location stay, so matchesTrackedObject still works
        // afterwards.
        if (event.getGameObject() == trackedObject) {
            trackedObject = null;
            lastChangeTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned event) {
        WallObject obj = event.getWallObject();
        if (matchesTrackedObject(obj)) {
            trackedObject = obj;
            pendingRefresh = false;
        }
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned event) {
        if (event.getWallObject() == trackedObject) {
            pendingRefresh = true;
        }
    }

    private boolean matchesTrackedObject(TileObject obj) {
        // After a wipe the location is null, and WorldPoint equals(null) is false, so no spawn can
        // match.
        return obj.getId() == objectId && obj.getWorldLocation().equals(location);
    }

    public TileObject getTrackedObject() {
        return trackedObject;
    }

    /**
     * Records the ID and location used for later matching; it leaves pendingRefresh and
     * lastChangeTick untouched.
     */
    public void setTrackedObject(TileObject obj) {
        trackedObject = obj;
        if (obj == null) {
            location = null;
            objectId = -1;
        } else {
            location = obj.getWorldLocation();
            objectId = obj.getId();
        }
    }

    public int getLastChangeTick() {
        return lastChangeTick;
    }
}
