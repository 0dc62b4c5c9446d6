// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.items;

import net.runelite.api.StandInWorld;

public final class Equipment {
    private Equipment() {
    }

    public static boolean contains(int... ids) {
        return StandInWorld.current().equipment.stream().anyMatch(item -> StandInWorld.isOneOf(item.getId(), ids));
    }
}
