package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDescriptor(
        name = "Hopping Worlds",
        priority = 100,
        blocking = true,
        register = true
)
public class HopWorldsTask extends Task {
    private static int[] intConstants;

    private static String[] stringConstants;

    private final SquireMinerConfig config;

    private int hopCooldown;

    private int ticksSinceHop;

    @Inject
    public HopWorldsTask(SquireMinerConfig config) {
        this.ticksSinceHop = intConstants[0];
        this.hopCooldown = intConstants[1];
        this.config = config;
    }

    private static boolean notSame(Object first, Object second) {
        return first != second;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        if (!chatMessage.getMessage().contains(stringConstants[intConstants[0]])) {
            return;
        }
        this.ticksSinceHop += intConstants[4];
    }

    private static void initIntConstants() {
        intConstants = new int[]{(4 ^ 0x51) & ~(0xcf ^ 0x9a), 147 + 193 - 333 + 189 ^ 147 + 142 - 138 + 42, 71 + 145 - 203 + 174 ^ 2 + 135 - 24 + 78, 16 + 78 - -17 + 30 ^ 133 + 99 - 201 + 107, " ".length()};
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decodeString("", "");
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    @Override
    public boolean run() {
        if (!config.hop()) {
            return intConstants[0] != 0;
        }
        if (isLessThan(this.ticksSinceHop, this.hopCooldown)) {
            return intConstants[0] != 0;
        }
        int currentId = Worlds.getCurrentId();
        World randomWorld = Worlds.getRandom(world -> {
            if (world.isNormal()) {
                if (world.isMembers()) {
                    if (notEqual(currentId, world.getId())) {
                        return intConstants[4] != 0;
                    }
                }
            }
            return intConstants[0] != 0;
        });
        if (isNull(randomWorld)) {
            return intConstants[0] != 0;
        }
        Worlds.hopTo(randomWorld);
        this.ticksSinceHop = intConstants[0];
        this.hopCooldown = Rand.nextInt(intConstants[2], intConstants[3]);
        return intConstants[4] != 0;
    }

    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static boolean notEqual(int first, int second) {
        return first != second;
    }
}
