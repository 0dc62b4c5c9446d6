// Stand-in for the game client (RuneLite API), not the real client: called members only.
// The stand-in's common type for what has a tile: players, NPCs, objects and tiles themselves.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other) {
        return getWorldLocation().distanceTo(other);
    }
}
