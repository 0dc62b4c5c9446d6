// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectSpawned {
    private final WallObject wallObject;

    public WallObjectSpawned(WallObject wallObject) {
        this.wallObject = wallObject;
    }

    public WallObject getWallObject() {
        return wallObject;
    }
}
