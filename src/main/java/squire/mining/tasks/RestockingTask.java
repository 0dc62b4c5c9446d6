/*
 * Handles WATERSKIN items during the GRANITE activity, one step per run() call, checked in this
 * order: return false when Inventory.contains accepts the four WATERSKIN ids, interact with a
 * WATERSKIN4 when more than 20 are held, trade at an open shop, interact with the nearest
 * reachable NPC 1833, interact with item 1831, or walk to (3176, 2987). Action names come from
 * strings, filled at class load by decrypt and cipherDecrypt; both read numbers, so initConstants
 * must run before initStrings.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(name = "Restocking")
public class RestockingTask extends Task
{

    /**
     * Three entries: indexes 0 and 2 come from cipherDecrypt, index 1 from decrypt; a failed
     * cipherDecrypt leaves null in its slot.
     */
    private static String[] strings;

    /**
     * Mixes indexes and values: 0, 1 (at 3), 2 (at 5), 3 (at 7) and 4 (at 1), threshold 20 at 9,
     * shop item ids 1823 at 2 and 1824 at 11.
     */
    private static int[] numbers;

    private final SquireMinerConfig config;

    @Inject
    public RestockingTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.GRANITE)) return numbers[0] != 0;

        // Length numbers[1] = 4, filled at slots 0, 1, 2, 3 through numbers[0], [3], [5] and [7].
        int[] array = new int[numbers[1]];
        array[numbers[0]] = ItemID.WATERSKIN4;
        array[numbers[3]] = ItemID.WATERSKIN3;
        array[numbers[5]] = ItemID.WATERSKIN2;
        array[numbers[7]] = ItemID.WATERSKIN1;
        if (Inventory.contains(array)) return numbers[0] != 0;

        int[] countIds = new int[numbers[3]];
        countIds[numbers[0]] = ItemID.WATERSKIN4;
        final int count = Inventory.getCount(countIds);
        // The limit is 20: with 21 WATERSKIN4 the first one gets the strings[0] interaction and
        // run returns false; with exactly 20 the code falls through.
        final int limit = numbers[9];
        if (isGreaterThan(count, limit)) {
            int[] firstIds = new int[numbers[3]];
            firstIds[numbers[0]] = ItemID.WATERSKIN4;
            Inventory.getFirst(firstIds).interact(strings[numbers[0]]);
            return numbers[0] != 0;
        }

        int[] npcIds = new int[numbers[3]];
        npcIds[numbers[0]] = 1833;
        // Looked up before the shop checks but only used after them.
        final NPC nearest = NPCs.getNearest(npcIds);
        if (Shop.isOpen()) {
            // Stock of item 1823 under 20 sells five of item 1824, and 20 or more buys fifty of
            // 1823; stock 12 sells, stock 20 or 35 buys, and both branches return false.
            if (isLessThan(Shop.getStock(numbers[2]), numbers[9])) {
                Shop.sellFive(numbers[11]);
                return numbers[0] != 0;
            }
            if (isAtLeast(Shop.getStock(numbers[2]), numbers[9])) {
                Shop.buyFifty(numbers[2]);
                return numbers[0] != 0;
            }
        }

        // Reached when the shop is closed or neither stock check matched; interacting with the
        // reachable NPC returns true.
        if (isNotNull(nearest) && Reachable.isInteractable(nearest) && !Shop.isOpen()) {
            nearest.interact(strings[numbers[3]]);
            return numbers[3] != 0;
        }

        int[] containsIds = new int[numbers[3]];
        containsIds[numbers[0]] = 1831;
        // With no reachable NPC, holding item 1831 leads to interacting with it using strings[2],
        // then true.
        if (Inventory.contains(containsIds)) {
            int[] useIds = new int[numbers[3]];
            useIds[numbers[0]] = 1831;
            Inventory.getFirst(useIds).interact(strings[numbers[5]]);
            return numbers[3] != 0;
        }

        // Fallback when nothing above applied: walk to (3176, 2987, plane 0) and return true.
        Movement.walkTo(new WorldPoint(3176, 2987, numbers[0]));
        return numbers[3] != 0;
    }

    private static void initConstants() {
        numbers = new int[15];
        numbers[0] = 0;
        numbers[1] = 4;
        numbers[2] = 1823;
        numbers[3] = " ".length();
        numbers[4] = 1825;
        numbers[5] = "  ".length();
        numbers[6] = 1827;
        numbers[7] = "   ".length();
        numbers[8] = 1829;
        numbers[9] = 20;
        numbers[10] = 1833;
        numbers[11] = 1824;
        numbers[12] = 1831;
        numbers[13] = 3176;
        numbers[14] = 2987;
    }

    private static boolean isNotSame(final Object first, final Object second) {
        return first != second;
    }

    private static boolean isAtLeast(final int first, final int second) {
        return first >= second;
    }

    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }

    private static boolean isGreaterThan(final int first, final int second) {
        return first > second;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    // XORs the Base64-decoded input with the repeating key
    private static String decrypt(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = RestockingTask.numbers[0];
        final char[] chars = input.toCharArray();
        for (int length = chars.length, j = RestockingTask.numbers[0]; j < length; ++j) {
            final char c = chars[j];
            // The key index wraps by modulo: with a 4-char key, input char 4 uses key char 0.
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "  ".length();
            // 0x8C ^ 0x88 is 4, so this check never ends the loop early.
            if ((0x8C ^ 0x88) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initStrings() {
        // Size numbers[7] = 3 covers slots 0, 1 (numbers[3]) and 2 (numbers[5]).
        strings = new String[RestockingTask.numbers[7]];
        RestockingTask.strings[RestockingTask.numbers[0]] = cipherDecrypt("", "");
        RestockingTask.strings[RestockingTask.numbers[3]] = decrypt("", "");
        RestockingTask.strings[RestockingTask.numbers[5]] = cipherDecrypt("", "");
    }

    // Decrypts the Base64-decoded input with a key derived from the digest of the given key
    private static String cipherDecrypt(final String input, final String key) {
        try {
            // The secret key bytes are the digest of key's UTF-8 bytes, so the key length is the
            // digest length.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // numbers[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(RestockingTask.numbers[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as an unknown algorithm, a bad key, bad padding or bad Base64,
            // prints the trace and yields null instead of throwing out of the static initializer.
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // initStrings reads numbers for the array size, the slots and the cipher mode, so
        // initConstants must run first.
        initConstants();
        initStrings();
    }
}
