// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.entities;

import net.runelite.api.NPC;
import net.runelite.api.StandInWorld;

public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(int... ids) {
        StandInWorld world = StandInWorld.current();
        return world.nearest(world.localPlayer, world.npcs, npc -> StandInWorld.isOneOf(npc.getId(), ids));
    }
}
