// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.StandInWorld;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public final class TileObjects {
    private TileObjects() {
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return getNearest(StandInWorld.current().localPlayer.getWorldLocation(), filter);
    }

    public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter) {
        return StandInWorld.current().nearest(from, StandInWorld.current().objects, filter);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> StandInWorld.isOneOf(object.getId(), ids));
    }

    // A hidden (null) name matches only objects whose name is null too.
    public static TileObject getNearest(String... names) {
        return getNearest(named(names));
    }

    public static List<TileObject> getAll(String... names) {
        return StandInWorld.current().filter(StandInWorld.current().objects, named(names));
    }

    public static List<TileObject> getAt(WorldPoint tile, int... ids) {
        return StandInWorld.current().filter(StandInWorld.current().objects,
                object -> object.getWorldLocation().equals(tile) && StandInWorld.isOneOf(object.getId(), ids));
    }

    public static TileObject getFirstSurrounding(WorldPoint center, int radius, int... ids) {
        return getNearest(center, object -> object.distanceTo(center) <= radius && StandInWorld.isOneOf(object.getId(), ids));
    }

    private static Predicate<TileObject> named(String... names) {
        return object -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, object.getName()));
    }
}
