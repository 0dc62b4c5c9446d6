// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject {
    public GameObject(int id, String name, WorldPoint location) {
        super(id, name, location);
    }
}
