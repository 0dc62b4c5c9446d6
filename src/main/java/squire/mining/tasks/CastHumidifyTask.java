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
        if (isZero3(config.humidify() ? 1 : 0)) return intConstants4[0] != 0;

        final SpellBook.Lunar spellBook = SpellBook.Lunar.HUMIDIFY;
        if (isZero3(spellBook.canCast() ? 1 : 0)) return intConstants4[0] != 0;
        if (isNonZero4(Players.getLocal().isAnimating() ? 1 : 0)) return intConstants4[1] != 0;

        Magic.cast(spellBook, intConstants4[1], intConstants4[1] != 0);
        return intConstants4[1] != 0;
    }
    private static boolean isZero3(int n)
    {
        return n == 0;
    }
    private static boolean isNonZero4(int val)
    {
        return val != 0;
    }
    private static void initInts4()
    {
        intConstants4 = new int[2];
        intConstants4[0] = 0;
        intConstants4[1] = " ".length();
    }
    static
    {
        initInts4();
    }
    private static int[] intConstants4;
}
