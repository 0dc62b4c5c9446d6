// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.magic;

import net.runelite.api.StandInWorld;

public final class SpellBook {
    private SpellBook() {
    }

    public enum Lunar {
        HUMIDIFY;

        public boolean canCast() {
            return StandInWorld.current().castable.contains(this);
        }
    }
}
