// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.items;

import net.runelite.api.StandInWorld;

public final class Shop {
    private Shop() {
    }

    public static boolean isOpen() {
        return StandInWorld.current().shopStock != null;
    }

    public static int getStock(int itemId) {
        return StandInWorld.current().shopStock.getOrDefault(itemId, 0);
    }

    public static void buyFifty(int itemId) {
        StandInWorld.current().act("buy 50 of item " + itemId);
    }

    public static void sellFive(int itemId) {
        StandInWorld.current().act("sell 5 of item " + itemId);
    }

    public static void sellFifty(int itemId) {
        StandInWorld.current().act("sell 50 of item " + itemId);
    }
}
