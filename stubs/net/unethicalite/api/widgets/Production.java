// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.widgets;

import net.runelite.api.StandInWorld;

public final class Production {
    private Production() {
    }

    public static boolean isOpen() {
        return StandInWorld.current().productionOpen;
    }

    public static void chooseOption(int option) {
        StandInWorld.current().act("choose production option " + option);
    }
}
