// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.movement;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;

public final class Reachable {
    private Reachable() {
    }

    public static boolean isInteractable(TileObject object) {
        return object.reachable;
    }

    public static boolean isInteractable(NPC npc) {
        return npc.reachable;
    }
}
