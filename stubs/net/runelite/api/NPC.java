// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor {
    private final int id;
    public boolean reachable = true;

    public NPC(int id, WorldPoint location) {
        super(location);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void interact(String action) {
        StandInWorld.current().act("interact npc " + id + " at " + location + ": " + action);
    }
}
