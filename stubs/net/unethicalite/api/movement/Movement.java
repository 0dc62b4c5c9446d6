// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.movement;

import net.runelite.api.StandInWorld;
import net.runelite.api.coords.WorldPoint;

public final class Movement {
    private Movement() {
    }

    public static boolean isRunEnabled() {
        return StandInWorld.current().runEnabled;
    }

    public static int getRunEnergy() {
        return StandInWorld.current().runEnergy;
    }

    public static void toggleRun() {
        StandInWorld.current().act("toggle run");
    }

    public static void walkTo(WorldPoint destination) {
        StandInWorld.current().act("walk to " + destination);
    }

    // A new walk is due once the player has stopped walking.
    public static boolean shouldWalk() {
        return !StandInWorld.current().walking;
    }
}
