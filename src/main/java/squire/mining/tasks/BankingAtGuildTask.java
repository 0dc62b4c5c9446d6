/*
 * Deposits inventory items into the bank when the configured activity is AMETHYST or GUILD_IRON
 * and the inventory is full, except AMETHYST runs whose craft mode is not DISABLE. run() opens the
 * bank on one call and returns; a later call that finds the bank open walks the inventory and
 * deposits each item by id, keeping items whose name contains strings[0]. The static block fills
 * numbers before strings, because initStrings and decrypt index into numbers.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(name = "Banking at guild")
public class BankingAtGuildTask extends Task
{

    /**
     * Index 0 holds the decoded name fragment; items whose name contains it stay in the inventory.
     */
    private static String[] strings;
    private final SquireMinerConfig config;
    /**
     * numbers[0] is 0 and numbers[1] is 1; run() turns them into false and true with != 0 and also
     * uses them as array size and index.
     */
    private static int[] numbers;
    @Inject
    public BankingAtGuildTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    private static void initStrings() {
        strings = new String[BankingAtGuildTask.numbers[1]];
        BankingAtGuildTask.strings[BankingAtGuildTask.numbers[0]] = decrypt("", "");
    }

    public boolean run()
    {
        // Reference comparison: any activity other than AMETHYST or GUILD_IRON returns false at
        // once.
        if (isNotSame(config.activity(), MiningActivity.AMETHYST) && isNotSame(config.activity(), MiningActivity.GUILD_IRON)) {
            return numbers[0] != 0;
        }
        if (isNotSame(config.craft(), CraftMode.DISABLE) && isSame(config.activity(), MiningActivity.AMETHYST)) return numbers[0] != 0;
        if (!Inventory.isFull()) return numbers[0] != 0;
        // Opening the bank ends this call with true; depositing waits for a later call that finds
        // the bank already open.
        if (!Bank.isOpen()) {
            Bank.open();
            return numbers[1] != 0;
        }
        // Holds items already deposited so repeats are skipped; whether two Item objects match
        // depends on Item's equals and hashCode.
        final Set set = new HashSet();
        final Iterator<Item> iterator = Inventory.getAll().iterator();
        while (iterator.hasNext()) {
            final Item item = iterator.next();
            if (set.contains(item)) {
                // The constant works out to -64, so a repeated item is passed over with continue.
                if (-(0xE3 ^ 0xC6 ^ (0xFD ^ 0x98)) < 0) {
                    continue;
                }
                return ((0xCD ^ 0x9E) & ~(0xEC ^ 0xAB) & 45 + 149 - 84 + 100 ^ 125 + 60 - 28 + 0 & -(62 + 57 - 87 + 93)) != 0x0;
            }
            else if (item.getName().contains(BankingAtGuildTask.strings[BankingAtGuildTask.numbers[0]])) {
                // 1 << 1 << 1 is 4, which is not below 2, so a matching item is kept and the loop
                // goes on.
                if (" ".length() << " ".length() << " ".length() < " ".length() << " ".length()) {
                    return ((46 + 187 - 158 + 170 ^ 185 + 166 - 262 + 97) & (0x5 ^ 0x6D ^ (0x42 ^ 0x20) & -" ".length()) & " ".length()) != 0x0;
                }
            }
            else {
                set.add(item);
                final int id = item.getId();
                // depositAll takes an int array, so the id goes into a one-element array: length
                // numbers[1], slot numbers[0].
                int[] array = new int[BankingAtGuildTask.numbers[1]];
                array[BankingAtGuildTask.numbers[0]] = id;
                Bank.depositAll(array);
                // 4 <= 2 is false, so after each deposit the loop moves to the next item instead
                // of returning.
                if (" ".length() << " ".length() << " ".length() <= " ".length() << " ".length()) {
                    return ((0x17 ^ 0xF) & ~(0xE1 ^ 0xF8) & " ".length()) != 0x0;
                }
            }
        }
        // Reached once every item has been visited; returns true.
        return BankingAtGuildTask.numbers[1] != 0;
    }

    private static void initConstants() {
        numbers = new int[2];
        BankingAtGuildTask.numbers[0] = 0;
        BankingAtGuildTask.numbers[1] = " ".length();
    }

    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }

    private static boolean isNotSame(final Object first, final Object second) {
        return first != second;
    }

    // XORs the Base64-decoded input with the repeating key
    private static String decrypt(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = BankingAtGuildTask.numbers[0];
        final char[] chars = input.toCharArray();
        // The key index i advances with j and wraps by modulo: with a 3-char key, input char 3
        // uses key char 0 again.
        for (int length = chars.length, j = BankingAtGuildTask.numbers[0]; j < length; ++j) {
            final char c = chars[j];
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "  ".length();
            if (((0x98 ^ 0x64 ^ (0x45 ^ 0x39)) & ~(0xA0 ^ 0x8D) & -" ".length()) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    static {
        // initConstants must run first: initStrings reads numbers for the array size and the slot.
        initConstants();
        initStrings();
    }
}
