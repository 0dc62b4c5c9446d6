package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDescriptor(name = "Mining", register = true)
public class MiningTask extends Task {
    private final SquireMiner miner;
    private final SquireMinerConfig config;

    private int idleTicks = 0;
    private boolean mineable = true;
    private boolean interacting;

    private final int[] waterskinIds = {
            ItemID.WATERSKIN4,
            ItemID.WATERSKIN3,
            ItemID.WATERSKIN2,
            ItemID.WATERSKIN1
    };

    @Inject
    public MiningTask(SquireMiner miner, SquireMinerConfig config) {

        this.miner = miner;

        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.GRANITE) return false;

        if (config.waterskins() != 0 && !Inventory.contains(waterskinIds) && !Equipment.contains(26969)) {
            System.out.println(stringConstants[0]);
            return false;
        }

        if (Inventory.getCount(ItemID.WATERSKIN4) > config.waterskins()) {
            Inventory.getFirst(ItemID.WATERSKIN4).interact(stringConstants[1]);
            return true;
        }

        if (Inventory.getFreeSlots() <= 2 && Inventory.contains(x -> x.getName().contains(stringConstants[12]))) {
            Inventory.dropAll(x -> x.getName().contains(stringConstants[11]));
        }

        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 10) {
            Movement.toggleRun();
            return true;
        }

        if (Dialog.canContinue()) {
            Dialog.continueSpace();
            return false;
        }

        Player player = Players.getLocal();
        if (player == null) {
            return false;
        }

        if (idleTicks >= 12 && player.distanceTo(RockLocation.SOUTH_FOUR.getLocation()) <= 15) {
            Log.info(stringConstants[2]);
            mineable = true;
        }

        if (!Inventory.isFull() && !(player.isAnimating() && isMiningAnimation(player))) {
            List<TileObject> stoneOne = TileObjects.getAt(new WorldPoint(3165, 2909, 0), 11387);
            List<TileObject> stoneTwo = TileObjects.getAt(new WorldPoint(3165, 2910, 0), 11387);
            List<TileObject> stoneThree = TileObjects.getAt(new WorldPoint(3165, 2908, 0), 11387);

            List<TileObject> stoneFour = TileObjects.getAt(new WorldPoint(3167, 2911, 0), 11387);
            TileObject closest = TileObjects.getNearest(stone -> stone.getId() == 11387 && RockLocation.SOUTH_FOUR.contains(stone.getWorldLocation()));
            if (closest == null) {
                Movement.walkTo(new WorldPoint(3168, 2912, 0));
                return true;
            }
            if (!Reachable.isInteractable(closest)) {
                Movement.walkTo(new WorldPoint(3168, 2912, 0));
                return true;
            }

            if (mineable && Players.getLocal().isAnimating()) {
                return false;
            }

            WorldPoint quadOnePoint = new WorldPoint(3166, 2908, 0);
            if ((localPosition().equals(quadOnePoint) && interacting) || mineable || quadOnePoint.distanceTo2D(localPosition()) > 12) {
                sleep(5);
                interacting = false;
                if (!stoneOne.isEmpty()) {
                    miner.beforeInteract();
                    stoneOne.get(0).interact(stringConstants[3]);
                }
                return false;
            } else if (localPosition().equals(new WorldPoint(3166, 2909, 0)) && interacting) {
                interacting = false;
                mineable = false;

                if (!stoneTwo.isEmpty()) {
                    miner.beforeInteract();
                    stoneTwo.get(0).interact(stringConstants[4]);
                }
                return false;
            } else if (localPosition().equals(new WorldPoint(3166, 2910, 0)) && interacting) {
                interacting = false;
                mineable = false;

                if (!stoneFour.isEmpty()) {
                    miner.beforeInteract();
                    stoneFour.get(0).interact(stringConstants[5]);
                }
                return false;
            } else if (localPosition().equals(new WorldPoint(3167, 2910, 0)) && interacting) {
                interacting = false;
                mineable = false;

                if (!stoneThree.isEmpty()) {
                    miner.beforeInteract();
                    stoneThree.get(0).interact(stringConstants[6]);
                }
                return false;
            }

            return true;
        }
        return false;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        String msg = chatMessage.getMessage();

        if (msg.contains(stringConstants[7])) {
            interacting = true;
            if (Movement.isRunEnabled()) sleep(1);
            else sleep(2);
            System.out.println(stringConstants[8]);
        }

        if (msg.contains(stringConstants[9])) {
            mineable = false;
        }
        if (msg.contains(stringConstants[10])) {
            mineable = true;
        }
    }

    private WorldPoint localPosition() {
        return Players.getLocal().getWorldLocation();
    }

    private boolean isMiningAnimation(Player player) {
        return player.getAnimation() == 5249
                || player.getAnimation() == 1248;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        idleTicks++;
    }

    @Subscribe
    public void onExperienceGained(ExperienceGained gained) {
        if (gained.getSkill() == Skill.MINING) {
            idleTicks = 0;
        }
    }

    private static String xorDecode(String d, String k) {
        d = new String(Base64.getDecoder().decode(d.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder s = new StringBuilder();
        char[] xorKey = k.toCharArray();
        for (int i = 0, j = 0; i < d.toCharArray().length; i++, j++) {
            char c = d.toCharArray()[i];
            s.append((char) (c ^ xorKey[j % xorKey.length]));
        }
        return String.valueOf(s);
    }

    private static String decryptKeyed(String s, String k) {
        try {
            Cipher cipher = Cipher.getInstance("");
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(k.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String s, String k) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(k.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, 8);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Encoded strings, decoded once when the class is loaded.
    private static String[] stringConstants = null;

    static {
        initStringTable();
    }

    private static void initStringTable() {
        stringConstants = new String[13];

        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = decryptKeyed("", "");
        stringConstants[2] = decryptKeyed("", "");
        stringConstants[3] = xorDecode("", "");
        stringConstants[4] = decryptKeyed("", "");
        stringConstants[5] = decryptKeyed("", "");
        stringConstants[6] = xorDecode("", "");
        stringConstants[7] = decryptDes("", "");
        stringConstants[8] = decryptDes("", "");
        stringConstants[9] = decryptKeyed("", "");
        stringConstants[10] = decryptKeyed("", "");
        stringConstants[11] = decryptDes("", "");
        stringConstants[12] = decryptKeyed("", "");
    }
}
