/*
 * Draws a bottom-left stats panel for the mining plugin, showing a title, the run time, a fixed
 * label pair, the current task name and extra lines for the configured activity. Every label and
 * the motherlode format string come from a static string table, read through text() with an index
 * from the static int table. A static block builds the int table first, then the string table,
 * then reads the name from slot 12. The run time and hourly rate are measured from the miner's
 * start instant to now on each render.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import squire.mining.tasks.MiningActivity;
import squire.mining.tasks.MiningStateTracker;

/**
 * Holds no per-frame state of its own: each render rebuilds the panel's rows from the miner, its
 * task manager, the config and the state tracker.
 */
public class MiningInfoBox extends OverlayPanel {
    private final TaskManager taskManager;
    private final SquireMiner miner;
    private final SquireMinerConfig config;
    private final MiningStateTracker stats;

    /**
     * The task manager is read from the miner once here, so later renders keep that instance.
     */
    @Inject
    private MiningInfoBox(SquireMiner miner, final SquireMinerConfig config, final MiningStateTracker stats) {
        this.miner = miner;
        this.taskManager = miner.getManager();
        this.config = config;
        this.stats = stats;
        setPosition(OverlayPosition.BOTTOM_LEFT);
        setPriority(OverlayPriority.LOW);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null draws nothing for this frame, and the elapsed time is not computed.
        if (miner.isPaintDisabled()) return null;

        Duration duration = Duration.between(miner.getStarted(), Instant.now());

        this.panelComponent.getChildren().add(
                TitleComponent.builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(text(intConstants[0]))
                        .build()
        );

        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[1]))
                        .right(Time.format(duration))
                        .build()
        );

        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[2]))
                        .right(text(intConstants[3]))
                        .build()
        );

        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[4]))
                        .right(taskManager.getCurrentTask())
                        .build()
        );

        // The activity checks compare references, which works for enum constants. Granite adds a
        // count and an hourly rate, sandstone adds a count only, and motherlode adds the sack,
        // threshold and resources lines.
        if (is(config.activity(), MiningActivity.GRANITE)) addRateLines(graphics);

        if (is(config.activity(), MiningActivity.SANDSTONE)) {
            addOreCountLine(graphics);
        } else if (is(config.activity(), MiningActivity.MOTHERLODE_MINE)) {
            addMotherlodeLines(graphics);
        }

        // Width is 258 + 20 = 278 and height is the value at index 0, which is 0.
        panelComponent.setPreferredSize(new Dimension(intConstants[5] + intConstants[6], intConstants[0]));
        return super.render(graphics);
    }

    private void addRateLines(Graphics2D graphics) {
        // Granite shows the raw mined count and, on the next row, the same count turned into an
        // hourly rate.
        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[12]))
                        .right("" + miner.getMinedCount())
                        .build()
        );

        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[13]))
                        .right("" + perHour(miner.getMinedCount()))
                        .build()
        );
    }

    private void addOreCountLine(Graphics2D graphics) {
        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[11]))
                        .right("" + miner.getMinedCount())
                        .build()
        );
    }

    private void addMotherlodeLines(Graphics2D graphics) {
        // The format string at table slot 6 is filled with the sack count, the inventory count and
        // the saved count, in that order.
        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[7]))
                        .right(String.format(text(intConstants[8]), stats.getSackCount(), stats.getInventoryCount(), stats.getSavedCount()))
                        .build()
        );

        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[9]))
                        .right(String.valueOf(stats.getThreshold()))
                        .build()
        );

        this.panelComponent.getChildren().add(
                LineComponent.builder()
                        .left(text(intConstants[10]))
                        .right(String.valueOf(stats.getHasEnoughResources()))
                        .build()
        );
    }

    /**
     * Scales the count to one hour, 3,600,000 ms, over the elapsed milliseconds. For example, 50
     * mined in 30 minutes gives 50 * 3,600,000 / 1,800,000 = 100. A zero duration returns 0
     * instead of dividing.
     */
    public long perHour(int val) {
        Duration duration = Duration.between(miner.getStarted(), Instant.now());
        return !duration.isZero() ? (int) (((double) val * Duration.ofHours(1L).toMillis()) / duration.toMillis()) : 0L;
    }

    /**
     * These are filled only by the static block, and text() depends on both being set.
     */
    private static int[] intConstants;
    private static String[] stringConstants;
    private static final String name;

    private static void initIntTable() {
        // Entries 0 to 4 hold their own index. Entries 7 to 14 hold 5 to 12, so they point at
        // string slots 5 to 12. Entry 15, which is 13, sizes the string table.
        int[] arr = new int[16];
        arr[0] = 0;
        arr[1] = 1;
        arr[2] = 2;
        arr[3] = 3;
        arr[4] = 4;
        arr[5] = 258;
        arr[6] = 20;
        arr[7] = 5;
        arr[8] = 6;
        arr[9] = 7;
        arr[10] = 8;
        arr[11] = 9;
        arr[12] = 10;
        arr[13] = 11;
        arr[14] = 12;
        arr[15] = 13;
        intConstants = arr;
    }

    private static void initStringTable() {
        // Slots 0 to 12 are filled; each takes the result of one of the three decoders, and a
        // decoder that throws leaves null in its slot.
        String[] arr = new String[intConstants[15]];
        arr[intConstants[0]] = decryptDes("", "");
        arr[intConstants[1]] = decryptCipher("", "");
        arr[intConstants[2]] = decryptCipher("", "");
        arr[intConstants[3]] = decryptCipher("", "");
        arr[intConstants[4]] = decryptCipher("", "");
        arr[intConstants[7]] = decryptDes("", "");
        arr[intConstants[8]] = xorDecode("", "");
        arr[intConstants[9]] = decryptDes("", "");
        arr[intConstants[10]] = xorDecode("", "");
        arr[intConstants[11]] = decryptDes("", "");
        arr[intConstants[12]] = decryptCipher("", "");
        arr[intConstants[13]] = decryptDes("", "");
        arr[intConstants[14]] = decryptDes("", "");
        stringConstants = arr;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            byte[] data;
            byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));

            // DES keys are 8 bytes long
            keyBytes = Arrays.copyOf(keyBytes, intConstants[10]);

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            // The mode 2 taken from the int table is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            byte[] encryptedBytes = encrypted.getBytes(StandardCharsets.UTF_8);
            data = Base64.getDecoder().decode(encryptedBytes);
            // The input is Base64-decoded before the cipher runs, and the plaintext bytes are read
            // back as UTF-8.
            byte[] decryptedBytes = cipher.doFinal(data);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptCipher(String encrypted, String password) {
        try {
            // The whole digest is used as the key, unlike decryptDes, which cuts it to 8 bytes.
            byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecode(String encrypted, String key) {
        // The input is Base64-decoded first, and the XOR then runs over the decoded characters.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = key.toCharArray();
        int i = MiningInfoBox.intConstants[0];
        for (char c : encrypted.toCharArray()) {
            // The key repeats cyclically. With a three-character key, the fifth character (i = 4)
            // is XORed with key[1].
            stringBuilder.append((char) (c ^ chars[i % chars.length]));
            i++;
        }
        return String.valueOf(stringBuilder);
    }

    private static String text(int input) {
        // Has no bounds check, so an index of 13 or more throws, and an empty slot returns null.
        return stringConstants[input];
    }

    private static boolean is(Object obj1, Object obj2) {
        // Compares by identity, not by equals().
        return obj1 == obj2;
    }

    static {
        // The order matters: initStringTable sizes and indexes its array from intConstants, the
        // decoders read it too, and name needs the filled string table.
        initIntTable();
        initStringTable();
        name = text(intConstants[14]);
    }
}
