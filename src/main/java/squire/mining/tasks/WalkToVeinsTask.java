package squire.mining.tasks;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(
    name = "Walking to veins",
    priority = 10,
    blocking = true
)
public class WalkToVeinsTask extends BaseMiningTask {
    private static final RectangularArea MINING_AREA;
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        // Order matters: both the string table and MINING_AREA read intConstants, so it must be
        // filled first.
        initIntConstants();
        initStringConstants();
        MINING_AREA = new RectangularArea(intConstants[7], intConstants[8], intConstants[9], intConstants[10]);
    }

    // Obfuscated numeric constants used throughout this class
    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = (0xA2 ^ 0x9D) & ~(0x4F ^ 0x70);
        intConstants[1] = 0x7C ^ 0x2E ^ (0x9B ^ 0xC6);
        intConstants[2] = ~0x6481 & 0x6CA7;
        intConstants[3] = " ".length();
        intConstants[4] = ~0x250B & 0x6F6F;
        intConstants[5] = 0x44 ^ 0x40;
        intConstants[6] = "  ".length();
        intConstants[7] = -(~0x6A9C & 0x7BFF) & (~0x6001 & 0x7FFF);
        intConstants[8] = -(~0xC21 & 0x6C73) & (~0 & 0x7679);
        intConstants[9] = ~0x4140 & 0x4FEF;
        intConstants[10] = -(~0x504 & 0x2DE6) & (~0 & 0x3EFD);
        intConstants[11] = 0x48 ^ 0xF ^ (2 ^ 0x4D);
    }

    @Inject
    public WalkToVeinsTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker stateTracker) {
        super(config, plugin, stateTracker);
    }

    private static boolean isLessOrEqual(int value, int limit) {
        return value <= limit;
    }

    @Override
    public boolean execute() {
        Player local = Players.getLocal();
        // Work needs a local player that is not animating and an inventory the helper does not
        // report as blocked; otherwise the result is false.
        if (isNotNull(local) && !local.isAnimating() && !helper.isInventoryBlocked()) {
            TileObject vein = findVein();
            // Already close to a reachable vein: nothing to walk to
            if (isNotNull(vein) && isLessOrEqual(vein.getWorldLocation().distanceTo(local), intConstants[1])
                    && Reachable.isInteractable(vein)) {
                // intConstants[0] is 0, so this is false. The limit intConstants[1] is 15, so an
                // interactable vein at distance 15 or less counts as close.
                return intConstants[0] != 0;
            }
            // When no walk is due yet, return false without acting on this call.
            if (!Movement.shouldWalk()) {
                return intConstants[0] != 0;
            }
            // This compares by reference against MineFloor.UPPER_FLOOR. The ladder is tried only
            // on that floor, and only while inside MINING_AREA or when varbit intConstants[2]
            // reads 0.
            if (isSameRef(config.mlmArea(), MineFloor.UPPER_FLOOR)
                    && (MINING_AREA.contains(local) || isZero(Vars.getBit(intConstants[2])))) {
                int[] ids = new int[intConstants[3]];
                ids[intConstants[0]] = intConstants[4];
                TileObject ladder = TileObjects.getNearest(ids);
                // If no ladder is found, execution falls through to walking toward the first walk
                // point.
                if (isNotNull(ladder)) {
                    ladder.interact(stringConstants[intConstants[0]]);
                    // The sleep argument is 4 (intConstants[5]); the return is true because
                    // intConstants[3] is 1.
                    sleep(intConstants[5]);
                    return intConstants[3] != 0;
                }
            }
            // Always takes index 0 of getWalkPoints(), so an empty array would throw here.
            Movement.walkTo(config.mlmArea().getWalkPoints()[intConstants[0]]);
            // The sleep argument is 2 (intConstants[6]), the same entry that selects
            // Cipher.DECRYPT_MODE in decryptString.
            sleep(intConstants[6]);
            return intConstants[3] != 0;
        }
        return intConstants[0] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = decryptString("LXUeYmxKd1E=", "xyxCg");
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isSameRef(Object first, Object second) {
        return first == second;
    }

    // Decrypts an obfuscated string constant (DES keyed by the MD5 of the password)
    private static String decryptString(final String encoded, final String password) {
        try {
            // The 16-byte MD5 digest is truncated to 8 bytes (intConstants[11]) for the DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[6], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
