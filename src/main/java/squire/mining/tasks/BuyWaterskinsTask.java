/*
 * Restocks full waterskins from a nearby shopkeeper NPC (id 10634) once the player is outside the
 * home box and carries no waterskin dose. Each step issues at most one action. Without item 1854
 * it talks to the shopkeeper using action slot 0. With the shop open, it sells item 1831 before it
 * buys. Otherwise it uses action slot 1 on the shopkeeper. The action texts come from a string
 * table that is built at class load from the integer table.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDescriptor(name = "Buying waterskins", priority = 20, blocking = true)
public class BuyWaterskinsTask extends MiningTaskBase
{
    @Inject
    protected BuyWaterskinsTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean step()
    {
        // run() has already let this through, so step only acts away from home with zero doses;
        // any other state yields to other tasks.
        if (isNearHome() || countWaterskins() > 0) return false;

        NPC shopkeeper = NPCs.getNearest(10634);
        if (isNull(shopkeeper)) return false;

        if (!Inventory.contains(1854))
        {
            shopkeeper.interact(stringConstants[intConstants[0]]);
            return true;
        }

        if (Shop.isOpen())
        {
            // Each call sells one batch of fifty, so buying starts only on the first step after no
            // item 1831 remains.
            if (Inventory.contains(1831))
            {
                Shop.sellFifty(1831);
                return true;
            }
            Shop.buyFifty(ItemID.WATERSKIN4);
            return true;
        }
        shopkeeper.interact(stringConstants[intConstants[1]]);
        return true;
    }
    private static boolean isNull(Object obj)
    {
        return obj == null;
    }
    private static String decryptDes(String s, String key)
    {
        try
        {
            // The key is the digest cut to intConstants[7] = 8 bytes, the length that DES keys
            // take.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure is printed and turns into a null return, so that string slot holds null.
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings()
    {
        // The array has intConstants[6] = 2 slots, enough for indexes 0 and 1.
        stringConstants = new String[intConstants[6]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptString("", "");
    }
    private static void initIntConstants()
    {
        intConstants = new int[8];
        // 0xF1^0xBC and 0xF5^0xB8 both give 0x4D, and 0x4D & ~0x4D is 0.
        intConstants[0] = (0xF1 ^ 0xBC) & ~(0xF5 ^ 0xB8);//0
        intConstants[1] = " ".length();
        intConstants[2] = 10634;
        intConstants[3] = 1854;
        intConstants[4] = 1831;
        intConstants[5] = 1823;
        intConstants[6] = "  ".length();
        intConstants[7] = 8;
    }
    /**
     * The integers must be filled first: initStrings reads intConstants, and the reverse order
     * would throw NullPointerException during class load.
     */
    static
    {
        initIntConstants();
        initStrings();
    }
    /**
     * The field has no initializer, so the values assigned by the earlier static block are kept.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private static String decryptString(String forEncryptedText, String secretKey)
    {
        try
        {
            // Unlike decryptDes, this uses the whole digest as the key, with no trimming.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(forEncryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
