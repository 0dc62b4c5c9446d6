// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
    public Player(WorldPoint location) {
        super(location);
    }
}
