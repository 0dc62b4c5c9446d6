// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.commons;

import java.time.Duration;

public final class Time {
    private Time() {
    }

    /** The duration as hours:minutes:seconds. */
    public static String format(Duration duration) {
        long seconds = duration.getSeconds();
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
