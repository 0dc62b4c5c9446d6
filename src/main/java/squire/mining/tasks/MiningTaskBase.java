/*
 * Shared base for the mining tasks. run() checks config, equipment and waterskins before it
 * delegates to a subclass's step(). The helpers count waterskin doses and test the player's
 * position against the home box. homeX (3193), homeY (2850) and shantayPassId (41326) are set once
 * in the static block, after initIntConstants has filled the table they copy from.
 */
package squire.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.ItemID;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class MiningTaskBase extends Task
{
    protected final SquireMinerConfig config;
    protected static final int homeX;
    protected static final int homeY;
    protected static final int shantayPassId;

    @Override
    public boolean run()
    {
        // && binds tighter than ||, so the first line is true only when the activity is neither
        // SANDSTONE nor GRANITE. Stepping is also skipped when config.waterskins() is 0, when item
        // 26969 is equipped, or when any dose is held while isNearHome() is true. notEqual
        // compares references, which works for enum constants.
        if (notEqual(config.activity(), MiningActivity.SANDSTONE) && (notEqual(config.activity(), MiningActivity.GRANITE)) ||
                (config.waterskins() == 0) ||
                Equipment.contains(26969) ||
                (countWaterskins() > 0 && isNearHome())) return false;

        return step();
    }
    private static boolean notEqual(Object o1, Object o2)
    {
        return o1 != o2;
    }

    public abstract boolean step();

    private static boolean isGreater(int num1, int num2)
    {
        return num1 > num2;
    }
    private static boolean isLessOrEqual(int num1, int num2)
    {
        return num1 <= num2;
    }
    private static void initIntConstants()
    {
        intConstants = new int[13];
        intConstants[0] = 4;
        // Both XORs give 0x53, so the value is 0x53 & ~0x53 = 0. isNearHome uses this as its false
        // result.
        intConstants[1] = (0x6F ^ 0x3C) & ~(0xE3 ^ 0xB0);
        intConstants[2] = 1823;
        intConstants[3] = " ".length();
        intConstants[4] = 1825;
        intConstants[5] = "  ".length();
        intConstants[6] = 1827;
        intConstants[7] = "   ".length();
        intConstants[8] = 1829;
        intConstants[9] = 3193;
        intConstants[10] = 2850;
        intConstants[11] = 26969;
        intConstants[12] = 41326;
    }
    private static int[] intConstants;
    static
    {
        initIntConstants();
        homeX = intConstants[9];
        homeY = intConstants[10];
        shantayPassId = intConstants[12];
    }

    protected MiningTaskBase(SquireMinerConfig config)
    {
        this.config = config;
    }

    protected int countWaterskins()
    {
        // This counts items of any of the four dose variants. One full skin and one single-dose
        // skin give 2.
        return Inventory.getCount(ItemID.WATERSKIN4, ItemID.WATERSKIN3, ItemID.WATERSKIN2, ItemID.WATERSKIN1);
    }

    // False only while the player is at or below both homeX and homeY
    protected boolean isNearHome()
    {
        final WorldPoint player = Players.getLocal().getWorldLocation();
        // At (3190, 2845) both tests pass and intConstants[1] = 0 gives false. At (3198, 2843) x
        // exceeds 3193 and intConstants[3] = 1 gives true.
        return ((isLessOrEqual(player.getX(), homeX) && !isGreater(player.getY(), homeY)) ?
                intConstants[1] : intConstants[3]) != 0;
    }
}
