// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.widgets;

import net.runelite.api.StandInWorld;

public final class Dialog {
    private Dialog() {
    }

    public static boolean canContinue() {
        return StandInWorld.current().dialogOpen;
    }

    public static void continueSpace() {
        StandInWorld.current().act("continue dialog");
    }
}
