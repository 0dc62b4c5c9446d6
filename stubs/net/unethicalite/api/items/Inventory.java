// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.runelite.api.StandInWorld;

public final class Inventory {
    private Inventory() {
    }

    public static List<Item> getAll() {
        return new ArrayList<>(StandInWorld.current().inventory);
    }

    public static boolean contains(Predicate<Item> filter) {
        return getAll().stream().anyMatch(filter);
    }

    public static boolean contains(int... ids) {
        return contains(item -> StandInWorld.isOneOf(item.getId(), ids));
    }

    public static int getCount(int... ids) {
        return (int) getAll().stream().filter(item -> StandInWorld.isOneOf(item.getId(), ids)).count();
    }

    public static Item getFirst(int... ids) {
        return getAll().stream().filter(item -> StandInWorld.isOneOf(item.getId(), ids)).findFirst().orElse(null);
    }

    public static int getFreeSlots() {
        return StandInWorld.INVENTORY_SIZE - StandInWorld.current().inventory.size();
    }

    public static boolean isFull() {
        return getFreeSlots() <= 0;
    }

    public static void dropAll(Predicate<Item> filter) {
        getAll().stream().filter(filter).forEach(Item::drop);
    }
}
