// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Player;
import net.runelite.api.StandInWorld;

public final class Players {
    private Players() {
    }

    public static Player getLocal() {
        return StandInWorld.current().localPlayer;
    }

    public static List<Player> getAll(Predicate<Player> filter) {
        StandInWorld world = StandInWorld.current();
        return world.filter(world.allPlayers(), filter);
    }
}
