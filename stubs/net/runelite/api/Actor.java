// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable {
    public WorldPoint location;
    public int animation = -1;

    protected Actor(WorldPoint location) {
        this.location = location;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    public int getAnimation() {
        return animation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }
}
