// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.StandInWorld;

public final class Bank {
    private Bank() {
    }

    public static boolean isOpen() {
        return StandInWorld.current().bankOpen;
    }

    public static void open() {
        StandInWorld.current().act("open bank");
    }

    public static void depositAll(int... ids) {
        StandInWorld.current().act("deposit all of items " + Arrays.toString(ids));
    }
}
