package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;

@TaskDescriptor(name = "Depositing in hopper", priority = 8)
public class DepositInHopperTask extends BaseMiningTask {
    private static int[] intConstants;

    private static String[] stringConstants;

    @Inject
    public DepositInHopperTask(SquireMinerConfig config, SquireMiner miner, MiningStateTracker helper)
    {
        super(config, miner, helper);
    }

    @Override
    public boolean execute()
    {
        if (!helper.isHopperEnabled())
        {
            return intConstants[0] != 0;
        }

        if (!helper.hasPayDirt())
        {
            return intConstants[0] != 0;
        }

        if (!helper.canDeposit())
        {
            return intConstants[0] != 0;
        }

        TileObject hopper = findHopper();
        if (isNull(hopper))
        {
            return intConstants[0] != 0;
        }

        hopper.interact(stringConstants[intConstants[0]]);
        sleep(intConstants[1]);
        return intConstants[2] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[]{(0x5b ^ 0x13 ^ (0x3a ^ 0x49)) & (0xe3 ^ 0xa6 ^ (0x75 ^ 0xb) ^ -" ".length()), 0x1d ^ 0x19, " ".length(), "  ".length()};
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decryptString("", "");
    }

    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    static {
        initIntConstants();
        initStringConstants();
    }
}
