package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDescriptor(
    name = "Dropping Ore"
)
public class DropOreTask extends Task {
    private static int[] intConstants;
    private final SquireMinerConfig config;
    private static String[] stringConstants;

    static {
        // Ints come first because the string table length, both cipher modes and the DES key
        // length are read from intConstants.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decryptBlowfish("8YzHuxN5c0A=", "pTuxd");
        stringConstants[intConstants[1]] = decryptString("G3DMzZHhnvI=", "fvyEm");
    }

    // Decrypts an obfuscated string constant (Blowfish keyed by the MD5 of the password)
    private static String decryptBlowfish(final String encoded, final String password) {
        try {
            // Unlike the DES variant, the full 16-byte MD5 digest is the key, a length Blowfish
            // accepts.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    public DropOreTask(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean run() {
        // Runs only when the configured activity name equals the first decrypted string. If that
        // decryption failed, the slot is null, equals returns false, and the task never drops.
        if (!config.activity().getName().equals(stringConstants[intConstants[0]])) {
            // intConstants[0] is 0, so this returns false; returns using intConstants[1], which is
            // 1, are true.
            return intConstants[0] != 0;
        }
        int[] ids = new int[intConstants[1]];
        ids[intConstants[0]] = config.ore().getItemId();
        if (Inventory.contains(ids)) {
            // Only the first matching item is acted on per call, and the task then reports true.
            int[] firstIds = new int[intConstants[1]];
            firstIds[intConstants[0]] = config.ore().getItemId();
            Inventory.getFirst(firstIds).interact(stringConstants[intConstants[1]]);
            return intConstants[1] != 0;
        }
        return intConstants[0] != 0;
    }

    // Decrypts an obfuscated string constant (DES keyed by the MD5 of the password)
    private static String decryptString(final String encoded, final String password) {
        try {
            // MD5's 16 bytes are truncated to 8 (intConstants[3]) to form a DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Obfuscated numeric constants used throughout this class
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (37 + 145 - 40 + 40 ^ 103 + 75 - 89 + 54)
                & (125 + 33 - 151 + 150 ^ 140 + 50 - 99 + 73 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 0x92 ^ 0x9A;
    }
}
