// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint location;
    public boolean reachable = true;

    protected TileObject(int id, String name, WorldPoint location) {
        this.id = id;
        this.name = name;
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    /**
     * This stub only appends to the world's action log instead of interacting.
     */
    public void interact(String action) {
        StandInWorld.current().act("interact object " + id + " at " + location + ": " + action);
    }
}
