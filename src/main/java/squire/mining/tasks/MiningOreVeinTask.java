/*
 * Keeps the player working one ore vein at a time. execute() picks the nearest interactable vein,
 * stores it in the shared TileObjectTracker and interacts with it, while onAnimationChanged
 * watches the local player's animation to note when they stop. The two methods share the idle flag
 * and idleStartTick; once the player has been idle for six or more game ticks, execute() drops the
 * tracked vein so a fresh one is chosen.
 */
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

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(
        name = "Mining Ore Vein",
        priority = 5,
        blocking = true,
        register = true
)
public class MiningOreVeinTask extends BaseMiningTask {
	private static String[] stringTable;

	static {
		initStringTable();
	}

	private final TileObjectTracker tracker;
	private final Client client;
	private boolean idle;
	private int idleStartTick;

	@Inject
	public MiningOreVeinTask(SquireMinerConfig config,
	                         SquireMiner miner,
	                         MiningStateTracker helper,
	                         TileObjectTracker tracker,
	                         Client client) {
		super(config, miner, helper);
		this.tracker = tracker;
		this.client = client;
	}

	@Override
	public boolean execute() {
		Player local = Players.getLocal();
		if (local == null || helper.isInventoryBlocked()) return false;

		// forget the tracked vein once the player has stood idle for a while
		if (idle) {
			// Example: idle began at tick 100, so at tick 106 the difference is 6 and tracking is
			// cleared; idle stays true until the animation changes, so each later call clears it
			// again.
			int ticksSinceIdle = client.getTickCount() - idleStartTick;
			if (ticksSinceIdle >= 6) {
				tracker.setTrackedObject(null);
			}
		}
		TileObject trackedObject = tracker.getTrackedObject();

		if (trackedObject == null) {
			TileObject vein = findVein();
			if (vein != null && Reachable.isInteractable(vein)) {
				tracker.setTrackedObject(vein);
				vein.interact(stringTable[0]);
				sleep(2);
				return true;
			}
			return false;
		} else {
			// A tracked vein that can no longer be interacted with is dropped and this call
			// returns false, so the next call searches for a new vein.
			if (!Reachable.isInteractable(trackedObject)) {
				tracker.setTrackedObject(null);
				return false;
			}
		}
		return true;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event) {
		Actor a = event.getActor();
		if (a == null) return;
		if (a != Players.getLocal()) return;
		// An animation of -1 means none is playing; the start tick is recorded here so execute()
		// can measure how long the player has stood still.
		if (a.getAnimation() == -1) {
			idle = true;
			idleStartTick = client.getTickCount();
		} else {
			idle = false;
		}
	}

	// decodes the encrypted string table
	private static void initStringTable() {
		stringTable = new String[1];
		stringTable[0] = blowfish(
				"",
				""
		);
	}

	/**
	 * Hashes the key with the named digest, uses the hash as a Blowfish key and decrypts the
	 * Base64-decoded input (mode 2 is Cipher.DECRYPT_MODE); any failure is printed and yields
	 * null.
	 */
	private static String blowfish(String stringCombo, String key) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("");
			byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(2, secretKeySpec);
			byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(stringCombo.getBytes(StandardCharsets.UTF_8)));
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}
}
