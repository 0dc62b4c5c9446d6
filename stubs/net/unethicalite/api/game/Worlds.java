// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

import net.runelite.api.StandInWorld;
import net.runelite.api.World;

public final class Worlds {
    private Worlds() {
    }

    public static int getCurrentId() {
        return StandInWorld.current().currentWorld;
    }

    public static World getRandom(Predicate<World> filter) {
        List<World> matching = StandInWorld.current().filter(StandInWorld.current().worlds, filter);
        return matching.isEmpty() ? null : matching.get(ThreadLocalRandom.current().nextInt(matching.size()));
    }

    public static void hopTo(World world) {
        StandInWorld.current().act("hop to world " + world.getId());
    }
}
