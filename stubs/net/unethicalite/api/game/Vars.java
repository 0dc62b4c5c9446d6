// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.game;

import net.runelite.api.StandInWorld;

public final class Vars {
    private Vars() {
    }

    public static int getBit(int varbit) {
        return StandInWorld.current().varbits.getOrDefault(varbit, 0);
    }
}
