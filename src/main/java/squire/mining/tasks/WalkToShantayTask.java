/*
 * Moves the player toward the pass object when isNearHome() is true and no dose is held. If the
 * object with id shantayPassId is in view, it interacts with it using stringConstants[0]. If not,
 * it walks to a fixed tile when Movement.shouldWalk() allows. Otherwise it drops the first item
 * 1831, and it returns false only when neither action applies. The action text is decrypted with
 * Blowfish at class load.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Moving towards Shantay", priority = 10, blocking = true)
public class WalkToShantayTask extends MiningTaskBase
{
    @Inject
    protected WalkToShantayTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean step()
    {
        if (!isNearHome() || countWaterskins() > 0) return false;

        TileObject shantayPass = TileObjects.getNearest(shantayPassId);
        if (isNull(shantayPass))
        {
            // Walking takes precedence. An item is dropped only on steps where shouldWalk() is
            // false.
            if (!Movement.shouldWalk())
            {
                // Drop empty waterskins when there is nothing to walk to
                Item drop = Inventory.getFirst(1831);
                if (isNotNull(drop))
                {
                    drop.drop();
                    return true;
                }
            }
            else
            {
                // These are the values of intConstants[3] and [4]. x 3198 is past homeX 3193, so
                // isNearHome() stays true on arrival and this task keeps running.
                Movement.walkTo(new WorldPoint(3198, 2843, 0));
                return true;
            }
            return false;
        }

        shantayPass.interact(stringConstants[intConstants[0]]);
        return true;
    }
    private static boolean isNull(Object o)
    {
        return o == null;
    }

    private static String decryptBlowfish(String s, String key)
    {
        try
        {
            // The full digest becomes the Blowfish key, which has no fixed length, so no trimming
            // is done.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure, slot 0 is left null.
            return null;
        }
    }
    private static boolean isNotNull(Object o)
    {
        return o != null;
    }
    private static void initStrings()
    {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
    }
    private static void initIntConstants()
    {
        intConstants = new int[7];
        // 0xDC^0x9F and 0x79^0x3A both give 0x43, and 0x43 & ~0x43 is 0.
        intConstants[0] = (0xDC ^ 0x9F) & ~(0x79 ^ 0x3A);//0
        intConstants[1] = " ".length();
        intConstants[2] = 41326;
        intConstants[3] = 3198;
        intConstants[4] = 2843;
        intConstants[5] = 1831;
        intConstants[6] = "  ".length();
    }
    static
    {
        // initStrings reads intConstants for the array size, slot index and cipher mode, so the
        // integers must be filled first.
        initIntConstants();
        initStrings();
    }
    /**
     * Declared after the static block without an initializer, so the assigned table is not reset.
     */
    private static int[] intConstants;
    private static String[] stringConstants;
}
