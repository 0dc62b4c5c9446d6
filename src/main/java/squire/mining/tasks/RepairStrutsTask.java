/*
 * Runs a two-target interaction loop gated on shared mining state. execute() needs a nonzero saved
 * count from the state tracker and at least two objects matching stringTable[0]. With the item
 * identified by intConstants[3] in the inventory it interacts with the nearest object named by
 * stringTable[3]; otherwise it interacts with the nearest object named by stringTable[1]. Both
 * lookup tables are filled in the static block.
 */
package squire.mining.tasks;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(
        name = "Repairing struts",
        priority = 25,
        blocking = true
)
public class RepairStrutsTask extends BaseMiningTask {
	@Inject
	public RepairStrutsTask(SquireMinerConfig config, SquireMiner miner, MiningStateTracker helper) {
		super(config, miner, helper);
	}

	@Override
	public boolean execute() {
		if (helper.getSavedCount() == 0) return false;
		List<TileObject> struts = TileObjects.getAll(
				stringTable[0]
		);
		// Fewer than two matches, including none at all, makes the task pass with false.
		if (struts.size() < 2) return false;
		if (Inventory.contains(
				intConstants[3]
		)) {
			TileObject damagedStrut = TileObjects.getNearest(
					stringTable[3]
			);
			if (isNull(damagedStrut)) return false;
			// The interaction is sent only when Movement.shouldWalk() allows it, but true is
			// returned either way as long as a target exists.
			if (Movement.shouldWalk()) {
				damagedStrut.interact(
						stringTable[4]
				);
			}
			return true;
		} else {
			// Without the item, the target and its action come from stringTable[1] and
			// stringTable[2] instead.
			TileObject toolSource = TileObjects.getNearest(
					stringTable[1]
			);
			if (isNull(toolSource)) return false;
			if (Movement.shouldWalk()) {
				toolSource.interact(
						stringTable[2]
				);
			}
			return true;
		}
	}

	private static int[] intConstants;
	private static String[] stringTable;

	static {
		// intConstants must be filled first: initStringTable reads it for the array size and every
		// index, and would find a null array otherwise.
		initIntConstants();
		initStringTable();
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 2347;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 8;
	}

	private static boolean isLessThan(int i, int j) {
		return i < j;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	// decodes the encrypted string table
	private static void initStringTable() {
		// intConstants[6] is 5, so the table has five slots; entries land at indices 0, 1, 2, 3
		// (through intConstants[4]) and 4 (through intConstants[5]).
		stringTable = new String[intConstants[6]];
		stringTable[intConstants[0]] = DES(
				"",
				""
		);
		stringTable[intConstants[1]] = xor("",
				""
		);
		stringTable[intConstants[2]] = default_(
				"",
				""
		);
		stringTable[intConstants[4]] = xor("",
				""
		);
		stringTable[intConstants[5]] = default_(
				"",
				""
		);
	}

	/**
	 * Same hash-then-decrypt pattern as DES below, but the full digest is used as the key;
	 * intConstants[2] is 2, Cipher.DECRYPT_MODE. Exceptions are printed and null is returned.
	 */
	private static String default_(String stringCombo, String key) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(new String());
			byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec origKey = new SecretKeySpec(digestOfPassword, new String());
			Cipher cipher = Cipher.getInstance(new String());
			cipher.init(intConstants[2], origKey);
			byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(stringCombo.getBytes(StandardCharsets.UTF_8)));
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at the same position modulo
	 * the key length, so with a three-char key the fourth char reuses key char 0.
	 */
	private static String xor(String stringCombo, String key) {
		stringCombo = new String(Base64.getDecoder().decode(stringCombo.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decryptedValue = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = intConstants[0];
		char[] encryptedChars = stringCombo.toCharArray();
		int encryptedCharLength = encryptedChars.length;
		int i = intConstants[0];
		while (isLessThan(i, encryptedCharLength)) {
			char encryptedChar = encryptedChars[i];
			decryptedValue.append((char) (encryptedChar ^ keyChars[(j) % keyChars.length]));
			j++;
			i++;
		}
		return String.valueOf(decryptedValue);
	}

	private static String DES(String stringCombo, String key) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(new String());
			byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
			// intConstants[7] is 8, cutting the digest down to the eight bytes a DES key takes.
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, intConstants[7]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(stringCombo.getBytes(StandardCharsets.UTF_8)));
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}
}
