/*
 * Walks to a fixed tile and interacts with a nearby object whose id is in ROCK_IDS, while the
 * configured activity is GUILD_IRON and the inventory has room. Each run() call does at most one
 * step: walk toward MINING_TILE until standing exactly on it, wait while the player animates,
 * otherwise interact using the action in strings[0] and sleep. The static block builds numbers
 * first, since strings, MINING_TILE and ROCK_IDS are all built from its entries.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Mining guild iron")
public class MiningGuildIronTask extends Task
{

    private static String[] strings;
    /**
     * World point (3021, 9721, plane 0), built in the static block from numbers[3], numbers[4] and
     * numbers[0].
     */
    private static final WorldPoint MINING_TILE;

    private final SquireMinerConfig config;

    /**
     * Holds 0, 1, 2, the tile's x 3021 and y 9721, then the two object ids 11364 and 11365.
     */
    private static int[] numbers;

    /**
     * Two ids, {11364, 11365}; an object with either id can be picked as the target.
     */
    private static final int[] ROCK_IDS;

    @Inject
    public MiningGuildIronTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    private static void initConstants() {
        numbers = new int[7];
        MiningGuildIronTask.numbers[0] = 0;
        MiningGuildIronTask.numbers[1] = " ".length();
        MiningGuildIronTask.numbers[2] = "  ".length();
        MiningGuildIronTask.numbers[3] = 3021;
        MiningGuildIronTask.numbers[4] = 9721;
        MiningGuildIronTask.numbers[5] = 11364;
        MiningGuildIronTask.numbers[6] = 11365;
    }

    private static void initStrings() {
        strings = new String[MiningGuildIronTask.numbers[1]];
        MiningGuildIronTask.strings[MiningGuildIronTask.numbers[0]] = decrypt("", "");
    }

    public boolean run() {
        // Any other activity, or a full inventory on the next line, returns false without acting.
        if (isNotSame(config.activity(), MiningActivity.GUILD_IRON)) return numbers[0] != 0;
        if (Inventory.isFull()) return numbers[0] != 0;
        // The tile must match exactly, so standing one tile off still triggers walking; walkTo
        // only runs when Movement.shouldWalk() agrees, but the call returns true either way.
        if (!MiningGuildIronTask.MINING_TILE.equals(Players.getLocal().getWorldLocation())) {
            if (Movement.shouldWalk()) {
                Movement.walkTo(MiningGuildIronTask.MINING_TILE);
            }
            return numbers[1] != 0;
        }
        // While the player animates, run returns false and sends no new interaction.
        if (Players.getLocal().isAnimating()) return numbers[0] != 0;

        // numbers[2] is 2, passed as the radius around MINING_TILE; no matching object returns
        // false.
        TileObject firstSurrounding = TileObjects.getFirstSurrounding(MiningGuildIronTask.MINING_TILE, numbers[2], ROCK_IDS);
        if (isNull(firstSurrounding)) return numbers[0] != 0;

        firstSurrounding.interact(strings[numbers[0]]);
        // Pauses with the value 2 from numbers[2] before returning true.
        sleep(numbers[2]);
        return numbers[1] != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotSame(final Object first, final Object second) {
        return first != second;
    }

    // XORs the Base64-decoded input with the repeating key
    private static String decrypt(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = MiningGuildIronTask.numbers[0];
        final char[] chars = input.toCharArray();
        // The key wraps through i % keyChars.length: with a 2-char key, input chars 0, 2 and 4 all
        // use key char 0.
        for (int length = chars.length, j = MiningGuildIronTask.numbers[0]; j < length; ++j) {
            final char c = chars[j];
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "  ".length();
            // 1 == -1 is false, so the loop runs to the end of the input.
            if (" ".length() == -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    static {
        // Order matters: initStrings and the two fields below all read numbers, so initConstants
        // runs first.
        initConstants();
        initStrings();
        MINING_TILE = new WorldPoint(MiningGuildIronTask.numbers[3], MiningGuildIronTask.numbers[4], MiningGuildIronTask.numbers[0]);

        int[] array = new int[MiningGuildIronTask.numbers[2]];
        array[MiningGuildIronTask.numbers[0]] = MiningGuildIronTask.numbers[5];
        array[MiningGuildIronTask.numbers[1]] = MiningGuildIronTask.numbers[6];
        ROCK_IDS = array;
    }
}
