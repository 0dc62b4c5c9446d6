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
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(
    name = "Withdrawing ores",
    priority = 20,
    blocking = true
)
public class WithdrawOresTask extends BaseMiningTask {
    private static String[] stringConstants;
    private static int[] intConstants;
    private static final int ORE_OBJECT_ID;

    static {
        initIntConstants();
        initStringConstants();
        // This is assigned after initIntConstants so that it reads the filled table.
        ORE_OBJECT_ID = intConstants[2];
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptString("HoRwLy0Hozc=", "rshre");
    }

    // Obfuscated numeric constants used throughout this class
    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x84 ^ 0x9E ^ (0xDE ^ 0x97)) & (0x15 ^ 0x5C ^ (0xBA ^ 0xA0) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = ~0x131 & 0x6971;
        intConstants[3] = 0xAF ^ 0xA7;
        intConstants[4] = "  ".length();
    }

    @Inject
    public WithdrawOresTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker stateTracker) {
        super(config, plugin, stateTracker);
    }

    @Override
    public boolean execute() {
        if (!helper.getHasEnoughResources()) {
            // intConstants[0] is 0, so this returns false; intConstants[1] is 1, so the return
            // after interacting is true.
            return intConstants[0] != 0;
        }
        // Withdraws only while there is inventory space and the helper's total count is nonzero. A
        // full inventory or a zero count returns false.
        if (!Inventory.isFull() && !isZero(helper.getTotalCount())) {
            int[] ids = new int[intConstants[1]];
            // A single-element id array holding ORE_OBJECT_ID.
            ids[intConstants[0]] = WithdrawOresTask.ORE_OBJECT_ID;
            final TileObject nearest = TileObjects.getNearest(ids);
            if (isNull(nearest)) {
                return intConstants[0] != 0;
            }
            nearest.interact(stringConstants[intConstants[0]]);
            return intConstants[1] != 0;
        }
        return intConstants[0] != 0;
    }

    // Decrypts an obfuscated string constant (DES keyed by the MD5 of the password)
    private static String decryptString(final String encoded, final String password) {
        try {
            // MD5 gives 16 bytes; the first 8 (intConstants[3]) form the DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[4] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(intConstants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On failure the trace is printed and the string slot gets null.
            ex.printStackTrace();
            return null;
        }
    }
}
