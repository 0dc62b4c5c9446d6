// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.items;

import net.runelite.api.StandInWorld;

public final class DepositBox {
    private DepositBox() {
    }

    public static boolean isOpen() {
        return StandInWorld.current().depositBoxOpen;
    }

    public static void depositInventory() {
        StandInWorld.current().act("deposit inventory");
    }
}
