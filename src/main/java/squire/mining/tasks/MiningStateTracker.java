/*
 * Counts pay dirt (item 12011) in three places: the inventory, a saved counter, and the sack count
 * read from varbit 5558. It compares their sum with a threshold of 81, or 162 when varbit 5556
 * equals 1. The @Subscribe handlers keep the counters current. An inventory change recounts the
 * pay dirt, the local player's animation 832 moves the inventory count into savedCount, and a game
 * message containing RESET_MESSAGE zeros savedCount. Query methods combine these counts for
 * callers, and reset() re-seeds them from the live inventory. The two string constants are
 * decrypted once, when the class loads.
 */
package squire.mining.tasks;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@Singleton
public class MiningStateTracker {
    /**
     * Six item IDs held in an ImmutableSet, so any code reading this public field cannot change
     * it.
     */
    public static final Set<Integer> trackedItemIds = ImmutableSet.of(
            451,
            449,
            447,
            444,
            453,
            12012
    );
    /**
     * Exactly twice the normal threshold. getThreshold picks between the two using varbit 5556.
     */
    private static final int SAVE_ORE_THRESHOLD_UPGRADED = 162;
    private static final int SAVE_ORE_THRESHOLD_NORMAL = 81;
    private static final int DEPOSIT_ANIMATION_ID = 832;

    /**
     * Nine region IDs; isInTargetRegion needs every loaded region to be one of these.
     */
    private static final Set<Integer> TARGET_REGIONS = ImmutableSet.of(
            14679, 14680, 14681, 14935, 14936, 14937, 15191, 15192, 15193
    );

    /**
     * Computed during class initialisation: the MD5 digest of the key becomes the Blowfish key. If
     * the helper fails, this constant is null.
     */
    private static final String RESET_MESSAGE = decryptBlowfish("Edns1xDMbXeGO0U/r0x68clMnDeAFCSU", "GdxKc");
    /**
     * Built like RESET_MESSAGE, but through the DES helper.
     */
    private static final String VEIN_NAME = decryptDes("g08H4/j9WQ68eEiLrrw6jg==", "QBaHK");

    private final Client client;
    /**
     * Replaced by inventoryCount when the deposit animation plays, and zeroed by the reset message
     * or reset().
     */
    private int savedCount;
    /**
     * Cached count of item 12011 in the inventory; it is recounted on inventory changes and set to
     * 0 on the deposit animation.
     */
    private int inventoryCount;
    /**
     * Snapshot of meetsThreshold taken at the last deposit animation or reset, unless a caller
     * overwrites it; it is not kept in step with the counts.
     */
    private boolean hasEnoughResources;

    @Inject
    public MiningStateTracker(Client client) {
        this.client = client;
    }

    // True only when every loaded map region is one of the target regions
    public boolean isInTargetRegion() {
        // If getMapRegions yields no regions, the loop does not run and the method returns true.
        for (int region : client.getMapRegions()) {
            if (!TARGET_REGIONS.contains(region)) {
                return false;
            }
        }
        return true;
    }

    public boolean isSackUpgraded() {
        return Vars.getBit(5556) == 1;
    }

    public int getTotalCount() {
        // After a deposit the load has moved from inventoryCount to savedCount, so it is counted
        // once. Example: sack 40 + inventory 27 + saved 14 = 81.
        return getSackCount() + getInventoryCount() + getSavedCount();
    }

    public int getThreshold() {
        return isSackUpgraded() ? SAVE_ORE_THRESHOLD_UPGRADED : SAVE_ORE_THRESHOLD_NORMAL;
    }

    public boolean meetsThreshold() {
        // Inclusive: a total of 81 meets the normal threshold, while 80 does not.
        return getTotalCount() >= getThreshold();
    }

    public TileObject findNearestVein(MineFloor floor) {
        // A vein matches only when its exact world point is in floor.getRegions() and its name
        // equals VEIN_NAME.
        return TileObjects.getNearest(object ->
                floor.getRegions().contains(object.getWorldLocation())
                        && object.getName().equals(VEIN_NAME));
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        // Substring match, so the game message may contain other text around RESET_MESSAGE.
        if (event.getMessage().contains(RESET_MESSAGE)) {
            savedCount = 0;
        }
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        if (actor instanceof NPC) {
            return;
        }
        Player player = (Player) actor;
        if (player != client.getLocalPlayer()) {
            return;
        }
        if (player.getAnimation() == DEPOSIT_ANIMATION_ID) {
            // Overwrites rather than adds: with saved 20 and inventory 27, saved becomes 27 and
            // the earlier 20 drops out of the total.
            savedCount = inventoryCount;
            inventoryCount = 0;
            hasEnoughResources = meetsThreshold();
        }
    }

    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged event) {
        // Only the player's inventory container counts; bank and equipment changes are ignored.
        if (event.getContainerId() != InventoryID.INVENTORY.getId()) {
            return;
        }
        inventoryCount = Inventory.getCount(payDirtIds());
    }

    public void reset() {
        savedCount = 0;
        // Recounts the live inventory instead of waiting for the next container event, so
        // meetsThreshold on the next line sees fresh values.
        inventoryCount = Inventory.getCount(payDirtIds());
        hasEnoughResources = meetsThreshold();
    }

    public boolean isInventoryBlocked() {
        // With no pay dirt the inventory is never reported as blocked, even when it is full.
        if (!Inventory.contains(payDirtIds())) {
            return false;
        }
        // Strictly greater: in normal mode, sack 60 + saved 27 = 87 blocks, but exactly 81 does
        // not.
        return Inventory.isFull() || getSackCount() + getSavedCount() > getThreshold();
    }

    public boolean isSavedCountZero() {
        return getSavedCount() == 0;
    }

    // The sack still has room beyond what it holds and what waits in the hopper.
    public boolean isHopperEnabled() {
        // At exactly the threshold this is false, as is the blocked check, so sack 54 + saved 27 =
        // 81 blocks neither.
        return getSackCount() + getSavedCount() < getThreshold();
    }

    public boolean hasPayDirt() {
        return Inventory.contains(payDirtIds());
    }

    // Deposit a full inventory, or a smaller load once it brings the total to the threshold.
    public boolean canDeposit() {
        return Inventory.isFull() || meetsThreshold();
    }

    // Getters and setters ------------------------------

    public int getSackCount() {
        // Read live on every call; it is never cached.
        return Vars.getBit(5558);
    }

    public int getSavedCount() {
        return savedCount;
    }

    public int getInventoryCount() {
        return inventoryCount;
    }

    public boolean getHasEnoughResources() {
        return hasEnoughResources;
    }

    public void setHasEnoughResources(boolean val) {
        hasEnoughResources = val;
    }

    private static int[] payDirtIds() {
        // A new single-element array is built on each call.
        return new int[]{12011};
    }

    // Decryption helpers

    private static String decryptBlowfish(String ciphertext, String key) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyDigest, "Blowfish");
            // A bare "Blowfish" transformation takes the provider's default mode and padding,
            // which is ECB with PKCS5 padding under the standard JCE provider.
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, including a bad key or malformed Base64, is printed and turned into a
            // null result.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so only the first 8 of MD5's 16 bytes are used.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyDigest, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
