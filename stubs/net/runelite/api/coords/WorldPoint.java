// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api.coords;

import java.util.Objects;

import net.runelite.api.Locatable;

public final class WorldPoint implements Locatable {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    // Tiles apart along the longer axis; another plane is out of reach.
    @Override
    public int distanceTo(Locatable other) {
        WorldPoint point = other.getWorldLocation();
        return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
    }

    public int distanceTo2D(WorldPoint other) {
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public float distanceToHypotenuse(WorldPoint other) {
        return (float) Math.hypot(other.x - x, other.y - y);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorldPoint)) return false;
        WorldPoint other = (WorldPoint) o;
        return x == other.x && y == other.y && plane == other.plane;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, plane);
    }

    @Override
    public String toString() {
        // This stub prints "(x, y, plane)", which the tests' expected strings rely on. RuneLite's
        // WorldPoint prints field names, as WorldPoint(x=…, y=…, plane=…).
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
