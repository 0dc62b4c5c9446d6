// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class WallObject extends TileObject {
    public WallObject(int id, String name, WorldPoint location) {
        super(id, name, location);
    }
}
