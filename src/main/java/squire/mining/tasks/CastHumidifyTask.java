/*
 * Casts the Humidify spell when config.humidify() is on. It returns false if the spell is disabled
 * or cannot be cast. It returns true while the player animates and after it issues a cast.
 * intConstants holds only 0 and 1, and each is used as false or true through "!= 0".
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDescriptor(name = "Casting humidify", priority = 105, blocking = true)
public class CastHumidifyTask extends MiningTaskBase
{
    @Inject
    protected CastHumidifyTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean step()
    {
        if (!config.humidify()) return intConstants[0] != 0;

        final SpellBook.Lunar spellBook = SpellBook.Lunar.HUMIDIFY;
        if (!spellBook.canCast()) return intConstants[0] != 0;
        // An animating player still takes the step without recasting, so a cast already under way
        // is not issued twice.
        if (Players.getLocal().isAnimating()) return intConstants[1] != 0;

        Magic.cast(spellBook, intConstants[1], intConstants[1] != 0);
        return intConstants[1] != 0;
    }
    private static void initIntConstants()
    {
        intConstants = new int[2];
        intConstants[0] = 0;
        intConstants[1] = " ".length();
    }
    static
    {
        initIntConstants();
    }
    private static int[] intConstants;
}
