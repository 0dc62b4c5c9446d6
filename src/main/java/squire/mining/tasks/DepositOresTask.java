package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(
    name = "Depositing ores",
    priority = 19,
    blocking = true
)
public class DepositOresTask extends BaseMiningTask {
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        // The int table is filled first because the string table size, the DES key length and the
        // cipher mode are all read from it.
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public DepositOresTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker stateTracker) {
        super(config, plugin, stateTracker);
    }

    @Override
    public boolean execute() {
        if (!helper.getHasEnoughResources()) {
            // intConstants[0] is 0 and intConstants[1] is 1, so these returns mean false and true
            // respectively.
            return intConstants[0] != 0;
        }
        if (!Inventory.contains(item -> MiningStateTracker.trackedItemIds.contains(item.getId()))) {
            if (isZero(helper.getTotalCount())) {
                // With no tracked items carried and a total count of zero, the flag is cleared, so
                // later calls stop at the first check.
                helper.setHasEnoughResources(intConstants[0] != 0);
            }
            return intConstants[0] != 0;
        }
        if (DepositBox.isOpen()) {
            DepositBox.depositInventory();
            return intConstants[1] != 0;
        }
        // One-element id array: its length, intConstants[1], is 1, and its single slot is index 0.
        int[] ids = new int[intConstants[1]];
        ids[intConstants[0]] = intConstants[2];
        final TileObject nearest = TileObjects.getNearest(ids);
        if (isNull(nearest)) {
            return intConstants[0] != 0;
        }
        // The interaction happens only when Movement.shouldWalk() allows it, yet the task reports
        // true either way.
        if (Movement.shouldWalk()) {
            nearest.interact(stringConstants[intConstants[0]]);
        }
        return intConstants[1] != 0;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptString("9n5ZiwfMaWA=", "oMzKL");
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Obfuscated numeric constants used throughout this class
    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x8D ^ 0xA2 ^ (0x48 ^ 0x6A)) & ("  ".length() ^ (0x4F ^ 0x40) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x418 & 0xCB9) & (~6 & 0x6DF7);
        intConstants[3] = 0x2C ^ 0x24;
        intConstants[4] = "  ".length();
    }

    // Decrypts an obfuscated string constant (DES keyed by the MD5 of the password)
    private static String decryptString(final String encoded, final String password) {
        try {
            // The 16-byte MD5 digest is cut to its first 8 bytes (intConstants[3]), the key length
            // DES requires.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[4] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(intConstants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the trace is printed and null is stored in place of the string.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object value) {
        return value == null;
    }
}
