package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(name = "Mining amethyst")
public class MineAmethystTask extends Task {
    private static String[] stringConstants;

    private static int[] intConstants;

    private final SquireMinerConfig config;

    private static final WorldPoint primaryPoint;

    private static final WorldPoint secondaryPoint;

    private static final List<Integer> oreIds;

    static {
        initIntConstants();
        initStringConstants();
        primaryPoint = new WorldPoint(intConstants[5], intConstants[6], intConstants[0]);
        secondaryPoint = new WorldPoint(intConstants[7], intConstants[8], intConstants[0]);
        oreIds = List.of(intConstants[9], intConstants[10]);
    }
    @Inject
    public MineAmethystTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (notSame(config.activity(), MiningActivity.AMETHYST))
        {
            return false;
        }

        if (Inventory.isFull())
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            sleep(Rand.nextInt(intConstants[1], intConstants[2]));
            return false;
        }

        // The varbit decides which point the nearest rock is searched from
        WorldPoint point;
        if (isPositive(Vars.getBit(intConstants[3])))
        {
            point = primaryPoint;
        }
        else
        {
            point = secondaryPoint;
        }

        TileObject rock = TileObjects.getNearest(point, o -> {
            if (oreIds.contains(o.getId()))
            {
                // Skip rocks that an animating player is standing right next to
                if (Players.getAll(p -> {
                    if (p.isAnimating())
                    {
                        if (p.getWorldLocation().distanceToHypotenuse(o.getWorldLocation()) == 1.0F)
                        {
                            return intConstants[4] != 0;
                        }
                    }

                    return intConstants[0] != 0;
                }).isEmpty())
                {
                    return (Reachable.isInteractable(o) ? intConstants[4] : intConstants[0]) != 0;
                }
            }

            return intConstants[0] != 0;
        });

        if (isNull(rock))
        {
            return false;
        }

        rock.interact(stringConstants[intConstants[0]]);
        return true;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decodeString("", "");
    }

    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean notSame(Object first, Object second) {
        return first != second;
    }

    private static void initIntConstants() {
        intConstants = new int[]{(0x29 ^ 0x66) & ~(0x58 ^ 0x17), 0x96 ^ 0x9e, 0x26 ^ 0x29, ~0x2680 & 0x37f1, " ".length(), ~0x5000 & 0x5bbf, ~0xb & 0x25fb, ~0x5420 & 0x5ff3, ~0x4a14 & 0x6ffc, ~0x203 & 0x2e7f, ~0x5080 & 0x7cfd};
    }
}
