// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public final class Rand {
    private Rand() {
    }

    /** A random number from min up to, not including, max. */
    public static int nextInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max);
    }
}
