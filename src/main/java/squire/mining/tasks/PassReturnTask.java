/*
 * Sends the player back through the pass. Once the player holds a waterskin dose and isNearHome()
 * is false, it interacts with the nearest object with id shantayPassId, using the text in
 * stringConstants[0]. It returns false when there is no dose, the player is near home, or no such
 * object is found. The text is produced once at class load by decodeXor.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(name = "Going back through pass", priority = 100, blocking = true)
public class PassReturnTask extends MiningTaskBase
{
    @Inject
    protected PassReturnTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean step()
    {
        if (countWaterskins() == 0 || isNearHome()) return false;

        TileObject exitGate = TileObjects.getNearest(shantayPassId);
        if (isNull(exitGate)) return false;

        exitGate.interact(stringConstants[intConstants[0]]);
        return true;
    }
    private static boolean isNull(Object obj)
    {
        return obj == null;
    }
    /**
     * First Base64-decodes the input as UTF-8. Then it XORs each char with the key, cycling
     * through the key: with a two-char key, chars 0, 1 and 2 use key chars 0, 1 and 0. If the
     * decoded text has any chars, the key must be non-empty, because value % length divides by the
     * key length.
     */
    private static String decodeXor(String encodedString, String key)
    {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray2 = key.toCharArray();
        int value = intConstants[0];
        final char[] charArray3;
        for (int length = (charArray3 = encodedString.toCharArray()).length, i = intConstants[0]; i < length; ++i) {
            final char c = charArray3[i];
            stringBuilder.append((char)(c ^ charArray2[value % charArray2.length]));
            "".length();
            ++value;
            "".length();
            if ("".length() != 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
    private static void initStrings()
    {
        // intConstants[1] is 1, so the table has the single slot 0.
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decodeXor("", "");
    }
    private static void initIntConstants()
    {
        intConstants = new int[3];
        intConstants[0] = 0;
        intConstants[1] = " ".length();
        intConstants[2] = 41326;
    }
    static
    {
        initIntConstants();
        initStrings();
    }
    private static int[] intConstants;
    private static String[] stringConstants;
}
