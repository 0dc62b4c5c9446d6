package squire.mining.tasks;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/** A group of granite rocks that MiningTask mines in turn, and a tile by them. */
public enum RockLocation {
    SOUTH_FOUR(new WorldPoint(3166, 2909, 0), List.of(
            new WorldPoint(3165, 2909, 0),
            new WorldPoint(3165, 2910, 0),
            new WorldPoint(3167, 2911, 0),
            new WorldPoint(3165, 2908, 0)));

    private final WorldPoint location;
    private final List<WorldPoint> rocks;

    RockLocation(WorldPoint location, List<WorldPoint> rocks) {
        this.location = location;
        this.rocks = rocks;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public boolean contains(WorldPoint point) {
        return rocks.contains(point);
    }
}
