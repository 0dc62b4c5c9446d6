// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.game;

import net.runelite.api.StandInWorld;

public final class Combat {
    private Combat() {
    }

    public static int getSpecEnergy() {
        return StandInWorld.current().specEnergy;
    }

    public static void toggleSpec() {
        StandInWorld.current().act("toggle special attack");
    }
}
