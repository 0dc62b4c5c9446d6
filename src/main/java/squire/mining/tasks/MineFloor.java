package squire.mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/** The Motherlode Mine floor to mine on: the area of its veins, and where to walk to reach them. */
public enum MineFloor {
    LOWER_FLOOR(new RectangularArea(3713, 5633, 3745, 5694), new WorldPoint(3731, 5660, 0)),
    UPPER_FLOOR(new RectangularArea(3748, 5676, 3767, 5694), new WorldPoint(3757, 5680, 0));

    private final RectangularArea regions;
    private final WorldPoint[] walkPoints;

    MineFloor(RectangularArea regions, WorldPoint... walkPoints) {
        this.regions = regions;
        this.walkPoints = walkPoints;
    }

    public RectangularArea getRegions() {
        return regions;
    }

    public WorldPoint[] getWalkPoints() {
        return walkPoints;
    }
}
